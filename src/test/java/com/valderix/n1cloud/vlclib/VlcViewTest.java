/*
 * Drives the VlcView component through HostTest's command runner and checks two things: the JSON
 * event and reply lines it prints, and the state of its libVLC player and video layout. Most tests
 * first write and open a local clip, then send a sequence of VlcView commands through run and read
 * back what was printed under a name. The cases cover playback events, seeks, subtitle and audio
 * tracks, aspect ratio, and releasing the player when the activity is destroyed or the component
 * is removed.
 */
package com.valderix.n1cloud.vlclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bririfen.n1cloudlib.plugin.HostTest;

import org.junit.Test;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.List;

public class VlcViewTest extends HostTest {
    private static final String PLAYING = "{\"detail\":{\"event\":\"Playing\"}}";

    /** A 250 000-byte local media: 2 000 ms at the stand-in's nominal 1 Mbit/s. */
    private void openClip() throws Exception {
        // The 2000 ms length asserted below follows from this clip's size. mkdirs comes first
        // because Movies may not exist in the test storage.
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[250000]);
        // $EXT points at the same storage directory the clip was written to.
        run("VlcView.url $EXT/Movies/clip.mp4");
    }

    /**
     * Every event line the component printed, in emission order.
     */
    private List<String> events() {
        return printed("VlcView.onEvent");
    }

    @Test
    public void theHostViewIsTheInflatedLayoutWithThePlayerAttached() throws Exception {
        openClip();
        // A child in the layout shows the player's video output was attached. Best-fit scaling is
        // expected as the default.
        VLCVideoLayout layout = host.vlc.getHostView().findViewById(R.id.vlc_view);
        assertTrue(layout.getChildCount() > 0);
        assertEquals(MediaPlayer.ScaleType.SURFACE_BEST_FIT, host.vlc.mMediaPlayer.getVideoScale());
    }

    @Test
    public void playPauseStopSendTheirEvents() throws Exception {
        openClip();
        // isPlaying is asked before play, after play and after pause, which yields the false,
        // true, false list below.
        run("VlcView.isPlaying", "VlcView.play", "VlcView.isPlaying", "VlcView.pause", "VlcView.isPlaying", "VlcView.stop");
        // Opening, LengthChanged with 2000 ms and Vout come from opening and starting the clip,
        // ahead of Playing. stop adds Stopped.
        assertEquals(List.of("{\"detail\":{\"event\":\"Opening\"}}", "{\"detail\":{\"event\":\"LengthChanged\",\"params\":\"2000\"}}",
                "{\"detail\":{\"event\":\"Vout\"}}", PLAYING, "{\"detail\":{\"event\":\"Paused\"}}",
                "{\"detail\":{\"event\":\"Stopped\"}}"), events());
        assertEquals(List.of("{\"isPlaying\":false}", "{\"isPlaying\":true}", "{\"isPlaying\":false}"), printed("VlcView.isPlaying"));
    }

    @Test
    public void setUrlTakesStreamsAndAMissingFileIsAnError() throws Exception {
        // A missing file is not rejected by setUrl. The error shows up as the second event, after
        // play.
        run("VlcView.setUrl {\"url\":\"$EXT/Movies/none.mp4\"}", "VlcView.play", "VlcView.isPlaying");
        assertEquals("{\"detail\":{\"event\":\"EncounteredError\"}}", events().get(1));
        // The stream URL is taken without a file check and reaches Playing.
        run("VlcView.setUrl {\"url\":\"http://box.lan/live.m3u8\"}", "VlcView.play", "VlcView.getLength");
        assertEquals(PLAYING, events().get(events().size() - 1));
        // isPlaying was only asked after the missing file, hence a single false. The stream
        // reports length 0.
        assertEquals(List.of("{\"isPlaying\":false}"), printed("VlcView.isPlaying"));
        assertEquals(List.of("{\"length\":0}"), printed("VlcView.getLength"));
        // Without a callback the URL is still applied.
        host.vlc.setUrl(com.alibaba.fastjson.JSONObject.parseObject("{\"url\":\"/nowhere/gone.mp4\"}"), null);
        run("VlcView.play");
        assertEquals("{\"detail\":{\"event\":\"EncounteredError\"}}", events().get(events().size() - 1));
    }

    @Test
    public void seeksMoveTimeAndPosition() throws Exception {
        openClip();
        // A 500 ms seek, then position 0.75, which is 1500 ms of the 2000 ms clip. Each seek emits
        // TimeChanged followed by PositionChanged.
        run("VlcView.getLength", "VlcView.setTime {\"time\":\"500\"}", "VlcView.getTime", "VlcView.setPosition {\"position\":\"0.75\"}",
                "VlcView.getPosition", "VlcView.setRate {\"rate\":\"2\"}");
        assertEquals(List.of("{\"length\":2000}"), printed("VlcView.getLength"));
        assertEquals(List.of("{\"time\":500}"), printed("VlcView.getTime"));
        assertEquals(List.of("{\"position\":0.75}"), printed("VlcView.getPosition"));
        assertEquals(List.of("{\"detail\":{\"event\":\"TimeChanged\"}}", "{\"detail\":{\"event\":\"PositionChanged\"}}",
                "{\"detail\":{\"event\":\"TimeChanged\"}}", "{\"detail\":{\"event\":\"PositionChanged\"}}"), events());
        // Rate is read straight from the player, and must be exactly 2.
        assertEquals(2f, host.vlc.mMediaPlayer.getRate(), 0f);
    }

    @Test
    public void subtitleAndAudioTracks() throws Exception {
        openClip();
        // The !file line creates Movies/clip.srt before playback. Of the three addSlave calls, the
        // existing local file and the https URL return true, and the missing no.srt returns false.
        run("!file Movies/clip.srt 1", "VlcView.play",
                "VlcView.addSlave {\"path\":\"$EXT/Movies/clip.srt\"}", "VlcView.addSlave {\"path\":\"$EXT/Movies/no.srt\"}",
                "VlcView.addSlave {\"path\":\"https://box.lan/s.srt\"}", "VlcView.getSpuTracks", "VlcView.getSpuTrack",
                "VlcView.setSpuTracks {\"id\":\"1\"}", "VlcView.getSpuTrack",
                "VlcView.getAudioTracks", "VlcView.setAudioTrack {\"id\":\"-1\"}", "VlcView.getAudioTrack");
        assertEquals(List.of("{\"ret\":\"true\"}", "{\"ret\":\"false\"}", "{\"ret\":\"true\"}"), printed("VlcView.addSlave"));
        // The track list arrives as a JSON string inside the reply, hence the escaped quotes.
        // Disable (-1) comes first. The failed no.srt takes no id, so s.srt gets 2.
        assertEquals(List.of("{\"spuTracks\":\"[{\\\"id\\\":-1,\\\"name\\\":\\\"Disable\\\"},{\\\"id\\\":1,\\\"name\\\":\\\"clip.srt\\\"},"
                + "{\\\"id\\\":2,\\\"name\\\":\\\"s.srt\\\"}]\"}"), printed("VlcView.getSpuTracks"));
        // After the additions track 2 is selected. setSpuTracks 1 then switches to clip.srt.
        assertEquals(List.of("{\"spuTrack\":\"2\"}", "{\"spuTrack\":\"1\"}"), printed("VlcView.getSpuTrack"));
        assertEquals(List.of("{\"audioTracks\":\"[{\\\"id\\\":-1,\\\"name\\\":\\\"Disable\\\"},{\\\"id\\\":1,\\\"name\\\":\\\"Track 1\\\"}]\"}"),
                printed("VlcView.getAudioTracks"));
        // Choosing -1 disables audio, and getAudioTrack then reports -1.
        assertEquals(List.of("{\"audioTrack\":\"-1\"}"), printed("VlcView.getAudioTrack"));
    }

    @Test
    public void aspectRatioTakesAnIndexOfTheScaleList() throws Exception {
        openClip();
        run("VlcView.setAspectRatio {\"index\":\"3\"}");
        // Index 3 of the scale list is SURFACE_16_9.
        assertEquals(MediaPlayer.ScaleType.SURFACE_16_9, host.vlc.mMediaPlayer.getVideoScale());
        try {
            run("VlcView.setAspectRatio {\"index\":\"6\"}");
            throw new AssertionError("index 6 was taken");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
        }
    }

    @Test
    public void activityDestroyReleasesThePlayer() throws Exception {
        openClip();
        // After !destroy the player is released and the layout detached. The later stop must
        // therefore emit no Stopped event.
        run("VlcView.play", "!destroy", "VlcView.stop");
        VLCVideoLayout layout = host.vlc.getHostView().findViewById(R.id.vlc_view);
        assertEquals(0, layout.getChildCount());
        assertTrue(host.vlc.mMediaPlayer.isReleased());
        assertTrue(host.vlc.mLibVLC.isReleased());
        assertFalse(events().contains("{\"detail\":{\"event\":\"Stopped\"}}"));
    }

    @Test
    public void removingTheComponentReleasesThePlayerOnce() throws Exception {
        openClip();
        run("VlcView.play");
        // The test passes only if the later !destroy, releasing a second time, does not throw.
        host.vlc.destroy();
        assertTrue(host.vlc.mMediaPlayer.isReleased());
        assertTrue(host.vlc.mLibVLC.isReleased());
        run("!destroy");
    }
}
