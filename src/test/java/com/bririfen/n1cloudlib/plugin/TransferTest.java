/*
 * Checks uploads, downloads and link downloads end to end against the box directory, along with
 * the queue limits kept by TransmitControl. Each transfer test signs in for box boxT and starts a
 * transfer with a host line. It then waits on a DAO count or a callback event before reading rows
 * back through the list calls. Those lists come in tb_id order, so row indices follow the order
 * the tasks were issued. The last test swaps in an MftpManager whose file calls only count, so the
 * queue rules can be checked without real transfers.
 */
package com.bririfen.n1cloudlib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.alibaba.fastjson.JSONArray;
import com.bririfen.n1cloudlib.db.DatabaseManager;
import com.bririfen.n1cloudlib.db.TransferDatabase;
import com.bririfen.n1cloudlib.mftp.MftpManager;
import com.bririfen.n1cloudlib.mftp.TransmitControl;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferTest extends HostTest {
    /**
     * Every status from -1 to 3, so a listing shows each row whatever its state.
     */
    private static final String ALL = "\"tbStatus\":[-1,0,1,2,3]";
    /**
     * Ascending tb_id and at most 20 rows, so row i is the task issued (i+1)th in the test.
     */
    private static final String UP_LIST = "uploadGetList {\"orderBy\":\"tb_id\",\"orderType\":\"asc\",\"start\":0,\"end\":20," + ALL + "}";
    private static final String DOWN_LIST = "downloadGetList {\"orderBy\":\"tb_id\",\"orderType\":\"asc\",\"start\":0,\"end\":20," + ALL + "}";
    private static final String LINK_LIST = "downloadLinkGetList {\"start\":0,\"end\":20," + ALL + "}";

    /**
     * Same order as the backup tests: database, transfer callback, relay login, then start of
     * boxT. Since the database path includes the user name, each test gets its own database.
     */
    private void signIn(String user) throws Exception {
        run("initDb {\"username\":\"" + user + "\",\"boxJid\":\"boxT\"}", "registerTransferCallback",
                "srvmapLogin {\"username\":\"" + user + "\",\"token\":\"t\"}", "srvmapStart {\"boxjid\":\"boxT\"}");
    }

    private static String upload(String local, String box) {
        // fileType 4 and mtime 0 for plain files; the image test writes its own line with fileType
        // 3.
        return "uploadFile {\"appUrl\":\"$EXT/" + local + "\",\"boxUrl\":\"" + box + "\",\"fileType\":4,\"mtime\":0}";
    }

    private static File boxFile(String path) {
        return new File(BOX, path);
    }

    private static TransferDatabase db() {
        return DatabaseManager.getInstance().db;
    }

    /**
     * The tb_state of row i; fastjson's getIntValue gives 0 when the key is absent.
     */
    private static int state(JSONArray rows, int i) {
        return rows.getJSONObject(i).getIntValue("tb_state");
    }

    @Test
    public void uploadsReachTheBoxAndTheirRowsFollowStateAndIdChanges() throws Exception {
        signIn("up1");
        // a.txt exists, so its upload ends in state 1. b.txt is not written yet, so its upload
        // below fails and its row goes to -1.
        run("!file up1/a.txt alpha", upload("up1/a.txt", "/up1/a.txt"));
        await(() -> db().createTransferUpDao().getCount(1) == 1);
        run(upload("up1/b.txt", "/up1/b.txt"));
        await(() -> db().createTransferUpDao().getCount(-1) == 1);
        assertEquals("alpha", new String(Files.readAllBytes(boxFile("up1/a.txt").toPath())));
        JSONArray rows = list(UP_LIST);
        assertEquals(1, state(rows, 0));
        // tb_total is the byte count, and "alpha" is 5 bytes.
        assertEquals(5, rows.getJSONObject(0).getLongValue("tb_total"));
        assertEquals(-1, state(rows, 1));
        // The failed row for the missing source records tb_msg 2.
        assertEquals("2", rows.getJSONObject(1).getString("tb_msg"));
        run("uploadGetCount {\"tbStatus\":[1]}");
        assertEquals("1", printed("uploadGetCount").get(0));

        // Retrying the failed ones sends b once it exists.
        run("!file up1/b.txt beta", "uploadToStateFromStatus {\"toState\":2,\"tbStatus\":[-1]}");
        // Both rows now in state 1 shows that the retried row finished.
        await(() -> db().createTransferUpDao().getCount(1) == 2);
        assertTrue(boxFile("up1/b.txt").exists());
        // tbIds [1] is a.txt's row, so setting it to 3 leaves b.txt's row in state 1.
        run("uploadToStateFromIds {\"toState\":3,\"tbIds\":[1]}", "!wait 200");
        rows = list(UP_LIST);
        assertEquals(3, state(rows, 0));
        assertEquals(1, state(rows, 1));
        // Deleting by id removes a.txt's row, then deleting by status 1 removes b.txt's, leaving
        // none.
        run("uploadDelFromIds {\"tbIds\":[1]}", "!wait 200");
        assertEquals(1, list(UP_LIST).size());
        run("uploadDelFromStatus {\"tbStatus\":[1]}", "!wait 200");
        assertEquals(0, list(UP_LIST).size());
    }

    @Test
    public void anImageUploadSendsItsIconThumbnailAndExif() throws Exception {
        signIn("up2");
        // A 1000 by 800 image with an EXIF capture time, sent with fileType 3.
        run("!image up2/p.jpg 1000 800 2024:05:01 10:20:30",
                "uploadFile {\"appUrl\":\"$EXT/up2/p.jpg\",\"boxUrl\":\"/up2/p.jpg\",\"fileType\":3,\"mtime\":0}");
        // Four releases cover the image itself plus the icon, thumbnail and exif files checked
        // below.
        await(() -> events("onRelease") == 4);
        // Keeps only subfolders that hold an exif file; BOX is emptied before each test, so a
        // match can only come from this upload.
        File[] hidden = boxFile(".app_root/.fsnotify_ie/md0").listFiles((dir, name) -> new File(dir, name + "/exif").exists());
        File folder = hidden[hidden.length - 1];
        assertTrue(new File(folder, "icon.jpg").length() > 0);
        assertTrue(new File(folder, "thumbnail.jpg").length() > 0);
        // The exif file holds one line with the capture time exactly as written into the image.
        assertEquals("createdate:2024:05:01 10:20:30\n", new String(Files.readAllBytes(new File(folder, "exif").toPath())));
    }

    @Test
    public void downloadsBringBoxFilesToExternalStorage() throws Exception {
        signIn("down1");
        boxFile("down1").mkdirs();
        Files.write(boxFile("down1/c.txt").toPath(), "gamma".getBytes());
        // c.txt exists in the box and downloads. d.txt does not exist yet, so its row fails to -1.
        run("downloadFile {\"appUrl\":\"Download/c.txt\",\"boxUrl\":\"/down1/c.txt\",\"fileType\":4}");
        await(() -> db().createTransferDownDao().getCount(1) == 1);
        run("downloadFile {\"appUrl\":\"Download/d.txt\",\"boxUrl\":\"/down1/d.txt\",\"fileType\":4}");
        await(() -> db().createTransferDownDao().getCount(-1) == 1);
        assertEquals("gamma", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Download/c.txt").toPath())));
        run("downloadGetCount {\"tbStatus\":[-1]}");
        assertEquals("1", printed("downloadGetCount").get(0));

        Files.write(boxFile("down1/d.txt").toPath(), "delta".getBytes());
        // tbIds [2] is d.txt's row; moving it to 2 starts it again now that the box has the file.
        run("downloadToStateFromIds {\"toState\":2,\"tbIds\":[2]}");
        await(() -> db().createTransferDownDao().getCount(1) == 2);
        // Moving every state-1 row to 3 changes both rows.
        run("downloadToStateFromStatus {\"toState\":3,\"tbStatus\":[1]}", "!wait 200");
        JSONArray rows = list(DOWN_LIST);
        assertEquals(3, state(rows, 0));
        assertEquals(3, state(rows, 1));
        // Deleting by id removes d.txt's row, then deleting by status 3 clears c.txt's.
        run("downloadDelFromIds {\"tbIds\":[2]}", "!wait 200");
        assertEquals(1, list(DOWN_LIST).size());
        run("downloadDelFromStatus {\"tbStatus\":[3]}", "!wait 200");
        assertEquals(0, list(DOWN_LIST).size());
    }

    @Test
    public void linkDownloadsGoThroughTheirOwnMapping() throws Exception {
        signIn("link1");
        boxFile("link1").mkdirs();
        Files.write(boxFile("link1/s.txt").toPath(), "shared".getBytes());
        // A link download names another box, friend, and its rows go to the share download table
        // rather than the plain download one.
        run("downloadLinkFile {\"boxJid\":\"friend\",\"appUrl\":\"Download/s.txt\",\"boxUrl\":\"/link1/s.txt\",\"fileType\":4}");
        await(() -> db().createTransferShareDownDao().getCount(1) == 1);
        run("downloadLinkFile {\"boxJid\":\"friend\",\"appUrl\":\"Download/t.txt\",\"boxUrl\":\"/link1/t.txt\",\"fileType\":4}");
        await(() -> db().createTransferShareDownDao().getCount(-1) == 1);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/s.txt").exists());
        run("downloadLinkGetCount {\"tbStatus\":[1]}");
        assertEquals("1", printed("downloadLinkGetCount").get(0));

        Files.write(boxFile("link1/t.txt").toPath(), "t".getBytes());
        // Requeues the failed t.txt by its status, after which both rows are in state 1.
        run("downloadLinkToStateFromStatus {\"toState\":2,\"tbStatus\":[-1]}");
        await(() -> db().createTransferShareDownDao().getCount(1) == 2);
        // Row 1 is s.txt; setting it to 3 leaves t.txt in state 1.
        run("downloadLinkToStateFromIds {\"toState\":3,\"tbIds\":[1]}", "!wait 200");
        JSONArray rows = list(LINK_LIST);
        assertEquals(3, state(rows, 0));
        assertEquals(1, state(rows, 1));
        // Deleting by id takes s.txt and deleting by status 1 takes t.txt, so the listing ends
        // empty.
        run("downloadLinkDelFromIds {\"tbIds\":[1]}", "downloadLinkDelFromStatus {\"tbStatus\":[1]}", "!wait 200");
        assertEquals(0, list(LINK_LIST).size());
    }

    @Test
    public void aTransferBeforeStartFailsAndTheLanSkipsTheMapping() throws Exception {
        // There is no signIn and the relay is logged out, so the mapping was never started and the
        // upload fails with tb_msg 1000.
        run("initDb {\"username\":\"nostart\",\"boxJid\":\"boxT\"}", "srvmapLogout", "!file ns/a.txt a", upload("ns/a.txt", "/ns/a.txt"));
        await(() -> db().createTransferUpDao().getCount(-1) == 1);
        assertEquals("1000", list(UP_LIST).getJSONObject(0).getString("tb_msg"));
        // On the LAN the task goes straight to the box's address.
        run("setNetInfo {\"currentIp\":\"box.lan\",\"isIntranet\":true,\"mntDir\":\"/mnt\"}", upload("ns/a.txt", "/ns/b.txt"));
        // The box file appearing shows the second upload went through without any relay start.
        await(() -> boxFile("ns/b.txt").exists());
        // Puts the net info back to the empty, non-LAN values the other tests run with.
        run("setNetInfo {\"currentIp\":\"\",\"isIntranet\":false,\"mntDir\":\"\"}");
    }

    @Test
    public void clearingAQueueCancelsTheRunningTransfer() throws Exception {
        signIn("clr");
        File big = new File(Environment.getExternalStorageDirectory(), "clr/big.bin");
        big.getParentFile().mkdirs();
        // 8 MiB, so the upload is still running when its queue is cleared.
        Files.write(big.toPath(), new byte[8 << 20]);
        run(upload("clr/big.bin", "/clr/big.bin"));
        await(() -> events("onAck") > 0);
        run("clearUpQueue");
        await(() -> events("onError") == 1);
        // The cancel is reported as an onError event carrying errCode 125.
        assertTrue(printed("registerTransferCallback").stream().anyMatch(p -> p.contains("\"errCode\":125")));
        assertFalse(boxFile("clr/big.bin").exists());
        // A cancel leaves the row as it was.
        assertEquals(2, state(list(UP_LIST), 0));
        run("clearDownQueue", "clearBackupQueue");
    }

    @Test
    public void errorStatusAndLongBoxPathsDecideTheRowsState() throws Exception {
        signIn("err");
        String longName = new String(new char[260]).replace('\0', 'n');
        run("!file err/a.txt a", upload("err/a.txt", "/err/" + longName));
        await(() -> db().createTransferUpDao().getAll().stream().anyMatch(row -> "500".equals(row.getTb_msg())));
        // The box refused the name (ENAMETOOLONG); a box path of 256 bytes or more is code 500.
        assertEquals("500", list(UP_LIST).getJSONObject(0).getString("tb_msg"));

        MftpManager manager = MftpManager.getInstance();
        // Calls on_error directly for row 1. With 3 as the second argument the row keeps 500; with
        // 5 it takes 9 from the third argument as tb_msg and moves to state -1.
        manager.on_error(1L, 3, 9, "a", 3, "", "/err/a");
        assertEquals("500", list(UP_LIST).getJSONObject(0).getString("tb_msg"));
        manager.on_error(1L, 5, 9, "a", 3, "", "/err/a");
        assertEquals("9", list(UP_LIST).getJSONObject(0).getString("tb_msg"));
        assertEquals(-1, state(list(UP_LIST), 0));
        // Exactly one failed row, so the error updated the existing row instead of adding another.
        assertEquals(1, db().createTransferUpDao().getCount(-1));
    }

    @Test
    public void atMostThreeUploadsRunAtOnceAndTheRestWait() throws Exception {
        signIn("queue");
        for (int i = 0; i < 5; i++) {
            // Five files of 1 MiB each, queued one after another.
            File f = new File(Environment.getExternalStorageDirectory(), "queue/f" + i);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[1 << 20]);
            run(upload("queue/f" + i, "/queue/f" + i));
        }
        // All five end in state 1, however they were scheduled.
        await(() -> db().createTransferUpDao().getCount(1) == 5);
        int running = 0, most = 0;
        // Replays the callback events in order: each onReady adds one running transfer, each
        // onRelease removes one, and most keeps the highest overlap seen.
        for (String p : printed("registerTransferCallback")) {
            running += p.contains("onReady") ? 1 : p.contains("onRelease") ? -1 : 0;
            most = Math.max(most, running);
        }
        // A peak of three shows that three uploads did run together and that no more overlapped.
        assertEquals(3, most);
        run("uploadGetCount {\"tbStatus\":[1]}");
        assertEquals("5", printed("uploadGetCount").get(0));
    }

    @Test
    public void aClearedTransferCallbackLeavesUploadsRunning() throws Exception {
        signIn("quiet");
        // Clears the callback directly on the module object instead of through a host line.
        host.module.registerTransferCallback(null);
        run("!file quiet/a.txt alpha", upload("quiet/a.txt", "/quiet/a.txt"));
        await(() -> db().createTransferUpDao().getCount(1) == 1);
        // Nothing printed under registerTransferCallback, yet the upload still finished.
        assertEquals(0, printed("registerTransferCallback").size());
    }

    @Test
    public void queuesKeepTheirLimitsAndAFreedBackupSlotTakesTheNextBackup() throws Exception {
        AtomicInteger downloads = new AtomicInteger(), backups = new AtomicInteger();
        // An anonymous MftpManager whose getFile, putFile and backup only count calls and answer
        // 0, so queue slots fill without real transfers. Its transmitControl is driven directly.
        TransmitControl control = new MftpManager() {
            @Override
            public int getFile(String appUrl, String boxUrl, Long fileId, int fileType, String param) {
                downloads.incrementAndGet();
                return 0;
            }

            @Override
            public int putFile(String appUrl, String boxUrl, Long fileId, int fileType, String param, Long mtime) {
                return 0;
            }

            @Override
            public int backup(String appUrl, String boxUrl, Long fileId, int fileType, String param, Long mtime) {
                backups.incrementAndGet();
                return 0;
            }
        }.transmitControl;
        // Four downloads issued 100 ms apart, of which only three start.
        for (long id = 1; id <= 4; id++) {
            control.mftpDownload("a", "/d" + id, id, 4);
            run("!wait 100");
        }
        assertEquals(3, downloads.get());
        // Removing an id that is not running leaves the waiting download waiting.
        control.mftpDownRemove(99);
        run("!wait 300");
        assertEquals(3, downloads.get());
        // Finishing download 1 frees a slot, so the waiting fourth download starts.
        control.mftpDownFinish(1);
        await(() -> downloads.get() == 4);

        // One backup more than the background limit, so the last one waits.
        for (long id = 1; id <= TransmitControl.MAX_BACKGROUNT_TRANSMIT_COUNT + 1; id++) {
            control.mftpBackup("a", "/b" + id, id, 0);
            run("!wait 50");
        }
        assertEquals(TransmitControl.MAX_BACKGROUNT_TRANSMIT_COUNT, backups.get());
        // Also fills the upload queue past its limit, so uploads are waiting when the backup slot
        // frees.
        for (long id = 1; id <= TransmitControl.MAX_MFTP_UP_FILE_COUNT + 1; id++) {
            control.mftpUp("a", "/u" + id, id, 4, 0);
            run("!wait 50");
        }
        // Waiting uploads do not take the backup's slot.
        control.mftpBackupRemove(1);
        // The freed slot goes to the waiting backup, shown by the backup count reaching the limit
        // plus one.
        await(() -> backups.get() == TransmitControl.MAX_BACKGROUNT_TRANSMIT_COUNT + 1);
    }
}
