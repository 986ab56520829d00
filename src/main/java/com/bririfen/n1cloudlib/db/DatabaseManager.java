/*
 * Holds one process-wide DatabaseManager whose public db field is the Room TransferDatabase that
 * initDb opens for a given user and box. initDb creates the per-user directory and file, then
 * loads some SQLite and Room classes by name. It then builds the database with destructive
 * migration, multi-instance invalidation and main-thread queries allowed. Callers must call initDb
 * before reading db, which is null until the first successful build.
 */
package com.bririfen.n1cloudlib.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.bririfen.n1cloudlib.utils.LogUtil;

import java.io.File;
import java.io.IOException;

public class DatabaseManager {
    /**
     * Lazy holder: the instance is created the first time Holder is touched, under the JVM's
     * class-initialisation lock.
     */
    private static class Holder {
        private static DatabaseManager mInstance = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        DatabaseManager manager = Holder.mInstance;
        if (Holder.mInstance == null) {
            manager = new DatabaseManager();
        }
        return manager;
    }

    /**
     * Reassigned on each successful initDb call; if the build throws, the field keeps its earlier
     * value.
     */
    public TransferDatabase db;
    private static String DB_NAME = "transfer.db";

    public void initDb(Context context, String username, String boxJid) {
        LogUtil.logd("initDb username = " + username);
        // The database is stored in a separate file for each username and boxJid, so switching
        // users opens a different file.
        String path = context.getFilesDir().getParent() + "/database/";
        // Example: username u1 and boxJid b1 give the parent of filesDir + "/database/u1/b1/".
        String dir = path + username + "/" + boxJid + "/";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File dbFile = new File(dir + "/" + DB_NAME);
        // A failure to create the file is only logged; the method goes on, and Room still tries to
        // open the same path.
        if (!dbFile.exists()) {
            try {
                dbFile.createNewFile();
            } catch (IOException e) {
                LogUtil.logd("数据库文件创建失败");
                e.printStackTrace();
            }
        }
        LogUtil.logd("initDb file = " + dbFile.getAbsolutePath());
        try {
            // Loads these classes by name up front; a ClassNotFoundException is logged and does
            // not stop the build below.
            Class.forName("androidx.sqlite.db.SupportSQLiteCompat");
            Class.forName("androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory");
            Class.forName("androidx.room.RoomMasterTable");
            Log.d("SrvMapModule", "Successfully loaded FrameworkSQLiteOpenHelperFactory class");
        } catch (ClassNotFoundException e) {
            Log.e("SrvMapModule", "Error loading FrameworkSQLiteOpenHelperFactory class", e);
        }

        try {
            // An absolute path as the name makes Room open that exact file rather than one in the
            // default databases directory.
            db = Room.databaseBuilder(context.getApplicationContext(), TransferDatabase.class, dbFile.getAbsolutePath())
                    // 设置数据库版本变更是销毁表
                    .fallbackToDestructiveMigration()
                    .enableMultiInstanceInvalidation()
                    // 允许在主线程多线程读取
                    .allowMainThreadQueries()
                    .build();
        } catch (Exception e) {
            // Any exception from the build is printed and swallowed, so db may stay null or keep
            // the database opened for an earlier user.
            e.printStackTrace();
        }
        LogUtil.logd("initDb file = " + dbFile.getAbsolutePath() + " db = " + db);
    }
}
