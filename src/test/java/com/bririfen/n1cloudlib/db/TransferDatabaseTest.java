/*
 * Runs under Robolectric to check the per-user transfer database. initDb opens a file under
 * database/<user>/<second argument>. Rows then go in through the upload and download DAOs.
 * TransferManager's counts and paged lists are checked against those rows.
 */
package com.bririfen.n1cloudlib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.bririfen.n1cloudlib.bean.entity.TransferDownEntity;
import com.bririfen.n1cloudlib.bean.entity.TransferUpEntity;
import com.bririfen.n1cloudlib.mftp.TransferManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferDatabaseTest {

    @Test
    public void initDbOpensPerUserFileAndListsFollowTheGivenSql() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().initDb(context, "alice", "7");
        File dbFile = new File(context.getFilesDir().getParent() + "/database/alice/7/transfer.db");
        assertTrue(dbFile.exists());

        // Row i gets id i+1 and state states[i], so ids 1 to 4 have states 0, 2, 1, 2.
        int[] states = {0, 2, 1, 2};
        for (int i = 0; i < states.length; i++) {
            TransferUpEntity up = new TransferUpEntity();
            up.setTb_id(i + 1);
            up.setTb_name("up" + i);
            up.setTb_source("/sdcard/up" + i);
            up.setTb_state(states[i]);
            DatabaseManager.getInstance().db.createTransferUpDao().insert(up);
            TransferDownEntity down = new TransferDownEntity();
            down.setTb_id(i + 1);
            down.setTb_name("down" + i);
            down.setTb_source("/box/down" + i);
            down.setTb_state(states[i]);
            DatabaseManager.getInstance().db.createTransferDownDao().insert(down);
        }
        // The inserted rows make the file at that path non-empty.
        assertTrue(dbFile.length() > 0);

        TransferManager manager = TransferManager.getInstance();
        // States 0 and 2 match ids 1, 2 and 4, giving 3.
        assertEquals(3, manager.uploadCount(0, 2));
        // State 2 matches ids 2 and 4.
        assertEquals(2, manager.downloadCount(2));
        List<TransferUpEntity> ups = manager.uploadList("tb_id", "desc", 0, 2, 0, 2);
        assertEquals(2, ups.size());
        // Descending by tb_id over ids 1, 2 and 4, the first page of two holds 4, then 2.
        assertEquals(4, ups.get(0).getTb_id());
        assertEquals(2, ups.get(1).getTb_id());
        // LIMIT offset, count: the second page holds the one row left.
        List<TransferDownEntity> downs = manager.downloadList("tb_id", "asc", 2, 2, 0, 2);
        // Ascending, the order is ids 1, 2, 4; skipping two leaves id 4, which was inserted as
        // down3.
        assertEquals(1, downs.size());
        assertEquals("down3", downs.get(0).getTb_name());
        // The DAOs' own paged queries order by the named column too.
        ups = DatabaseManager.getInstance().db.createTransferUpDao().getTransferStateDesc("tb_id", 0, 2, 0, 2);
        assertEquals(4, ups.get(0).getTb_id());
        downs = DatabaseManager.getInstance().db.createTransferDownDao().getTransferStateDesc("tb_id", 0, 2, 0, 2);
        // Both DAOs put id 4 first, so their paged queries sort descending.
        assertEquals(4, downs.get(0).getTb_id());
    }
}
