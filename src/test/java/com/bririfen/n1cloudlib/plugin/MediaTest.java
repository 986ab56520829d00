/*
 * Builds a small media library on emulated external storage and checks the JSON each media query
 * prints. It covers videos and pictures grouped by album, songs by title, pictures by day, month
 * and year, and the date helper's fallbacks. makeMedia fixes each dated file's time with a touch
 * directive, so ordering and grouping are stable. json runs a method once and parses its first
 * printed payload, so a test that calls a method again reads later payloads from printed itself.
 */
package com.bririfen.n1cloudlib.plugin;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bririfen.n1cloudlib.db.MediaStoryDatabase;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaTest extends HostTest {

    /** Photos in two albums on three days, videos in two albums and the storage root, two songs. */
    private void makeMedia() throws Exception {
        // a.jpg and b.jpg share Camera on two dates and c.png is alone in Shots. clip.mp4 in
        // Camera and trip.mp4 in Movies form the video albums. root.mp4 and root2.mp4 sit undated
        // in the storage root, and the two songs differ in the case of their first letter.
        run("!image DCIM/Camera/a.jpg 8 8", "!touch DCIM/Camera/a.jpg 2024-05-01",
                "!image DCIM/Camera/b.jpg 8 8", "!touch DCIM/Camera/b.jpg 2024-06-10",
                "!image Pictures/Shots/c.png 8 8", "!touch Pictures/Shots/c.png 2023-12-31",
                "!file Movies/trip.mp4 v", "!touch Movies/trip.mp4 2024-02-02",
                "!file DCIM/Camera/clip.mp4 v", "!touch DCIM/Camera/clip.mp4 2024-03-03",
                "!file root.mp4 v", "!file root2.mp4 v",
                "!file Music/b-song.mp3 a", "!file Music/A-song.m4a a");
    }

    private JSONArray json(String method) throws Exception {
        run(method);
        return JSON.parseArray(printed(method).get(0));
    }

    /**
     * Reads one string field from each object in array order; fastjson gives null for a missing
     * key.
     */
    private static List<String> values(JSONArray array, String key) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i).getString(key));
        }
        return list;
    }

    @Test
    public void videoFolderGroupsByAlbumOnceEach() throws Exception {
        makeMedia();
        JSONArray albums = json("getVideoFolder");
        // Bucket names descending; the root videos have no album and close the last group.
        assertEquals(List.of("Movies", "Camera"), values(albums, "fileName"));
        // Camera is the second group and holds only clip.mp4; its cover is the video content URI
        // ending in the item's own id.
        JSONObject clip = albums.getJSONObject(1).getJSONArray("item").getJSONObject(0);
        assertEquals("clip.mp4", clip.getString("name"));
        assertEquals("2024-03-03", clip.getString("timeString"));
        assertEquals("content://media/external/video/media/" + clip.getLongValue("id"), clip.getString("cover"));
    }

    @Test
    public void audioDataListsSongsByTitle() throws Exception {
        makeMedia();
        JSONArray songs = json("getAudioData");
        // Titles come in ascending order, and each item is typed Audio.
        assertEquals(List.of("A-song.m4a", "b-song.mp3"), values(songs, "name"));
        assertEquals("Audio", songs.getJSONObject(0).getString("fileType"));
    }

    @Test
    public void picDataDayIsNewestFirstWithItsDate() throws Exception {
        makeMedia();
        JSONArray pics = json("getPicDataDay");
        // Newest date first: 2024-06-10, 2024-05-01, 2023-12-31. dicPath holds only the album
        // folder's name, not its full path.
        assertEquals(List.of("b.jpg", "a.jpg", "c.png"), values(pics, "name"));
        assertEquals(List.of("2024-06-10", "2024-05-01", "2023-12-31"), values(pics, "date"));
        assertEquals(List.of("Camera", "Camera", "Shots"), values(pics, "dicPath"));
    }

    @Test
    public void picDataMonthAndYearGroupNewestFirst() throws Exception {
        makeMedia();
        // Each month and each year appears once, newest first, and the 2024 year group holds b.jpg
        // before a.jpg.
        assertEquals(List.of("2024-06", "2024-05", "2023-12"), values(json("getPicDataMonth"), "date"));
        JSONArray years = json("getPicDataYear");
        assertEquals(List.of("2024", "2023"), values(years, "date"));
        assertEquals(List.of("b.jpg", "a.jpg"), values(years.getJSONObject(0).getJSONArray("itemList"), "name"));
    }

    @Test
    public void albumsGroupPicturesAndVideosByFolder() throws Exception {
        makeMedia();
        JSONArray pictures = json("getPicDataAlbum");
        assertEquals(2, pictures.size());
        for (int i = 0; i < pictures.size(); i++) {
            JSONObject album = pictures.getJSONObject(i);
            // Camera must hold two pictures and Shots one; the order of the two albums is not
            // checked.
            assertEquals(album.getString("fileName").equals("Camera") ? 2 : 1, album.getJSONArray("item").size());
        }
        JSONArray videos = json("getVideoDataAlbum");
        assertEquals(2, videos.size());
        JSONObject item = videos.getJSONObject(0).getJSONArray("item").getJSONObject(0);
        // A video item carries type 1 and a video content URI built from its id as its cover.
        assertEquals(1, item.getIntValue("type"));
        assertEquals("content://media/external/video/media/" + item.getLongValue("id"), item.getString("cover"));
    }

    @Test
    public void deletedFilesAreLeftOut() throws Exception {
        makeMedia();
        // The first query reads the library before anything is deleted, so the second query shows
        // that files missing on disk are dropped.
        json("getPicDataDay");
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/b.jpg").delete();
        new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4").delete();
        run("getPicDataDay", "getVideoFolder");
        assertEquals(List.of("a.jpg", "c.png"), values(JSON.parseArray(printed("getPicDataDay").get(1)), "name"));
        // Movies disappears once trip.mp4 is gone, while Camera stays because clip.mp4 remains.
        assertEquals(List.of("Camera"), values(JSON.parseArray(printed("getVideoFolder").get(0)), "fileName"));
    }

    @Test
    public void stampToDateFallsBackToTheSecondStampThenToday() {
        // The last argument picks the format: 0 gives the full day, 1 its first seven characters
        // (year and month), and 2 the year alone.
        String day = MediaStoryDatabase.stampToDate("1714564800000", 0);
        // When the first stamp parses, an unusable second stamp makes no difference.
        assertEquals(day, MediaStoryDatabase.stampToDate("1714564800000", "x", 0));
        // A first stamp of "null" falls through to the second stamp.
        assertEquals(day.substring(0, 7), MediaStoryDatabase.stampToDate("null", "1714564800000", 1));
        // With neither stamp usable, the result is the current year in the requested format.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), MediaStoryDatabase.stampToDate("x", "null000", 2));
        assertEquals(day, MediaStoryDatabase.stampToDate("", "1714564800000", 0));
        // Two empty stamps give an empty string rather than today's date.
        assertEquals("", MediaStoryDatabase.stampToDate("", "", 0));
        assertEquals("", MediaStoryDatabase.stampToDate(null, 0));
    }
}
