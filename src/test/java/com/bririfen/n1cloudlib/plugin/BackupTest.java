/*
 * Drives the module's backup calls through the test host, then checks three things: what lands in
 * the box directory, the detail rows and the transfer callbacks. Each test signs in first, seeds
 * device files with host directives and issues one backup line. It then polls with await until a
 * row count or a callback event count settles. Expected box paths are built under DEVICE, which
 * carries the emulated build's model, so they follow whatever model the test runtime reports.
 */
package com.bririfen.n1cloudlib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bririfen.n1cloudlib.db.DatabaseManager;
import com.bririfen.n1cloudlib.dao.TransferBackupDetailDao;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupTest extends HostTest {
    private static final String DEVICE = "md0/bk/来自手机-" + Build.MODEL;
    /**
     * Lists rows of every status from -1 to 3, at most the first 50; states() reads this listing,
     * so a test with more than 50 rows would see only part of them.
     */
    private static final String ALL = "backupGetList {\"start\":0,\"end\":50,\"tbStatus\":[-1,0,1,2,3]}";

    /**
     * The database for user bk and box boxK opens first. The transfer callback is registered next,
     * so later events print under registerTransferCallback where events() counts them. Relay login
     * and start for boxK come last.
     */
    private void signIn() throws Exception {
        run("initDb {\"username\":\"bk\",\"boxJid\":\"boxK\"}", "registerTransferCallback",
                "srvmapLogin {\"username\":\"bk\",\"token\":\"t\"}", "srvmapStart {\"boxjid\":\"boxK\"}");
    }

    /**
     * An empty argument gives folderName [], the case the first test uses to back up the whole
     * album; otherwise the caller passes names already quoted and comma-separated.
     */
    private static String backup(String folders) {
        return "backup {\"rootPath\":\"/md0\",\"username\":\"bk\",\"cloudFileUrl\":\"$BOX\",\"folderName\":[" + folders + "]}";
    }

    private static TransferBackupDetailDao dao() {
        return DatabaseManager.getInstance().db.createTransferBackupDetailDao();
    }

    /**
     * Maps each listed row's tb_target to its tb_state; a target listed twice keeps the state of
     * its later row.
     */
    private Map<String, Integer> states() throws Exception {
        Map<String, Integer> states = new HashMap<>();
        JSONArray rows = list(ALL);
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            states.put(row.getString("tb_target"), row.getIntValue("tb_state"));
        }
        return states;
    }

    /**
     * Writes straight into the box directory, creating parent folders, to stand for a file the box
     * already holds; the file is returned so a test can read it back or change its timestamp.
     */
    private static File inBox(String path, String content) throws Exception {
        File file = new File(BOX, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    @Test
    public void anEmptyFolderListBacksUpTheWholeAlbumWhenTheBoxHasNone() throws Exception {
        signIn();
        run("!image DCIM/Camera/a.jpg 8 8", "!image Pictures/Shots/c.png 8 8", "!file Movies/m.mp4 v", backup(""));
        // Three sources, so three rows in state 1 once every transfer has finished.
        await(() -> dao().getStateCount(1) == 3);
        for (String name : new String[]{"a.jpg", "c.png", "m.mp4"}) {
            assertTrue(name, new File(BOX, DEVICE + "/相册/" + name).isFile());
        }
        // An empty status list counts all three rows here, while [0,-1] counts none, so no row was
        // left in either of those states.
        run("backupGetTransferStateCount {\"tbStatus\":[]}", "backupGetTransferStateCount {\"tbStatus\":[0,-1]}");
        assertEquals(List.of("3", "0"), printed("backupGetTransferStateCount"));
        // c.png comes from Pictures, not DCIM, yet lands in the same flat folder as the camera
        // shot.
        assertEquals(Integer.valueOf(1), states().get("/" + DEVICE + "/相册/c.png"));
    }

    @Test
    public void namedFoldersBackUpEachAndSkipNamesTheBoxHas() throws Exception {
        signIn();
        // a.jpg already exists under the Camera subfolder with other content, so the named-folder
        // pass must leave it as it is.
        File had = inBox(DEVICE + "/相薄/Camera/a.jpg", "the box's own");
        run("!image DCIM/Camera/a.jpg 8 8", "!image DCIM/Camera/b.jpg 8 8", "!image Pictures/Shots/c.png 8 8",
                backup("\"/storage/DCIM/Camera\",\"Shots\""));
        // Each folder's pass first clears the whole detail table, so the rows of the folder that
        // ran first may be gone; the transfers themselves are what the folders leave.
        await(() -> events("onRelease") == 2);
        // Gives any further, unwanted transfer time to release before the event count is checked
        // again below.
        run("!wait 500");
        assertEquals("the box's own", new String(Files.readAllBytes(had.toPath())));
        // Each named folder keeps only its last path segment, so /storage/DCIM/Camera becomes
        // Camera and Shots stays Shots.
        assertTrue(new File(BOX, DEVICE + "/相薄/Camera/b.jpg").isFile());
        assertTrue(new File(BOX, DEVICE + "/相薄/Shots/c.png").isFile());
        assertEquals(2, events("onRelease"));
    }

    @Test
    public void theListingPagesPastAFullPage() throws Exception {
        signIn();
        // 500 box files fill more than one page of the box listing, so finding the existing a.jpg
        // means reading past the first page.
        for (int i = 0; i < 500; i++) {
            inBox(DEVICE + "/相册/other" + i + ".jpg", "x");
        }
        // Newest first: the box's own a.jpg is the oldest, so it comes on the second page.
        inBox(DEVICE + "/相册/a.jpg", "old").setLastModified(1000000000000L);
        run("!image DCIM/Camera/a.jpg 8 8", "!image DCIM/Camera/b.jpg 8 8", backup(""));
        await(() -> dao().getStateCount(1) == 2);
        assertEquals("old", new String(Files.readAllBytes(new File(BOX, DEVICE + "/相册/a.jpg").toPath())));
        // Only b.jpg is sent, yet both rows reached state 1, so a skipped file also counts as
        // done.
        assertEquals(1, events("onRelease"));
    }

    @Test
    public void pauseContinueAndDeleteChangeTheRowsAndTheQueue() throws Exception {
        signIn();
        File big = new File(Environment.getExternalStorageDirectory(), "Movies/big.mp4");
        big.getParentFile().mkdirs();
        // 8 MiB (8 << 20 bytes), large enough that the transfer is still running when the pause
        // arrives.
        Files.write(big.toPath(), new byte[8 << 20]);
        run(backup(""));
        await(() -> events("onAck") > 0);
        // Pausing moves the single row to state 3 and ends the running transfer with one onError,
        // leaving no file in the box.
        run("backupPause");
        await(() -> dao().getStateCount(3) == 1);
        await(() -> events("onError") == 1);
        assertFalse(new File(BOX, DEVICE + "/相册/big.mp4").exists());
        run("backupContinue");
        // After continuing, the row reaches state 1 and the box copy has the source's full length.
        await(() -> dao().getStateCount(1) == 1);
        assertEquals(big.length(), new File(BOX, DEVICE + "/相册/big.mp4").length());
        // The short wait lets the delete settle before the count over all statuses reads zero.
        run("backupDel", "!wait 200", "backupGetTransferStateCount {\"tbStatus\":[]}");
        assertEquals(List.of("0"), printed("backupGetTransferStateCount"));
    }
}
