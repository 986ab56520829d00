/*
 * Abstract Room database whose generated subclass implements the five accessors below, each
 * returning one DAO; callers get a DAO through the database object instead of constructing one.
 */
package com.bririfen.n1cloudlib.db;

import androidx.room.RoomDatabase;

import com.bririfen.n1cloudlib.dao.TransferBackupDetailDao;
import com.bririfen.n1cloudlib.dao.TransferDownDao;
import com.bririfen.n1cloudlib.dao.TransferShareDownDao;
import com.bririfen.n1cloudlib.dao.TransferUpDao;
import com.bririfen.n1cloudlib.dao.UserConfDao;

public abstract class TransferDatabase extends RoomDatabase {

    public abstract TransferUpDao createTransferUpDao();

    public abstract TransferDownDao createTransferDownDao();

    public abstract TransferBackupDetailDao createTransferBackupDetailDao();

    public abstract TransferShareDownDao createTransferShareDownDao();

    public abstract UserConfDao createUserConfDao();

}
