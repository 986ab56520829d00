/*
 * Implements the back_detail data access methods on a Room database by binding SQL parameters and
 * mapping cursor rows to TransferBackupDetailEntity objects. The constructor builds one insertion
 * adapter and one reusable statement per write method. Each write binds its arguments, runs inside
 * a transaction that commits only if execution returns normally, and gives its statement back in a
 * finally block. Reads acquire a pooled query and expand any state list into one placeholder per
 * value. They then walk the cursor into a list or a single count, and close the cursor and release
 * the query in every case. No field changes after construction.
 */
package com.bririfen.n1cloudlib.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bririfen.n1cloudlib.bean.entity.TransferBackupDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TransferBackupDetailDao_Impl implements TransferBackupDetailDao {
  /**
   * Database every statement and query runs against; transactions are begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement from an entity's thirteen column values.
   */
  private final EntityInsertionAdapter<TransferBackupDetailEntity> __insertionAdapterOfTransferBackupDetailEntity;

  /**
   * Each SharedSQLiteStatement field holds one compiled statement reused between calls; every
   * acquire must be matched by a release so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateError;

  /**
   * Statement for updateReady, which writes the literal state 2 along with the total size.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReady;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTransfer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFinished;

  /**
   * Backs the two-argument updateState, whose query skips rows in state 1; the _1 suffix tells it
   * apart from the three-argument overload's statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateState_1;

  /**
   * The two bulk-move statements take no parameters, since every value they need is fixed in their
   * SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStopAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStartAll;

  /**
   * Statement behind delId; the deleteAll statement below has no WHERE clause at all.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only defines the SQL text of each statement; nothing is compiled or run until a method first
   * acquires it.
   */
  public TransferBackupDetailDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferBackupDetailEntity = new EntityInsertionAdapter<TransferBackupDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL instead of 0 for tb_id, so an entity whose id is still 0 is not stored
        // with the value 0; insertAndReturnId then reports the rowid the row received.
        return "INSERT OR REPLACE INTO `back_detail` (`tb_id`,`tb_task`,`tb_total`,`tb_completed`,`tb_ctime`,`tb_current`,`tb_name`,`tb_source`,`tb_target`,`tb_msg`,`tb_state`,`tb_time`,`tb_mtime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferBackupDetailEntity value) {
        stmt.bindLong(1, value.getTb_id());
        stmt.bindLong(2, value.getTb_task());
        stmt.bindLong(3, value.getTb_total());
        stmt.bindLong(4, value.getTb_completed());
        stmt.bindLong(5, value.getTb_ctime());
        stmt.bindLong(6, value.getTb_current());
        if (value.getTb_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTb_name());
        }
        if (value.getTb_source() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTb_source());
        }
        if (value.getTb_target() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTb_target());
        }
        if (value.getTb_msg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTb_msg());
        }
        stmt.bindLong(11, value.getTb_state());
        stmt.bindLong(12, value.getTb_time());
        stmt.bindLong(13, value.getTb_mtime());
      }
    };
    this.__preparedStmtOfUpdateError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same text as the three-argument updateState statement; placeholders are state, message,
        // id in that order, so errorCode ends up in tb_msg.
        final String _query = "update back_detail set  tb_state = ?, tb_msg = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReady = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // State 2 is part of the SQL, so only the size and the id are bound.
        final String _query = "update back_detail set tb_state = 2 ,tb_total = ?  where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTransfer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves tb_state unchanged and only overwrites the three progress columns.
        final String _query = "update back_detail set tb_total = ?,tb_completed = ? ,tb_current = ?  where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update back_detail set  tb_state = ?,tb_msg = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update back_detail set tb_current = ? , tb_state = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The tb_state != 1 guard makes this change nothing for a row in state 1; the call still
        // succeeds with zero rows changed.
        final String _query = "update back_detail set tb_state = ? where tb_id = ? and tb_state != 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStopAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parsed as tb_state = 0 or (tb_state = 2 and tb_state != 1), so every row in state 0 or 2
        // moves to 3 and rows in any other state keep theirs.
        final String _query = "update back_detail set tb_state = 3 where tb_state = 0 or tb_state = 2 and tb_state != 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStartAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parsed as tb_state = 3 or (tb_state = -1 and tb_state != 1), so rows in state 3 or -1
        // move to 0.
        final String _query = "update back_detail set tb_state = 0 where tb_state = 3 or tb_state = -1 and tb_state != 1";
        return _query;
      }
    };
    this.__preparedStmtOfDelId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from back_detail where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from back_detail";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TransferBackupDetailEntity entity) {
    // Throws if called from a coroutine context inherited from a suspending transaction, which
    // this blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    // The insert runs inside a transaction; if insertAndReturnId throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // Returns the stored row's rowid, or -1 when SQLite reports that the insert did not happen.
      long _result = __insertionAdapterOfTransferBackupDetailEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateError(final long fileId, final int tb_state, final int errorCode) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement unless another call holds it, in which case a fresh
    // one is made; either way it is released in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateError.acquire();
    int _argIndex = 1;
    // Bind order follows the placeholders: state at 1, errorCode into tb_msg at 2, fileId at 3.
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      // Matches rows by tb_id; an id with no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the statement goes back for reuse even
      // when execution throws.
      __preparedStmtOfUpdateError.release(_stmt);
    }
  }

  @Override
  public void updateReady(final long fileId, final long fileSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReady.acquire();
    int _argIndex = 1;
    // fileSize fills position 1 and fileId position 2, the reverse of the method's argument order.
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReady.release(_stmt);
    }
  }

  @Override
  public void updateTransfer(final long fileId, final long length, final long completed,
      final long prgsCurTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransfer.acquire();
    int _argIndex = 1;
    // length, completed and prgsCurTime fill positions 1 to 3 in the query's column order; fileId
    // comes last at 4.
    _stmt.bindLong(_argIndex, length);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, completed);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, prgsCurTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      // Overwrites the progress values without reading them first, so a later call with a smaller
      // completed value replaces a larger one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTransfer.release(_stmt);
    }
  }

  /**
   * Same SQL and binding order as updateError: state first, then errorCode stored in tb_msg, then
   * the id.
   */
  @Override
  public void updateState(final long fileId, final int tb_state, final int errorCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public void updateFinished(final long fileId, final int tb_state, final long prgsCurTim) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinished.acquire();
    int _argIndex = 1;
    // The query lists tb_current before tb_state, so prgsCurTim is bound first even though it is
    // the method's last argument.
    _stmt.bindLong(_argIndex, prgsCurTim);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinished.release(_stmt);
    }
  }

  /**
   * Unlike the three-argument overload, this writes only tb_state and leaves rows in state 1
   * untouched.
   */
  @Override
  public void updateState(final long id, final int transferState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, transferState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Runs the UPDATE even when the guard matches nothing; executeUpdateDelete returns the
      // changed-row count, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState_1.release(_stmt);
    }
  }

  @Override
  public void updateStopAll() {
    __db.assertNotSuspendingTransaction();
    // No parameters to bind: the state values are part of the SQL, so the acquired statement runs
    // as is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStopAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStopAll.release(_stmt);
    }
  }

  @Override
  public void updateStartAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStartAll.acquire();
    __db.beginTransaction();
    try {
      // All matching rows change in one statement inside the transaction, so the move is applied
      // in full or not at all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStartAll.release(_stmt);
    }
  }

  @Override
  public void delId(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelId.acquire();
    int _argIndex = 1;
    // The int id is widened to long for binding; deleting an id that has no row changes nothing.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement, after which getCount returns 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TransferBackupDetailEntity> getAll() {
    // The query has no arguments; RoomSQLiteQuery.acquire takes it from a shared pool, which is
    // why the finally block releases it.
    final String _sql = "select * from back_detail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbTask = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_task");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_time");
      final int _cursorIndexOfTbMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_mtime");
      // Sized to the cursor's row count so the list does not grow while rows are added.
      final List<TransferBackupDetailEntity> _result = new ArrayList<TransferBackupDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferBackupDetailEntity _item;
        _item = new TransferBackupDetailEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item.setTb_id(_tmpTb_id);
        final long _tmpTb_task;
        _tmpTb_task = _cursor.getLong(_cursorIndexOfTbTask);
        _item.setTb_task(_tmpTb_task);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item.setTb_total(_tmpTb_total);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item.setTb_completed(_tmpTb_completed);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item.setTb_current(_tmpTb_current);
        final String _tmpTb_name;
        // Text columns are checked for NULL first, so a stored NULL reaches the entity as null.
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item.setTb_name(_tmpTb_name);
        final String _tmpTb_source;
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _tmpTb_source = null;
        } else {
          _tmpTb_source = _cursor.getString(_cursorIndexOfTbSource);
        }
        _item.setTb_source(_tmpTb_source);
        final String _tmpTb_target;
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _tmpTb_target = null;
        } else {
          _tmpTb_target = _cursor.getString(_cursorIndexOfTbTarget);
        }
        _item.setTb_target(_tmpTb_target);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item.setTb_msg(_tmpTb_msg);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item.setTb_state(_tmpTb_state);
        final long _tmpTb_time;
        _tmpTb_time = _cursor.getLong(_cursorIndexOfTbTime);
        _item.setTb_time(_tmpTb_time);
        final long _tmpTb_mtime;
        _tmpTb_mtime = _cursor.getLong(_cursorIndexOfTbMtime);
        _item.setTb_mtime(_tmpTb_mtime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransferBackupDetailEntity> getTransferState(final int... transferState) {
    // The IN list gets one placeholder per requested state, so the SQL text depends on how many
    // states are passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from back_detail where tb_state in (");
    final int _inputSize = transferState.length;
    // Example: states 0 and 2 give in (?,?), with 0 bound at index 1 and 2 at index 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : transferState) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbTask = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_task");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_time");
      final int _cursorIndexOfTbMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_mtime");
      final List<TransferBackupDetailEntity> _result = new ArrayList<TransferBackupDetailEntity>(_cursor.getCount());
      // Each row becomes a new entity filled column by column, using the same mapping as getAll.
      while(_cursor.moveToNext()) {
        final TransferBackupDetailEntity _item_1;
        _item_1 = new TransferBackupDetailEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
        final long _tmpTb_task;
        _tmpTb_task = _cursor.getLong(_cursorIndexOfTbTask);
        _item_1.setTb_task(_tmpTb_task);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item_1.setTb_total(_tmpTb_total);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item_1.setTb_completed(_tmpTb_completed);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item_1.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item_1.setTb_current(_tmpTb_current);
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item_1.setTb_name(_tmpTb_name);
        final String _tmpTb_source;
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _tmpTb_source = null;
        } else {
          _tmpTb_source = _cursor.getString(_cursorIndexOfTbSource);
        }
        _item_1.setTb_source(_tmpTb_source);
        final String _tmpTb_target;
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _tmpTb_target = null;
        } else {
          _tmpTb_target = _cursor.getString(_cursorIndexOfTbTarget);
        }
        _item_1.setTb_target(_tmpTb_target);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item_1.setTb_msg(_tmpTb_msg);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item_1.setTb_state(_tmpTb_state);
        final long _tmpTb_time;
        _tmpTb_time = _cursor.getLong(_cursorIndexOfTbTime);
        _item_1.setTb_time(_tmpTb_time);
        final long _tmpTb_mtime;
        _tmpTb_mtime = _cursor.getLong(_cursorIndexOfTbMtime);
        _item_1.setTb_mtime(_tmpTb_mtime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the state filter with paging: state values bind first, then the two limit values.
   */
  @Override
  public List<TransferBackupDetailEntity> getTransferList(final int start, final int end,
      final int... transferState) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from back_detail where tb_state in (");
    final int _inputSize = transferState.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The LIMIT placeholders come after the state list, so their indexes shift with its size.
    _stringBuilder.append(") order by tb_id limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(",");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : transferState) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // With three states bound at 1 to 3, start lands at index 4 and end at 5; SQLite treats them
    // as offset and row count.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbTask = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_task");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_time");
      final int _cursorIndexOfTbMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_mtime");
      final List<TransferBackupDetailEntity> _result = new ArrayList<TransferBackupDetailEntity>(_cursor.getCount());
      // Rows arrive in ascending tb_id order, so pages fetched with a growing start do not overlap
      // while the table is unchanged.
      while(_cursor.moveToNext()) {
        final TransferBackupDetailEntity _item_1;
        _item_1 = new TransferBackupDetailEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
        final long _tmpTb_task;
        _tmpTb_task = _cursor.getLong(_cursorIndexOfTbTask);
        _item_1.setTb_task(_tmpTb_task);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item_1.setTb_total(_tmpTb_total);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item_1.setTb_completed(_tmpTb_completed);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item_1.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item_1.setTb_current(_tmpTb_current);
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item_1.setTb_name(_tmpTb_name);
        final String _tmpTb_source;
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _tmpTb_source = null;
        } else {
          _tmpTb_source = _cursor.getString(_cursorIndexOfTbSource);
        }
        _item_1.setTb_source(_tmpTb_source);
        final String _tmpTb_target;
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _tmpTb_target = null;
        } else {
          _tmpTb_target = _cursor.getString(_cursorIndexOfTbTarget);
        }
        _item_1.setTb_target(_tmpTb_target);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item_1.setTb_msg(_tmpTb_msg);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item_1.setTb_state(_tmpTb_state);
        final long _tmpTb_time;
        _tmpTb_time = _cursor.getLong(_cursorIndexOfTbTime);
        _item_1.setTb_time(_tmpTb_time);
        final long _tmpTb_mtime;
        _tmpTb_mtime = _cursor.getLong(_cursorIndexOfTbMtime);
        _item_1.setTb_mtime(_tmpTb_mtime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts matching rows without loading them, using the same placeholder expansion as the list
   * queries.
   */
  @Override
  public int getStateCount(final int... transferState) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(tb_id) from back_detail where tb_state in (");
    final int _inputSize = transferState.length;
    // Repeating a state in the list does not count rows twice, since IN only tests membership.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : transferState) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Only column 0 of the first row is read, so no column lookup by name is needed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count() yields one row, and the 0 fallback covers a cursor with no rows; getInt reads the
      // count as an int.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getCount() {
    // Counts non-NULL tb_id values across the whole table.
    final String _sql = "select count(tb_id) from back_detail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // getLong keeps the full count without narrowing it to int, unlike getStateCount.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed, since every column is read as a long, an int or a
   * String directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
