/*
 * Checks the module calls that act on the device alone, with no box or relay involved, by feeding
 * lines to the host and comparing host.out. host.out is the ordered list of printed answers,
 * activity launches and toasts. Host directives set the emulated state first: granted permissions,
 * all-files access, Wi-Fi on or off, scan results, network callbacks and files in external
 * storage.
 */
package com.bririfen.n1cloudlib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bririfen.n1cloudlib.db.DatabaseManager;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class LocalCallsTest extends HostTest {

    @Test
    public void authorizeAnswersAtOnceOrAfterTheDialog() throws Exception {
        // A granted permission answers at once. An ungranted one only launches the permission
        // request activity, and its answer prints after the dialog result arrives.
        run("!grant android.permission.CAMERA", "authorize {\"authorize\":\"android.permission.CAMERA\"}");
        run("authorize {\"authorize\":\"android.permission.RECORD_AUDIO\"}");
        assertEquals(Arrays.asList("authorize {\"grantResult\":true}",
                "[activity] android.content.pm.action.REQUEST_PERMISSIONS null"), host.out);
        run("!answer denied");
        assertEquals("authorize {\"grantResult\":false}", host.out.get(2));
    }

    @Test
    public void manageStorageOpensTheScreenOnlyWhileNotGranted() throws Exception {
        // Each check prints its answer. manageStorage opens the settings screen for this package
        // only while access is off, so the second manageStorage prints nothing.
        run("!allfiles off", "checkManageStorage", "manageStorage", "!allfiles on", "checkManageStorage", "manageStorage");
        assertEquals(Arrays.asList("checkManageStorage {\"isManageStorage\":false}",
                "[activity] android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION package:" + host.activity.getPackageName(),
                "checkManageStorage {\"isManageStorage\":true}"), host.out);
    }

    @Test
    public void mkdirsThenFileExists() throws Exception {
        run("mkdirs {\"path\":\"Download/n1/a\"}", "fileExists {\"path\":\"Download/n1/a\"}", "fileExists {\"path\":\"Download/n2\"}");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/n1/a").isDirectory());
        // mkdirs answers with keys that include a colon, as printed, while fileExists prints a
        // bare boolean.
        assertEquals(Arrays.asList("mkdirs {\"error:\":\"0\",\"msg:\":\"\"}", "fileExists true", "fileExists false"), host.out);
    }

    @Test
    public void wifiListIsEmptyWhenOffAndDropsRepeatedNames() throws Exception {
        run("!wifi off", "!scan Box,Home", "getWifiList", "!wifi on", "getWifiList");
        assertEquals(Arrays.asList("getWifiList {\"wifiList\":[]}", "getWifiList {\"wifiList\":[\"Box\",\"Home\"]}"), host.out);
        // Repeated names keep the position of their first appearance, giving Box, Home, Cafe.
        run("!scan Box,Home,Box,Cafe,Home", "getWifiList");
        assertEquals("getWifiList {\"wifiList\":[\"Box\",\"Home\",\"Cafe\"]}", host.out.get(2));
    }

    @Test
    public void connWifiToastsWhenOffAndAnswersTheNetworkRequest() throws Exception {
        // With Wi-Fi off, connWifi prints no answer, only a toast.
        run("!wifi off", "connWifi {\"wifiName\":\"Box\"}");
        assertEquals(Arrays.asList("[toast] 请打开wifi"), host.out);
        run("!wifi on", "connWifi {\"wifiName\":\"Box\"}", "!network available");
        assertEquals("connWifi {\"isConn\":true}", host.out.get(1));
        // The third call's answer follows the unavailable network and is the last line printed.
        run("connWifi {\"wifiName\":\"Box\"}", "!network unavailable");
        assertEquals("connWifi {\"isConn\":false}", host.out.get(host.out.size() - 1));
    }

    @Test
    public void folderDataListsRootsForAnEmptyPathAndEntriesForAPath() throws Exception {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // An empty path lists storage roots, which include the external storage directory by its
        // absolute path. A folder path lists that folder's entries, each with a type and an index.
        run("!file Docs/a.txt abc", "getFolderData {\"path\":\"\"}", "getFolderData {\"path\":\"" + root + "/Docs\"}");
        assertTrue(host.out.get(0), host.out.get(0).contains("\"name\":\"" + root + "\""));
        assertTrue(host.out.get(1), host.out.get(1).contains("\"fileType\":\"Document\",\"id\":0,\"name\":\"a.txt\""));
    }

    @Test
    public void documentScanReportsDocumentsUntilStopped() throws Exception {
        // The jpg is not reported as a document while the uppercase EPUB extension is, so exactly
        // two lines print.
        run("!file Docs/report.pdf x", "!file Docs/photo.jpg x", "!file Books/b.EPUB x", "startGtDoc", "!wait 300", "stopGtDoc");
        assertEquals(2, host.out.size());
        assertTrue(String.join("\n", host.out).contains("report.pdf"));
        assertTrue(String.join("\n", host.out).contains("b.EPUB"));
        // After stopGtDoc a newly written document is no longer reported.
        run("!file Docs/late.txt x", "!wait 100");
        assertEquals(2, host.out.size());
    }

    @Test
    public void initDbOpensTheUsersDatabase() throws Exception {
        run("initDb {\"username\":\"bob\",\"boxJid\":\"box9\"}");
        // The database file sits beside the files directory at database/<user>/<box>/transfer.db,
        // and a new one holds no upload rows.
        assertTrue(new File(host.activity.getFilesDir().getParent(), "database/bob/box9/transfer.db").exists());
        assertEquals(0, DatabaseManager.getInstance().db.createTransferUpDao().getAll().size());
    }
}
