/*
 * Implements UserConfDao against one RoomDatabase. Inserts go through an insertion adapter that
 * binds confKey and confValue into an INSERT OR REPLACE statement, inside a transaction. Both
 * reads take a pooled query, map each cursor row to a new UserConfEntity, and then close the
 * cursor and release the statement in a finally block. Each method first asserts that it is not
 * running inside a suspending transaction.
 */
package com.bririfen.n1cloudlib.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bririfen.n1cloudlib.bean.entity.UserConfEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserConfDao_Impl implements UserConfDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<UserConfEntity> insertionAdapter;

    public UserConfDao_Impl(final RoomDatabase db) {
        this.db = db;
        // Built once per DAO instance and reused for every insert.
        this.insertionAdapter = new EntityInsertionAdapter<UserConfEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_conf` (`confKey`,`confValue`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UserConfEntity entity) {
                // Null fields bind as SQL NULL rather than failing; bind indexes 1 and 2 follow
                // the column order in the query text.
                if (entity.getConfKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getConfKey());
                }
                if (entity.getConfValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getConfValue());
                }
            }
        };
    }

    @Override
    public long insert(final UserConfEntity userConf) {
        // The row is committed only if setTransactionSuccessful runs, so an exception from the
        // insert is rolled back by endTransaction in the finally block.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Returns the row id of the stored row, or -1 if SQLite reports that the insert
            // failed.
            final long _result = insertionAdapter.insertAndReturnId(userConf);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<UserConfEntity> selectAll() {
        final String _sql = "select * from user_conf";
        // acquire takes the number of bound arguments, 0 here; the statement comes from a shared
        // pool and must be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong column.
            final int _cursorIndexOfConfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "confKey");
            final int _cursorIndexOfConfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "confValue");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<UserConfEntity> _result = new ArrayList<UserConfEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserConfEntity _item;
                _item = new UserConfEntity();
                final String _tmpConfKey;
                // A NULL column becomes a null field on the entity.
                if (_cursor.isNull(_cursorIndexOfConfKey)) {
                    _tmpConfKey = null;
                } else {
                    _tmpConfKey = _cursor.getString(_cursorIndexOfConfKey);
                }
                _item.setConfKey(_tmpConfKey);
                final String _tmpConfValue;
                if (_cursor.isNull(_cursorIndexOfConfValue)) {
                    _tmpConfValue = null;
                } else {
                    _tmpConfValue = _cursor.getString(_cursorIndexOfConfValue);
                }
                _item.setConfValue(_tmpConfValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the statement, even when mapping throws,
            // returns the statement to the pool; skipping either step would leak it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UserConfEntity> selectKey(final String key) {
        final String _sql = "select * from user_conf where confKey=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, and confKey=NULL is never true in SQL, so selectKey(null) returns
        // an empty list.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfConfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "confKey");
            final int _cursorIndexOfConfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "confValue");
            final List<UserConfEntity> _result = new ArrayList<UserConfEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserConfEntity _item;
                _item = new UserConfEntity();
                final String _tmpConfKey;
                if (_cursor.isNull(_cursorIndexOfConfKey)) {
                    _tmpConfKey = null;
                } else {
                    _tmpConfKey = _cursor.getString(_cursorIndexOfConfKey);
                }
                _item.setConfKey(_tmpConfKey);
                final String _tmpConfValue;
                if (_cursor.isNull(_cursorIndexOfConfValue)) {
                    _tmpConfValue = null;
                } else {
                    _tmpConfValue = _cursor.getString(_cursorIndexOfConfValue);
                }
                _item.setConfValue(_tmpConfValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reports that no type converters are needed; both columns are plain strings.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
