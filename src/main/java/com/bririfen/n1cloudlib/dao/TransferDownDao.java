/*
 * Room data-access interface over the transfer_down table. It inserts and updates whole entities,
 * reads rows by appUrl, by id list or by status set, and pages one user's rows by startTime. It
 * also changes status, sizes and error codes, either by id or by current status. Each status or id
 * filter is a varargs parameter that Room expands into the SQL IN list, so callers can pass any
 * number of codes. Two of the id-based updates are guarded, so a row moves to status 1 only from
 * status 3 or 2.
 */
package com.bririfen.n1cloudlib.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.bririfen.n1cloudlib.bean.entity.TransferDownEntity;

import java.util.List;

@Dao
public interface TransferDownDao {
    /**
     * REPLACE means an insert whose key clashes with an existing row deletes that row, and the new
     * row takes its place; the returned long is the row id of the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(TransferDownEntity transf);

    @Update
    void update(TransferDownEntity transf);

    @Query("DELETE FROM transfer_down")
    void deleteAll();

    @Query("select * from transfer_down")
    List<TransferDownEntity> getAll();

    /**
     * Returns null when no row has that appUrl.
     */
    @Query("select * from transfer_down where appUrl = :appUrl")
    TransferDownEntity getAppUrl(String appUrl);

    /**
     * index is the offset and limit the page size, in SQLite's LIMIT offset, count form; e.g.
     * index 20, limit 10 returns the 21st to 30th newest rows by startTime for that user whose
     * status is in the list.
     */
    @Query("select * from transfer_down where username = :username and status in ( :status ) order by startTime desc limit :index, :limit")
    List<TransferDownEntity> getTransferStateDesc(String username, int index, int limit, int... status);

    @Query("select * from transfer_down where username = :username and status in ( :status ) order by startTime asc limit :index, :limit")
    List<TransferDownEntity> getTransferStateAsc(String username, int index, int limit, int... status);

    /**
     * Runs a query the caller builds; its result columns must map onto TransferDownEntity fields.
     */
    @RawQuery
    List<TransferDownEntity> getTransferState(SupportSQLiteQuery supportSQLiteQuery);

    @Query("select count(*) from transfer_down where status in ( :status )")
    int getCount(int... status);

    @Query("select * from transfer_down where status in ( :status )")
    List<TransferDownEntity> selectStatus(int... status);

    @Query("DELETE FROM transfer_down where status in (:status)")
    void delStatus(int... status);

    @Query("delete from transfer_down where id in (:id)")
    void delIds(long... id);

    @Query("select * from transfer_down where id in (:id)")
    List<TransferDownEntity> selectIds(long... id);

    /**
     * Removes every row whose status is 3 or 2.
     */
    @Query("delete from transfer_down where status in (3, 2)")
    void delUpFinish();

    @Query("update transfer_down set status = :tostatus where status in (:where)")
    void updateStatus(int tostatus, int... where);

    @Query("update transfer_down set status = :status where id in (:id)")
    void updateStateIds(int status, long... id);

    /**
     * Only the id takes part in the query: the row is set to status 1 with errorCode 0, and only
     * if its current status is 3 or 2; otherwise nothing changes.
     */
    @Query("update transfer_down set status = 1, errorCode = 0 where id = :id and status in (3, 2)")
    void updateState(long id, int status);

    @Query("update transfer_down set totalSize = :size where id = :id")
    void updateReady(long id, long size);

    @Query("update transfer_down set status = 2, finishTime = :finishTime, errorCode = 0, currentSize = :currentSize where id = :id")
    void updateFinished(long id, long currentSize, int finishTime, long finishTime2);

    @Query("update transfer_down set status = :status, errorCode = :code where id = :id")
    void updateError(long id, int code, int status);

    /**
     * Progress is written only to a row in status 3 or 2, which this call moves to status 1 with
     * errorCode 0; a row in any other status keeps all its values.
     */
    @Query("update transfer_down set currentSize = :current, totalSize = :size, speed = :speed, status = 1, errorCode = 0 where id = :id and status in (3, 2)")
    void updateTransfer(long id, long current, long size, long speed);

    /**
     * Moves every row in status 1 to status 3 in one statement.
     */
    @Query("update transfer_down set status = 3 where status = 1")
    void updateStopAll();
}
