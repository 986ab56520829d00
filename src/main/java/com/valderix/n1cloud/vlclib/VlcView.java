/*
 * Embeds a LibVLC video player in a uni-app native component. Each constructor builds the LibVLC
 * engine and its MediaPlayer. initComponentHostView inflates the layout, attaches the player's
 * video output to it and installs the event listener. JS-callable methods set the media, control
 * playback, read state, and switch tracks or scaling. Player events go to the page as "onEvent"
 * with a detail map. Every method shares mLibVLC and mMediaPlayer, which release frees from either
 * destroy or onActivityDestroy.
 */
package com.valderix.n1cloud.vlclib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;
import io.dcloud.feature.uniapp.ui.component.UniVContainer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public class VlcView extends UniVContainer<FrameLayout> {

    public VlcView(UniSDKInstance instance, AbsVContainer parent, String instanceId, boolean lazy, AbsComponentData componentData) {
        super(instance, parent, instanceId, lazy, componentData);
        // The player is created right after super, so initComponentHostView and the JS methods
        // find mMediaPlayer already set; the other two constructors do the same.
        initVlc(getContext());
    }

    public VlcView(UniSDKInstance instance, AbsVContainer parent, boolean lazy, AbsComponentData componentData) {
        super(instance, parent, lazy, componentData);
        initVlc(getContext());
    }

    public VlcView(UniSDKInstance instance, AbsVContainer parent, AbsComponentData componentData) {
        super(instance, parent, componentData);
        initVlc(getContext());
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        // With a null root the attach flag has no effect, and the inflated root itself is
        // returned, so vlc_layout's root element must be a FrameLayout for this cast.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.vlc_layout, null, true);
        VLCVideoLayout vlcVideoView = frameLayout.findViewById(R.id.vlc_view);
        // The keep-screen-on flag is only added when the instance context is an Activity; in any
        // other context this step is skipped.
        if (getInstance().getContext() instanceof Activity) {
            ((Activity) getInstance().getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Video output goes into the VLCVideoLayout with no display manager, with subtitles
        // enabled and without a TextureView.
        mMediaPlayer.attachViews(vlcVideoView, null, true, false);

        mMediaPlayer.setUseOrientationFromBounds(true);
        // This starting scale is index 0 of videoScaleArr, which matches the initial curScalePos
        // of 0.
        mMediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT);
        initListener();
        return frameLayout;
    }

    LibVLC mLibVLC;
    MediaPlayer mMediaPlayer;

    /**
     * The caching options are in milliseconds, so each is 5 seconds of buffer, and "--rtsp-tcp"
     * makes RTSP streams use TCP transport.
     */
    private void initVlc(Context context) {
        final ArrayList<String> args = new ArrayList<>();
        args.add("--rtsp-tcp");
        args.add(":network-caching=5000");
        args.add(":file-caching=5000");
        args.add(":live-caching=5000");
        args.add(":sout-mux-caching=5000");
        args.add(":codec=mediacodec,iomx,all");
        mLibVLC = new LibVLC(context, args);
        mMediaPlayer = new MediaPlayer(mLibVLC);
    }

    /**
     * Fires "onEvent" with a nested map, for example {"detail":{"event":"Playing"}}, which the
     * page reads as event.detail.event.
     */
    private void sendEvent(String event) {
        Map<String, Object> fireData = new HashMap<>();
        Map<String, Object> detail = new HashMap<>();
        detail.put("event", event);
        fireData.put("detail", detail);
        fireEvent("onEvent", fireData);
    }

    /**
     * Same shape as the one-argument form plus a string "params" entry; for LengthChanged this is
     * the length in milliseconds, for example "125000".
     */
    private void sendEvent(String event, String data) {
        Map<String, Object> fireData = new HashMap<>();
        Map<String, Object> detail = new HashMap<>();
        detail.put("event", event);
        detail.put("params", data);
        fireData.put("detail", detail);
        fireEvent("onEvent", fireData);
    }

    /**
     * Index into videoScaleArr of the scale last chosen through setAspectRatio.
     */
    int curScalePos = 0;
    /**
     * The order fixes the indices the page passes to setAspectRatio: 0 is best fit, 2 is fill, 5
     * is original size.
     */
    MediaPlayer.ScaleType videoScaleArr[] = {
            MediaPlayer.ScaleType.SURFACE_BEST_FIT,
            MediaPlayer.ScaleType.SURFACE_FIT_SCREEN,
            MediaPlayer.ScaleType.SURFACE_FILL,
            MediaPlayer.ScaleType.SURFACE_16_9,
            MediaPlayer.ScaleType.SURFACE_4_3,
            MediaPlayer.ScaleType.SURFACE_ORIGINAL,
    };

    private void initListener() {
        mMediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                // The ES, seekable and pausable branches are empty, so those events, like any type
                // not listed, reach the page as nothing. TimeChanged and PositionChanged carry no
                // value; the page reads them with getTime or getPosition.
                if (event.type == MediaPlayer.Event.Opening) {
                    sendEvent("Opening");
                } else if (event.type == MediaPlayer.Event.Buffering) {
                    sendEvent("Buffering");
                } else if (event.type == MediaPlayer.Event.Playing) {
                    sendEvent("Playing");
                } else if (event.type == MediaPlayer.Event.Paused) {
                    sendEvent("Paused");
                } else if (event.type == MediaPlayer.Event.EndReached) {
                    sendEvent("EndReached");
                } else if (event.type == MediaPlayer.Event.ESAdded) {

                } else if (event.type == MediaPlayer.Event.TimeChanged) {
                    sendEvent("TimeChanged");
                } else if (event.type == MediaPlayer.Event.PositionChanged) {
                    sendEvent("PositionChanged");
                } else if (event.type == MediaPlayer.Event.Stopped) {
                    sendEvent("Stopped");
                } else if (event.type == MediaPlayer.Event.ESSelected) {

                } else if (event.type == MediaPlayer.Event.Vout) {
                    sendEvent("Vout");
                } else if (event.type == MediaPlayer.Event.ESDeleted) {

                } else if (event.type == MediaPlayer.Event.SeekableChanged) {

                } else if (event.type == MediaPlayer.Event.PausableChanged) {

                } else if (event.type == MediaPlayer.Event.LengthChanged) {
                    sendEvent("LengthChanged", String.valueOf(event.getLengthChanged()));
                } else if (event.type == MediaPlayer.Event.EncounteredError) {
                    sendEvent("EncounteredError");
                }
            }
        });
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @UniComponentProp(name = "url")
    public void initUrl(String url) {
        // Setting the prop only loads the media; playback starts when play is called.
        url(url);
    }

    @UniJSMethod
    public void setUrl(JSONObject object, UniJSCallback callback) {
        // The callback is not invoked; the URL is applied with or without one.
        String url = object.getString("url");
        url(url);
    }

    private void url(String url) {
        Media media;
        if (!url.contains("http://") && !url.contains("https://")) {
            media = new Media(mLibVLC, url);
        } else {
            media = new Media(mLibVLC, Uri.parse(url));
        }

        // Hardware decoding is both enabled and forced for this media.
        media.setHWDecoderEnabled(true, true);
        mMediaPlayer.setMedia(media);
        // setMedia keeps its own reference to the media, so this only drops the local one.
        media.release();
    }

    @UniJSMethod
    public void play() {
        mMediaPlayer.play();
    }

    @UniJSMethod
    public void pause() {
        mMediaPlayer.pause();
    }

    @UniJSMethod
    public void stop() {
        mMediaPlayer.stop();
    }

    /**
     * The order matters. Views are detached before the player is released, and the player is
     * released before the LibVLC instance it was created from. Removing the component and then
     * destroying the activity releases once.
     */
    private void release() {
        // mLibVLC's flag is checked because the player is freed in the same call, so it serves for
        // both objects.
        if (mLibVLC.isReleased()) {
            return;
        }
        mMediaPlayer.detachViews();
        mMediaPlayer.release();
        mLibVLC.release();
    }

    @UniJSMethod
    public void isPlaying(UniJSCallback callback) {
        // When no callback is passed, the getters return without querying the player.
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("isPlaying", mMediaPlayer.isPlaying());
        callback.invoke(object);
    }

    @UniJSMethod
    public void getLength(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        // Length is reported in milliseconds.
        object.put("length", mMediaPlayer.getLength());
        callback.invoke(object);
    }

    @UniJSMethod
    public void getPosition(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        // Position is a fraction of the length, from 0.0 to 1.0.
        object.put("position", mMediaPlayer.getPosition());
        callback.invoke(object);
    }

    @UniJSMethod
    public void setRate(JSONObject object) {
        // fastjson's getString also turns a JSON number into its text, so both 1.5 and "1.5" give
        // a rate of 1.5f.
        String rate = object.getString("rate");
        mMediaPlayer.setRate(Float.parseFloat(rate));
    }

    @UniJSMethod
    public void getTime(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        // Time is the playback time in milliseconds.
        object.put("time", mMediaPlayer.getTime());
        callback.invoke(object);
    }

    @UniJSMethod
    public void setPosition(JSONObject object) {
        String position = object.getString("position");
        // Takes a fraction of the length; "0.5" seeks to the middle.
        mMediaPlayer.setPosition(Float.parseFloat(position));
    }

    @UniJSMethod
    public void setTime(JSONObject object) {
        String time = object.getString("time");
        // Takes milliseconds; "90000" seeks to 1 min 30 s.
        mMediaPlayer.setTime(Long.parseLong(time));
    }

    @UniJSMethod
    public void addSlave(UniJSCallback callback, JSONObject object) {
        // Here the null-callback check also skips adding the subtitle, so a caller must pass a
        // callback for the slave to be added.
        if (callback == null) {
            return;
        }
        String path = object.getString("path");
        boolean ret;
        // Unlike url, this checks the prefix, so only strings that begin with a web scheme are
        // parsed as a Uri.
        if (path.startsWith("http:") || path.startsWith("https:")) {
            // The final true selects the new subtitle track once it is added.
            ret = mMediaPlayer.addSlave(Media.Slave.Type.Subtitle, Uri.parse(path), true);
        } else {
            ret = mMediaPlayer.addSlave(Media.Slave.Type.Subtitle, path, true);
        }
        JSONObject jsonObject = new JSONObject();
        // The boolean is stored as the string "true" or "false", not as a JSON boolean.
        jsonObject.put("ret", JSONObject.toJSONString(ret));
        callback.invoke(jsonObject);
    }

    @UniJSMethod
    public void getAudioTracks(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        // The track list is serialized to a JSON string and nested as a string, so the page must
        // parse "audioTracks" a second time; the other track getters follow the same pattern.
        object.put("audioTracks", JSONObject.toJSONString(mMediaPlayer.getAudioTracks()));
        callback.invoke(object);
    }

    @UniJSMethod
    public void getAudioTrack(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("audioTrack", JSONObject.toJSONString(mMediaPlayer.getAudioTrack()));
        callback.invoke(object);
    }

    @UniJSMethod
    public void setAudioTrack(JSONObject object) {
        String id = object.getString("id");
        // The id is a track id as reported by getAudioTracks, not a position in that list.
        mMediaPlayer.setAudioTrack(Integer.parseInt(id));
    }

    @UniJSMethod
    public void getSpuTrack(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("spuTrack", JSONObject.toJSONString(mMediaPlayer.getSpuTrack()));
        callback.invoke(object);
    }

    @UniJSMethod
    public void getSpuTracks(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("spuTracks", JSONObject.toJSONString(mMediaPlayer.getSpuTracks()));
        callback.invoke(object);
    }

    @UniJSMethod
    public void setSpuTracks(JSONObject object) {
        String id = object.getString("id");
        // The id is a track id as reported by getSpuTracks.
        mMediaPlayer.setSpuTrack(Integer.parseInt(id));
    }

    @UniJSMethod
    public void setAspectRatio(JSONObject object) {
        String index = object.getString("index");
        // Valid indices are 0 to 5, following the order of videoScaleArr; for example "3" picks
        // 16:9.
        curScalePos = Integer.parseInt(index);
        mMediaPlayer.setVideoScale(videoScaleArr[curScalePos]);
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Calls release after the activity is destroyed; if destroy already freed the player, the
        // guard in release makes this call do nothing.
        release();
    }

    @Override
    public void destroy() {
        super.destroy();
        release();
    }

    public String strEncode(String str) {
        try {
            // URL-encodes the string as UTF-8, then turns the "+" that URLEncoder writes for
            // spaces into "%20", so "a b" becomes "a%20b". An empty string is returned only if the
            // encoding is rejected.
            return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
