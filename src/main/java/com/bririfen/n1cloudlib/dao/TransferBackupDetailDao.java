/*
 * Declares the SQL for a Room data access interface over the back_detail table. It has one insert
 * that replaces on conflict and single-row updates keyed by tb_id that set state, progress and
 * message columns. It also has bulk state moves, deletes, and reads filtered by a list of tb_state
 * values. Each method's behavior comes only from its query text and the parameter names bound into
 * it.
 */
package com.bririfen.n1cloudlib.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.bririfen.n1cloudlib.bean.entity.TransferBackupDetailEntity;

import java.util.List;

@Dao
public interface TransferBackupDetailDao {

    @Insert(onConflict = REPLACE)
    long insert(TransferBackupDetailEntity entity);


    @Query("update back_detail set  tb_state = :tb_state, tb_msg = :errorCode where tb_id = :fileId")
    void updateError(long fileId, int tb_state, int errorCode);


    @Query("update back_detail set tb_state = 2 ,tb_total = :fileSize  where tb_id = :fileId")
    void updateReady(long fileId, long fileSize);

    @Query("update back_detail set tb_total = :length,tb_completed = :completed ,tb_current = :prgsCurTime  where tb_id = :fileId")
    void updateTransfer(long fileId, long length, long completed, long prgsCurTime);

    @Query("update back_detail set  tb_state = :tb_state,tb_msg = :errorCode where tb_id = :fileId")
    void updateState(long fileId, int tb_state, int errorCode);

    @Query("update back_detail set tb_current = :prgsCurTim , tb_state = :tb_state where tb_id = :fileId")
    void updateFinished(long fileId, int tb_state, long prgsCurTim);



    /**
     * Rows already in state 1 are left as they are, whatever transferState is passed.
     */
    @Query("update back_detail set tb_state = :transferState where tb_id = :id and tb_state != 1")
    void updateState(long id, int transferState);


    /**
     * AND binds tighter than OR, so this matches rows in state 0 or 2 and sets them to 3.
     */
    @Query("update back_detail set tb_state = 3 where tb_state = 0 or tb_state = 2 and tb_state != 1")
    void updateStopAll();

    @Query("update back_detail set tb_state = 0 where tb_state = 3 or tb_state = -1 and tb_state != 1")
    void updateStartAll();

    @Query("delete from back_detail where tb_id = :id")
    void delId(int id);


    @Query("delete from back_detail")
    void deleteAll();


    @Query("select * from back_detail")
    List<TransferBackupDetailEntity> getAll();

    @Query("select * from back_detail where tb_state in (:transferState)")
    List<TransferBackupDetailEntity> getTransferState(int... transferState);



    /**
     * SQLite reads limit a,b as offset a and row count b, so start=20, end=10 returns the 21st to
     * 30th matching rows by tb_id.
     */
    @Query("select * from back_detail where tb_state in (:transferState) order by tb_id limit :start,:end")
    List<TransferBackupDetailEntity> getTransferList(int start, int end, int... transferState);


    @Query("select count(tb_id) from back_detail where tb_state in (:transferState) ")
    int getStateCount(int... transferState);


    @Query("select count(tb_id) from back_detail")
    long getCount();
}
