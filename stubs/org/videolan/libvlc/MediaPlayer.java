// Stand-in for libVLC's MediaPlayer (org.videolan.libvlc): the player engine is a renderer, and the
// native core of the served libvlc-all doesn't load on a JVM. This player decodes nothing; it keeps
// the media, time, position, rate and tracks, and sends the events a player sends on the main
// looper: play, pause, stop and seeks, an error for a missing local file. A media's length is its
// size at a nominal 1 Mbit/s (a network stream's is unknown, 0); while playing, time follows the
// wall clock at the set rate.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL
    }

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int SeekableChanged = 0x10d;
        public static final int PausableChanged = 0x10e;
        public static final int LengthChanged = 0x111;
        public static final int Vout = 0x112;
        public static final int ESAdded = 0x114;
        public static final int ESDeleted = 0x115;
        public static final int ESSelected = 0x116;

        public final int type;
        private final long value;

        Event(int type, long value) {
            this.type = type;
            this.value = value;
        }

        public long getLengthChanged() {
            return value;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private VLCVideoLayout layout;
    private ScaleType scale = ScaleType.SURFACE_BEST_FIT;
    private Media media;
    private boolean opened;
    private boolean playing;
    private long length;
    private long time;
    private long playStart;
    private float rate = 1f;
    private final List<TrackDescription> spuTracks = new ArrayList<>();
    private int audioTrack = -1;
    private int spuTrack = -1;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    /** Draws into the layout: a surface (and one for subtitles) is added to it. */
    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        this.layout = layout;
        layout.addView(new SurfaceView(layout.getContext()));
        if (subtitles) {
            layout.addView(new SurfaceView(layout.getContext()));
        }
    }

    public void detachViews() {
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
        }
    }

    /** The surface is not drawn to, so its orientation doesn't matter. */
    public void setUseOrientationFromBounds(boolean useOrientationFromBounds) {
    }

    public void setVideoScale(ScaleType type) {
        scale = type;
    }

    public ScaleType getVideoScale() {
        return scale;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    private void send(int type, long value) {
        EventListener target = listener;
        if (target != null) {
            main.post(() -> target.onEvent(new Event(type, value)));
        }
    }

    public void setMedia(Media media) {
        if (playing) {
            stop();
        }
        this.media = media;
        opened = false;
        time = 0;
        length = media.file != null ? media.file.length() * 8 / 1000 : 0;
        spuTracks.clear();
        spuTracks.add(new TrackDescription(-1, "Disable"));
        audioTrack = -1;
        spuTrack = -1;
    }

    public void play() {
        if (media == null || playing) {
            return;
        }
        // Opening here goes straight to Playing with no Buffering, ESAdded or SeekableChanged
        // events, which libVLC sends while it opens a media.
        if (!opened) {
            send(Event.Opening, 0);
            if (media.file != null && !media.file.isFile()) {
                send(Event.EncounteredError, 0);
                return;
            }
            opened = true;
            audioTrack = 1;
            send(Event.LengthChanged, length);
            if (layout != null) {
                send(Event.Vout, 1);
            }
        }
        playing = true;
        playStart = System.currentTimeMillis();
        send(Event.Playing, 0);
    }

    public void pause() {
        if (playing) {
            time = getTime();
            playing = false;
            send(Event.Paused, 0);
        }
    }

    public void stop() {
        if (media != null) {
            playing = false;
            opened = false;
            time = 0;
            send(Event.Stopped, 0);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getLength() {
        return length;
    }

    public long getTime() {
        if (!playing) {
            return time;
        }
        long now = time + (long) ((System.currentTimeMillis() - playStart) * rate);
        // Time stops at the length, but playing stays true and no EndReached event is ever sent
        // here. libVLC sends EndReached when a media ends.
        return length > 0 ? Math.min(now, length) : now;
    }

    public float getPosition() {
        return length > 0 ? (float) getTime() / length : 0f;
    }

    public void setTime(long time) {
        this.time = Math.max(0, length > 0 ? Math.min(time, length) : time);
        playStart = System.currentTimeMillis();
        send(Event.TimeChanged, this.time);
        send(Event.PositionChanged, 0);
    }

    public void setPosition(float position) {
        setTime((long) (Math.max(0f, Math.min(position, 1f)) * length));
    }

    public int setRate(float rate) {
        time = getTime();
        playStart = System.currentTimeMillis();
        this.rate = rate;
        return 0;
    }

    public float getRate() {
        return rate;
    }

    /** A local subtitle file must exist; a network one is taken as given. */
    public boolean addSlave(int type, String path, boolean select) {
        return new File(path).isFile() && addSlave(type, Uri.fromFile(new File(path)), select);
    }

    public boolean addSlave(int type, Uri uri, boolean select) {
        if (media == null) {
            return false;
        }
        if (type == Media.Slave.Type.Subtitle) {
            int id = spuTracks.size();
            spuTracks.add(new TrackDescription(id, uri.getLastPathSegment()));
            if (select) {
                spuTrack = id;
            }
        }
        return true;
    }

    /** An opened media has one audio track beside "Disable"; none before it is opened. */
    public TrackDescription[] getAudioTracks() {
        if (!opened) {
            return null;
        }
        // Every opened media reports the same single audio track, id 1, whatever the file holds.
        // libVLC lists the tracks the media actually has.
        return new TrackDescription[]{new TrackDescription(-1, "Disable"), new TrackDescription(1, "Track 1")};
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int index) {
        if (!opened || (index != -1 && index != 1)) {
            return false;
        }
        audioTrack = index;
        return true;
    }

    public TrackDescription[] getSpuTracks() {
        return spuTracks.size() > 1 ? spuTracks.toArray(new TrackDescription[0]) : null;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int index) {
        for (TrackDescription track : spuTracks) {
            if (track.id == index) {
                spuTrack = index;
                return true;
            }
        }
        return false;
    }

    public void release() {
        playing = false;
        listener = null;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
