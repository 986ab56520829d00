/*
 * Room data-access interface whose queries name the transfer_down table, the same table
 * TransferDownDao uses, and map its rows onto TransferShareDownEntity. It offers the same insert,
 * lookup, status-filtered and id-based operations. Unlike TransferDownDao, its paged read has no
 * username filter and only descending startTime order, and its progress update has no status
 * guard.
 */
package com.bririfen.n1cloudlib.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.bririfen.n1cloudlib.bean.entity.TransferShareDownEntity;

import java.util.List;

@Dao
public interface TransferShareDownDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(TransferShareDownEntity transfer);

    @Update
    void update(TransferShareDownEntity transfer);

    @Query("DELETE FROM transfer_down")
    void deleteAll();

    @Query("select * from transfer_down")
    List<TransferShareDownEntity> getAll();

    @Query("select * from transfer_down where appUrl = :appUrl")
    TransferShareDownEntity getAppUrl(String appUrl);

    /**
     * Pages across all users: index is the offset and limit the count, so index 0, limit 20 yields
     * the 20 newest rows by startTime whose status is in the list.
     */
    @Query("select * from transfer_down where status in ( :status ) order by startTime desc limit :index, :limit")
    List<TransferShareDownEntity> getTransferState(int index, int limit, int... status);

    @Query("select count(*) from transfer_down where status in ( :status )")
    int getCount(int... status);

    @Query("select * from transfer_down where status in ( :status )")
    List<TransferShareDownEntity> selectStatus(int... status);

    @Query("DELETE FROM transfer_down where status in ( :status )")
    void delStatus(int... status);

    @Query("delete from transfer_down where id in (:id)")
    void delIds(long... id);

    @Query("select * from transfer_down where id in (:id)")
    List<TransferShareDownEntity> selectIds(long... id);

    @Query("delete from transfer_down where status in (3, 2)")
    void delUpFinish();

    /**
     * Every row whose status appears in where is set to toStatus; e.g. updateStatus(3, 1, 0) moves
     * rows in status 1 or 0 to status 3.
     */
    @Query("update transfer_down set status = :toStatus where status in (:where)")
    void updateStatus(int toStatus, int... where);

    @Query("update transfer_down set status = :status where id in (:id)")
    void updateStateIds(int status, long... id);

    /**
     * The row is set to status 1 with errorCode 0 only when its current status is 3 or 2.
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
     * Matches on id alone, so it writes the sizes and speed and sets status 1 with errorCode 0
     * whatever the row's current status.
     */
    @Query("update transfer_down set currentSize = :current, totalSize = :size, speed = :speed, status = 1, errorCode = 0 where id = :id")
    void updateTransfer(long id, long current, long size, long speed);

    @Query("update transfer_down set status = 3 where status = 1")
    void updateStopAll();
}
