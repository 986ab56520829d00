/*
 * Room data-access interface over the transfer_up table, the counterpart of TransferDownDao for
 * TransferUpEntity. Reads select rows by appUrl, by id list or by status set, or page one user's
 * rows by startTime in either order; a raw query covers any other filter. Updates change status in
 * bulk or by id, and record sizes, finish data or an error code. The progress update and the
 * id-based restart both act only on rows in status 2 or 3, moving them to status 1.
 */
package com.bririfen.n1cloudlib.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.bririfen.n1cloudlib.bean.entity.TransferUpEntity;

import java.util.List;

@Dao
public interface TransferUpDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(TransferUpEntity transf);

    @Query("DELETE FROM transfer_up")
    void deleteAll();

    @Query("select * from transfer_up")
    List<TransferUpEntity> getAll();

    @Query("select * from transfer_up where appUrl = :appUrl")
    TransferUpEntity getAppUrl(String appUrl);

    /**
     * Runs a query the caller builds; its result columns must map onto TransferUpEntity fields.
     */
    @RawQuery
    List<TransferUpEntity> getTransferState(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * start is the offset and limit the page size; e.g. start 0, limit 15 returns that user's 15
     * newest rows by startTime whose status is among states.
     */
    @Query("select * from transfer_up where username = :username and status in ( :states ) order by startTime desc limit :start, :limit")
    List<TransferUpEntity> getTransferStateDesc(String username, int start, int limit, int... states);

    @Query("select * from transfer_up where username = :username and status in ( :states ) order by startTime asc limit :start, :limit")
    List<TransferUpEntity> getTransferStateAsc(String username, int start, int limit, int... states);

    @Query("select * from transfer_up where status in ( :states )")
    List<TransferUpEntity> selectStatus(int... states);

    @Query("select count(*) from transfer_up where status in ( :states )")
    int getCount(int... states);

    @Query("DELETE FROM transfer_up where status in (:states)")
    void delStatus(int... states);

    @Query("delete from transfer_up where id in (:ids)")
    void delIds(long... ids);

    @Query("select * from transfer_up where id in (:ids)")
    List<TransferUpEntity> selectIds(long... ids);

    /**
     * The value state is written to every row whose current status is among tostate.
     */
    @Query("update transfer_up set status = :state where status in (:tostate)")
    void updateStatus(int state, int... tostate);

    @Query("update transfer_up set status = :state where status = :toState")
    void updateState(long id, int state, int toState);

    @Query("update transfer_up set status = :state where id in (:ids)")
    void updateStateIds(int state, long... ids);

    /**
     * Sets status 1 and errorCode 0 on the row only when its current status is 2 or 3; otherwise
     * nothing changes.
     */
    @Query("update transfer_up set status = 1, errorCode = 0 where id = :id and status in (2, 3)")
    void updateState(long id, int state);

    @Query("update transfer_up set totalSize = :size where id = :id")
    void updateReady(long id, long size);

    @Query("update transfer_up set status = 2, finishTime = :finishTime, errorCode = 0, currentSize = :currentSize where id = :id")
    void updateFinished(long id, long currentSize, int finishTime, long finishTime2);

    /**
     * Writes both the error code and the new status for one row, whatever its current status.
     */
    @Query("update transfer_up set status = :state, errorCode = :code where id = :id")
    void updateError(long id, int code, int state);

    /**
     * Progress is written only to a row in status 2 or 3, which this call moves to status 1 with
     * errorCode 0; a row in any other status keeps its values.
     */
    @Query("update transfer_up set currentSize = :current, totalSize = :size, speed = :speed, status = 1, errorCode = 0 where id = :id and status in (2, 3)")
    void updateTransfer(long id, long current, long size, long speed);

    @Query("update transfer_up set status = 3 where status = 1")
    void updateStopAll();

    /**
     * Moves every row in status 0 to status 3.
     */
    @Query("update transfer_up set status = 3 where status = 0")
    void updateStartAll();
}
