/*
 * Stores upload task rows in the SQLite table task_cupload through Room and reads them back,
 * implementing TransferUpDao on one RoomDatabase held for the object's whole life. The constructor
 * builds one insertion adapter and nine reusable update and delete statements. Each fixed write
 * method acquires its statement, binds values, runs it inside a transaction and releases it
 * afterward. Read methods borrow a pooled RoomSQLiteQuery, query through DBUtil, map each row
 * column by column onto a new TransferUpEntity, then close the cursor and release the query in
 * finally. Methods taking varargs build their SQL at call time with one placeholder per element,
 * and every method first asserts it is not inside a suspending transaction.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bririfen.n1cloudlib.bean.entity.TransferUpEntity;
import com.bririfen.n1cloudlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Apart from the pooled statement objects, every field is final and set once in the constructor,
 * so the class keeps no per-call state of its own between methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferUpDao_Impl implements TransferUpDao {
  // Every statement below is compiled against this database and every transaction is opened on it;
  // its schema must hold task_cupload with the fifteen columns the readers look up, or
  // getColumnIndexOrThrow fails at query time.
  private final RoomDatabase __db;

  // Writes a whole TransferUpEntity with INSERT OR REPLACE, so an id that already exists
  // overwrites that row instead of failing; only insert uses it, and that is also where the new
  // row id comes back.
  private final EntityInsertionAdapter<TransferUpEntity> __insertionAdapterOfTransferUpEntity;

  // Each shared statement holds one compiled copy of its SQL; acquire returns the cached copy when
  // it is free, and every acquire must be paired with a release so later callers can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTransfer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFinished;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateError;

  // Backs the two-argument updateState overload, which changes only tb_state; the _1 suffix keeps
  // it apart from the statement of the three-argument overload.
  private final SharedSQLiteStatement __preparedStmtOfUpdateState_1;

  // Used by updateStopAll; its SQL has no placeholders, so nothing is bound before it runs.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStopAll;

  // Used by updateStartAll; like the stop statement it takes no arguments and runs the same rows
  // each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStartAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReady;

  // Used by deleteAll, the only fixed statement here that removes rows rather than updating them.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the adapter and statement objects; the SQL text is compiled when each one is first
  // acquired or used, so constructing this object does not run anything against the database.
  public TransferUpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferUpEntity = new EntityInsertionAdapter<TransferUpEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a tb_id of 0 into NULL, so a new entity whose id was never set is stored
        // without a caller-chosen key; any nonzero id is written as given and, with OR REPLACE,
        // overwrites an existing row with that id.
        return "INSERT OR REPLACE INTO `task_cupload` (`tb_id`,`tb_source`,`tb_target`,`tb_name`,`tb_type`,`tb_total`,`tb_state`,`tb_ctime`,`tb_current`,`tb_process`,`tb_completed`,`tb_chunk`,`tb_chunk_size`,`mtime`,`tb_msg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferUpEntity value) {
        // Bind positions 1 to 15 follow the column list in the insert text; reordering either side
        // without the other would write values into the wrong columns without any error.
        stmt.bindLong(1, value.getTb_id());
        // Nullable string fields go through bindNull because bindString does not accept null; the
        // numeric fields below are always bound as numbers and so are never stored as NULL by this
        // insert.
        if (value.getTb_source() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTb_source());
        }
        if (value.getTb_target() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTb_target());
        }
        if (value.getTb_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTb_name());
        }
        // Fields 5 to 14 are all bound as 64-bit integers, including the ones the readers below
        // read back with getInt.
        stmt.bindLong(5, value.getTb_type());
        stmt.bindLong(6, value.getTb_total());
        stmt.bindLong(7, value.getTb_state());
        stmt.bindLong(8, value.getTb_ctime());
        stmt.bindLong(9, value.getTb_current());
        stmt.bindLong(10, value.getTb_process());
        stmt.bindLong(11, value.getTb_completed());
        stmt.bindLong(12, value.getTb_chunk());
        stmt.bindLong(13, value.getTb_chunk_size());
        stmt.bindLong(14, value.getMtime());
        // tb_msg is the last bound column and follows the same null rule as the other strings.
        if (value.getTb_msg() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTb_msg());
        }
      }
    };
    this.__preparedStmtOfUpdateTransfer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here, process, total, completed, current, id, fixes the bind
        // indexes that updateTransfer uses; tb_id is always the final one, for the where clause.
        final String _query = "update task_cupload set tb_process = ?,tb_total = ?,tb_completed = ? ,tb_current = ?  where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is process, current, state, id; updateFinished binds its finished
        // argument at position 2, so that value lands in tb_current.
        final String _query = "update task_cupload set tb_process = ?,tb_current = ? , tb_state = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // updateState and updateError both use this same text; the second placeholder receives an
        // int code that is written into the tb_msg column.
        final String _query = "update task_cupload set  tb_state = ?,tb_msg = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same statement text as the three-argument updateState, kept in its own shared statement
        // object for updateError.
        final String _query = "update task_cupload set  tb_state = ?, tb_msg = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only tb_state changes here, so tb_msg and every progress column keep their previous
        // values.
        final String _query = "update task_cupload set  tb_state = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStopAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholders: every row whose tb_state is 2 or 0 becomes 1, and rows in any other
        // state are left untouched.
        final String _query = "update task_cupload set  tb_state = 1 where tb_state = 2 or tb_state = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStartAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Counterpart of the stop statement: rows at 1 or 0 become 2, and a row already at 2 is
        // not matched and so not rewritten.
        final String _query = "update task_cupload set  tb_state = 2 where tb_state = 1 or tb_state = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReady = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets tb_state to 2 for the given id no matter what state the row had before, while
        // storing the new total in the same update.
        final String _query = "update task_cupload set tb_state = 2 ,tb_total = ?  where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unfiltered delete that empties the whole table in one statement.
        final String _query = "delete from task_cupload";
        return _query;
      }
    };
  }

  // Returns the row id that insertAndReturnId reports for the inserted or replaced row; the single
  // write sits in a transaction so that a thrown exception leaves no partial change.
  @Override
  public long insert(final TransferUpEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransferUpEntity.insertAndReturnId(entity);
      // Marked successful only after the insert returns; if the insert throws, endTransaction in
      // finally ends the transaction without this mark and rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes progress counters for one row chosen by tb_id; the affected-row count from
  // executeUpdateDelete is discarded, so an id with no row simply updates nothing and reports
  // nothing.
  @Override
  public void updateTransfer(final long tb_id, final long tb_total, final long tb_completed,
      final long tb_current) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before beginTransaction while this caller holds the statement through
    // acquire, so no other caller binds into the same compiled copy at the same time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransfer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_total);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tb_total);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tb_completed);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, tb_current);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, tb_id);
    // The transaction wraps only the execute call; binding above does not touch the database.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the statement returns to its shared slot
      // even when the update throws; without the release every later call would get a freshly
      // compiled copy instead.
      __preparedStmtOfUpdateTransfer.release(_stmt);
    }
  }

  // The method's parameter order differs from the SQL placeholder order, so the binds follow the
  // SQL: tb_id 7, tb_process 100, state 3 and finished 5000 bind positions 1 to 4 as 100, 5000, 3
  // and 7.
  @Override
  public void updateFinished(final long tb_id, final long tb_process, final int state,
      final long finished) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinished.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_process);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, finished);
    _argIndex = 3;
    // state is an int and is widened to long for binding, as every numeric argument in this class
    // is.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, tb_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinished.release(_stmt);
    }
  }

  // Sets tb_state and stores errorCode in tb_msg for one id; since tb_msg is read back with
  // getString, a stored code of 12 comes back as the text "12".
  @Override
  public void updateState(final long tb_id, final int state, final int errorCode) {
    // Thrown here if the current thread is inside a suspending transaction, before any statement
    // is acquired, so nothing needs releasing on that path.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tb_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  // Same SQL and binding layout as the three-argument updateState, run through its own shared
  // statement: state at position 1, the code at 2 and tb_id at 3.
  @Override
  public void updateError(final long tb_id, final int state, final int errorCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateError.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tb_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateError.release(_stmt);
    }
  }

  // Changes only tb_state for one id; tb_msg keeps whatever was last written there, so a message
  // stored by an earlier updateError survives this call.
  @Override
  public void updateState(final long tb_id, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tb_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState_1.release(_stmt);
    }
  }

  // Bulk state change over all matching rows in one statement and one transaction, so either every
  // matching row changes or, on failure, none does.
  @Override
  public void updateStopAll() {
    __db.assertNotSuspendingTransaction();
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

  // Same shape as updateStopAll with the opposite mapping of states; with no arguments it
  // acquires, runs and releases.
  @Override
  public void updateStartAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStartAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStartAll.release(_stmt);
    }
  }

  // Stores fileSize into tb_total and sets state 2 for one id; fileSize binds at position 1 and
  // tb_id at 2, following the SQL text.
  @Override
  public void updateReady(final long tb_id, final long fileSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReady.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tb_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReady.release(_stmt);
    }
  }

  // Empties the table in one transaction; nothing is returned, so the number of removed rows is
  // not reported.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every row, in no particular order because the SQL has no order by; an empty table
  // yields an empty list, never null.
  @Override
  public List<TransferUpEntity> getAll() {
    final String _sql = "select * from task_cupload";
    // Borrows a pooled query object declared with zero arguments; it is released in finally only
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag skips copying the cursor into memory and no cancellation signal is passed;
    // the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop, and getColumnIndexOrThrow throws if
      // the result lacks a column, so a schema mismatch fails at once instead of leaving fields at
      // their defaults.
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbType = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_type");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_process");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk");
      final int _cursorIndexOfTbChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk_size");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      // Sized from getCount so the list need not grow while rows are added.
      final List<TransferUpEntity> _result = new ArrayList<TransferUpEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferUpEntity _item;
        _item = new TransferUpEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item.setTb_id(_tmpTb_id);
        final String _tmpTb_source;
        // String columns test isNull first so a stored NULL stays null; the numeric columns below
        // are read straight with getLong or getInt, which give 0 for NULL.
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
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item.setTb_name(_tmpTb_name);
        final int _tmpTb_type;
        _tmpTb_type = _cursor.getInt(_cursorIndexOfTbType);
        _item.setTb_type(_tmpTb_type);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item.setTb_total(_tmpTb_total);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item.setTb_state(_tmpTb_state);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item.setTb_current(_tmpTb_current);
        final long _tmpTb_process;
        _tmpTb_process = _cursor.getLong(_cursorIndexOfTbProcess);
        _item.setTb_process(_tmpTb_process);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item.setTb_completed(_tmpTb_completed);
        final int _tmpTb_chunk;
        _tmpTb_chunk = _cursor.getInt(_cursorIndexOfTbChunk);
        _item.setTb_chunk(_tmpTb_chunk);
        final long _tmpTb_chunk_size;
        _tmpTb_chunk_size = _cursor.getLong(_cursorIndexOfTbChunkSize);
        _item.setTb_chunk_size(_tmpTb_chunk_size);
        final long _tmpMtime;
        _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
        _item.setMtime(_tmpMtime);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item.setTb_msg(_tmpTb_msg);
        // One entity per cursor row, appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query keeps the order the borrow needs: the query
      // goes back to the pool only once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows whose tb_state is any of the given values, sorted descending by the
  // column named in orderStr.
  @Override
  public List<TransferUpEntity> getTransferStateDesc(final String orderStr, final int start,
      final int end, final int... state) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_cupload where tb_state in(");
    // With zero states the IN list gets no placeholders and the argument count falls to just the
    // two limit values.
    final int _inputSize = state.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  order by ");
    // orderStr is spliced in as a quoted column name; bound as a value it would be a constant, not
    // a column.
    _stringBuilder.append(StringUtils.quoteIdentifier(orderStr));
    // SQLite reads limit a,b as offset a followed by a row count b, so start skips rows and end
    // caps how many come back: start 20 with end 10 returns rows 21 to 30 of the ordering.
    _stringBuilder.append(" desc limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(",");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // The count is 2 fixed placeholders plus one per state, so it must match the placeholders
    // appended above.
    final int _argCount = _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // States take positions 1 to n, then start and end take n+1 and n+2; for states {0, 2}, start
    // 20 and end 10, positions 1 to 4 receive 0, 2, 20 and 10.
    for (int _item : state) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Set explicitly rather than carried over from the loop, giving the same n+1 the loop ends on.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Row mapping is the same as in getAll; only the SQL and its bindings differ.
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbType = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_type");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_process");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk");
      final int _cursorIndexOfTbChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk_size");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final List<TransferUpEntity> _result = new ArrayList<TransferUpEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferUpEntity _item_1;
        _item_1 = new TransferUpEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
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
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item_1.setTb_name(_tmpTb_name);
        final int _tmpTb_type;
        _tmpTb_type = _cursor.getInt(_cursorIndexOfTbType);
        _item_1.setTb_type(_tmpTb_type);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item_1.setTb_total(_tmpTb_total);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item_1.setTb_state(_tmpTb_state);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item_1.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item_1.setTb_current(_tmpTb_current);
        final long _tmpTb_process;
        _tmpTb_process = _cursor.getLong(_cursorIndexOfTbProcess);
        _item_1.setTb_process(_tmpTb_process);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item_1.setTb_completed(_tmpTb_completed);
        final int _tmpTb_chunk;
        _tmpTb_chunk = _cursor.getInt(_cursorIndexOfTbChunk);
        _item_1.setTb_chunk(_tmpTb_chunk);
        final long _tmpTb_chunk_size;
        _tmpTb_chunk_size = _cursor.getLong(_cursorIndexOfTbChunkSize);
        _item_1.setTb_chunk_size(_tmpTb_chunk_size);
        final long _tmpMtime;
        _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
        _item_1.setMtime(_tmpMtime);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item_1.setTb_msg(_tmpTb_msg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as getTransferStateDesc except for asc: the same binding layout, the same offset then
  // count reading of start and end, and the same quoted ordering column.
  @Override
  public List<TransferUpEntity> getTransferStateAsc(final String orderStr, final int start,
      final int end, final int... state) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_cupload where tb_state in(");
    final int _inputSize = state.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  order by ");
    _stringBuilder.append(StringUtils.quoteIdentifier(orderStr));
    _stringBuilder.append(" asc limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(",");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // Two fixed limit placeholders plus one per state, matching what was appended above.
    final int _argCount = _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : state) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbType = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_type");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_process");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk");
      final int _cursorIndexOfTbChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk_size");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final List<TransferUpEntity> _result = new ArrayList<TransferUpEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferUpEntity _item_1;
        _item_1 = new TransferUpEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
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
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item_1.setTb_name(_tmpTb_name);
        final int _tmpTb_type;
        _tmpTb_type = _cursor.getInt(_cursorIndexOfTbType);
        _item_1.setTb_type(_tmpTb_type);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item_1.setTb_total(_tmpTb_total);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item_1.setTb_state(_tmpTb_state);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item_1.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item_1.setTb_current(_tmpTb_current);
        final long _tmpTb_process;
        _tmpTb_process = _cursor.getLong(_cursorIndexOfTbProcess);
        _item_1.setTb_process(_tmpTb_process);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item_1.setTb_completed(_tmpTb_completed);
        final int _tmpTb_chunk;
        _tmpTb_chunk = _cursor.getInt(_cursorIndexOfTbChunk);
        _item_1.setTb_chunk(_tmpTb_chunk);
        final long _tmpTb_chunk_size;
        _tmpTb_chunk_size = _cursor.getLong(_cursorIndexOfTbChunkSize);
        _item_1.setTb_chunk_size(_tmpTb_chunk_size);
        final long _tmpMtime;
        _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
        _item_1.setMtime(_tmpMtime);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item_1.setTb_msg(_tmpTb_msg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose tb_state is any of the given values; count(tb_id) skips rows whose tb_id is
  // NULL.
  @Override
  public int getCount(final int... state) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(tb_id) from task_cupload where tb_state in (");
    final int _inputSize = state.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the state values are arguments here; there are no limit placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : state) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without group by returns a single row, so moveToFirst succeeds and column 0
      // holds the count; the fallback of 0 covers an empty cursor.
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

  // Looks up rows by exact tb_source match and maps only the first one; later matches are ignored,
  // and no match returns null.
  @Override
  public TransferUpEntity getAppUrl(final String url) {
    final String _sql = "select * from task_cupload where tb_source = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and tb_source = NULL is never true in SQL, so a null argument returns
    // null even when some rows have a NULL tb_source.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbType = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_type");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_process");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk");
      final int _cursorIndexOfTbChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk_size");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final TransferUpEntity _result;
      // moveToFirst decides the result: true builds one entity from the first row, false leaves
      // the result null.
      if (_cursor.moveToFirst()) {
        _result = new TransferUpEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _result.setTb_id(_tmpTb_id);
        final String _tmpTb_source;
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _tmpTb_source = null;
        } else {
          _tmpTb_source = _cursor.getString(_cursorIndexOfTbSource);
        }
        _result.setTb_source(_tmpTb_source);
        final String _tmpTb_target;
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _tmpTb_target = null;
        } else {
          _tmpTb_target = _cursor.getString(_cursorIndexOfTbTarget);
        }
        _result.setTb_target(_tmpTb_target);
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _result.setTb_name(_tmpTb_name);
        final int _tmpTb_type;
        _tmpTb_type = _cursor.getInt(_cursorIndexOfTbType);
        _result.setTb_type(_tmpTb_type);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _result.setTb_total(_tmpTb_total);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _result.setTb_state(_tmpTb_state);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _result.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _result.setTb_current(_tmpTb_current);
        final long _tmpTb_process;
        _tmpTb_process = _cursor.getLong(_cursorIndexOfTbProcess);
        _result.setTb_process(_tmpTb_process);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _result.setTb_completed(_tmpTb_completed);
        final int _tmpTb_chunk;
        _tmpTb_chunk = _cursor.getInt(_cursorIndexOfTbChunk);
        _result.setTb_chunk(_tmpTb_chunk);
        final long _tmpTb_chunk_size;
        _tmpTb_chunk_size = _cursor.getLong(_cursorIndexOfTbChunkSize);
        _result.setTb_chunk_size(_tmpTb_chunk_size);
        final long _tmpMtime;
        _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
        _result.setMtime(_tmpMtime);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _result.setTb_msg(_tmpTb_msg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches rows whose tb_id appears in ids, in no guaranteed order; ids with no row are skipped,
  // and a repeated id does not repeat its row because IN only tests membership.
  @Override
  public List<TransferUpEntity> selectIds(final long... ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_cupload where tb_id in(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id binds at the next position from 1, so ids {4, 8} fill two placeholders and the query
    // is declared with two arguments.
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbType = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_type");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_process");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk");
      final int _cursorIndexOfTbChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk_size");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final List<TransferUpEntity> _result = new ArrayList<TransferUpEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferUpEntity _item_1;
        _item_1 = new TransferUpEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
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
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item_1.setTb_name(_tmpTb_name);
        final int _tmpTb_type;
        _tmpTb_type = _cursor.getInt(_cursorIndexOfTbType);
        _item_1.setTb_type(_tmpTb_type);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item_1.setTb_total(_tmpTb_total);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item_1.setTb_state(_tmpTb_state);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item_1.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item_1.setTb_current(_tmpTb_current);
        final long _tmpTb_process;
        _tmpTb_process = _cursor.getLong(_cursorIndexOfTbProcess);
        _item_1.setTb_process(_tmpTb_process);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item_1.setTb_completed(_tmpTb_completed);
        final int _tmpTb_chunk;
        _tmpTb_chunk = _cursor.getInt(_cursorIndexOfTbChunk);
        _item_1.setTb_chunk(_tmpTb_chunk);
        final long _tmpTb_chunk_size;
        _tmpTb_chunk_size = _cursor.getLong(_cursorIndexOfTbChunkSize);
        _item_1.setTb_chunk_size(_tmpTb_chunk_size);
        final long _tmpMtime;
        _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
        _item_1.setMtime(_tmpMtime);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item_1.setTb_msg(_tmpTb_msg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns full rows whose tb_state is any of the given values, sorted by tb_id ascending and
  // without paging.
  @Override
  public List<TransferUpEntity> selectStatus(final int... status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_cupload where tb_state in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by tb_id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values bind in the order given; order inside an IN list does not affect which rows match.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbSource = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_source");
      final int _cursorIndexOfTbTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_target");
      final int _cursorIndexOfTbName = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_name");
      final int _cursorIndexOfTbType = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_type");
      final int _cursorIndexOfTbTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_total");
      final int _cursorIndexOfTbState = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_state");
      final int _cursorIndexOfTbCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_ctime");
      final int _cursorIndexOfTbCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_current");
      final int _cursorIndexOfTbProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_process");
      final int _cursorIndexOfTbCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_completed");
      final int _cursorIndexOfTbChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk");
      final int _cursorIndexOfTbChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_chunk_size");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final List<TransferUpEntity> _result = new ArrayList<TransferUpEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferUpEntity _item_1;
        _item_1 = new TransferUpEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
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
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item_1.setTb_name(_tmpTb_name);
        final int _tmpTb_type;
        _tmpTb_type = _cursor.getInt(_cursorIndexOfTbType);
        _item_1.setTb_type(_tmpTb_type);
        final long _tmpTb_total;
        _tmpTb_total = _cursor.getLong(_cursorIndexOfTbTotal);
        _item_1.setTb_total(_tmpTb_total);
        final int _tmpTb_state;
        _tmpTb_state = _cursor.getInt(_cursorIndexOfTbState);
        _item_1.setTb_state(_tmpTb_state);
        final long _tmpTb_ctime;
        _tmpTb_ctime = _cursor.getLong(_cursorIndexOfTbCtime);
        _item_1.setTb_ctime(_tmpTb_ctime);
        final long _tmpTb_current;
        _tmpTb_current = _cursor.getLong(_cursorIndexOfTbCurrent);
        _item_1.setTb_current(_tmpTb_current);
        final long _tmpTb_process;
        _tmpTb_process = _cursor.getLong(_cursorIndexOfTbProcess);
        _item_1.setTb_process(_tmpTb_process);
        final long _tmpTb_completed;
        _tmpTb_completed = _cursor.getLong(_cursorIndexOfTbCompleted);
        _item_1.setTb_completed(_tmpTb_completed);
        final int _tmpTb_chunk;
        _tmpTb_chunk = _cursor.getInt(_cursorIndexOfTbChunk);
        _item_1.setTb_chunk(_tmpTb_chunk);
        final long _tmpTb_chunk_size;
        _tmpTb_chunk_size = _cursor.getLong(_cursorIndexOfTbChunkSize);
        _item_1.setTb_chunk_size(_tmpTb_chunk_size);
        final long _tmpMtime;
        _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
        _item_1.setMtime(_tmpMtime);
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item_1.setTb_msg(_tmpTb_msg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Compiles a fresh statement on each call instead of using a shared one, because the placeholder
  // count follows ids.length and differs between calls.
  @Override
  public void updateStateIds(final int state, final long... ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update task_cupload set  tb_state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where tb_id in(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // state takes position 1, so ids start at 2: state 3 with ids {5, 9} binds positions 1 to 3 as
    // 3, 5 and 9.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Every listed row changes in one statement inside the transaction, so a failure leaves none
      // of them changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Moves every row whose current tb_state is in status to state; for example state 1 with status
  // {0, 2} has the same effect as updateStopAll.
  @Override
  public void updateStatus(final int state, final int... status) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update task_cupload set  tb_state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where tb_state in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The new state binds at position 1 and the states to match start at 2, the same layout as
    // updateStateIds.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    for (int _item : status) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the rows whose tb_id is in ids in one transaction; ids with no row are ignored.
  @Override
  public void delIds(final long... ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from task_cupload where tb_id in(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose tb_state is any of the given values; with no placeholder list built
  // per call, the SQL is compiled fresh each time as in delIds.
  @Override
  public void delStatus(final int... status) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from task_cupload where tb_state in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : status) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a query built by the caller and maps each row through the lenient converter, which
  // accepts result sets missing some columns; sql is not released here and stays with the caller.
  @Override
  public List<TransferUpEntity> getTransferState(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // Same cursor options as the typed readers: no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final List<TransferUpEntity> _result = new java.util.ArrayList<TransferUpEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferUpEntity _item;
        _item = __entityCursorConverter_comSgwN1cloudlibBeanEntityTransferUpEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reports no type converters, since every column maps to a string or a primitive read directly
  // from the cursor.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Lenient mapper for arbitrary result sets: getColumnIndex gives -1 for an absent column, and
  // each -1 leaves that field as TransferUpEntity's constructor set it; a query selecting only
  // tb_id and tb_state fills those two and skips the other thirteen.
  private TransferUpEntity __entityCursorConverter_comSgwN1cloudlibBeanEntityTransferUpEntity(
      Cursor cursor) {
    // Indexes are looked up by name on every call, and getTransferState calls this once per row,
    // so the same fifteen lookups repeat for each row.
    final int index0 = cursor.getColumnIndex("tb_id");
    final int index1 = cursor.getColumnIndex("tb_source");
    final int index2 = cursor.getColumnIndex("tb_target");
    final int index3 = cursor.getColumnIndex("tb_name");
    final int index4 = cursor.getColumnIndex("tb_type");
    final int index5 = cursor.getColumnIndex("tb_total");
    final int index6 = cursor.getColumnIndex("tb_state");
    final int index7 = cursor.getColumnIndex("tb_ctime");
    final int index8 = cursor.getColumnIndex("tb_current");
    final int index9 = cursor.getColumnIndex("tb_process");
    final int index10 = cursor.getColumnIndex("tb_completed");
    final int index11 = cursor.getColumnIndex("tb_chunk");
    final int index12 = cursor.getColumnIndex("tb_chunk_size");
    final int index13 = cursor.getColumnIndex("mtime");
    final int index14 = cursor.getColumnIndex("tb_msg");
    TransferUpEntity item = new TransferUpEntity();
    // Every field follows the same pattern: set only when its column is present, with strings
    // checked for NULL and numbers read directly.
    if (index0 != -1) {
      long tmpTb_id;
      tmpTb_id = cursor.getLong(index0);
      item.setTb_id(tmpTb_id);
    }
    if (index1 != -1) {
      String tmpTb_source;
      if (cursor.isNull(index1)) {
        tmpTb_source = null;
      } else {
        tmpTb_source = cursor.getString(index1);
      }
      item.setTb_source(tmpTb_source);
    }
    if (index2 != -1) {
      String tmpTb_target;
      if (cursor.isNull(index2)) {
        tmpTb_target = null;
      } else {
        tmpTb_target = cursor.getString(index2);
      }
      item.setTb_target(tmpTb_target);
    }
    if (index3 != -1) {
      String tmpTb_name;
      if (cursor.isNull(index3)) {
        tmpTb_name = null;
      } else {
        tmpTb_name = cursor.getString(index3);
      }
      item.setTb_name(tmpTb_name);
    }
    if (index4 != -1) {
      int tmpTb_type;
      tmpTb_type = cursor.getInt(index4);
      item.setTb_type(tmpTb_type);
    }
    if (index5 != -1) {
      long tmpTb_total;
      tmpTb_total = cursor.getLong(index5);
      item.setTb_total(tmpTb_total);
    }
    if (index6 != -1) {
      int tmpTb_state;
      tmpTb_state = cursor.getInt(index6);
      item.setTb_state(tmpTb_state);
    }
    if (index7 != -1) {
      long tmpTb_ctime;
      tmpTb_ctime = cursor.getLong(index7);
      item.setTb_ctime(tmpTb_ctime);
    }
    if (index8 != -1) {
      long tmpTb_current;
      tmpTb_current = cursor.getLong(index8);
      item.setTb_current(tmpTb_current);
    }
    if (index9 != -1) {
      long tmpTb_process;
      tmpTb_process = cursor.getLong(index9);
      item.setTb_process(tmpTb_process);
    }
    if (index10 != -1) {
      long tmpTb_completed;
      tmpTb_completed = cursor.getLong(index10);
      item.setTb_completed(tmpTb_completed);
    }
    if (index11 != -1) {
      int tmpTb_chunk;
      tmpTb_chunk = cursor.getInt(index11);
      item.setTb_chunk(tmpTb_chunk);
    }
    if (index12 != -1) {
      long tmpTb_chunk_size;
      tmpTb_chunk_size = cursor.getLong(index12);
      item.setTb_chunk_size(tmpTb_chunk_size);
    }
    if (index13 != -1) {
      long tmpMtime;
      tmpMtime = cursor.getLong(index13);
      item.setMtime(tmpMtime);
    }
    if (index14 != -1) {
      String tmpTb_msg;
      if (cursor.isNull(index14)) {
        tmpTb_msg = null;
      } else {
        tmpTb_msg = cursor.getString(index14);
      }
      item.setTb_msg(tmpTb_msg);
    }
    return item;
  }
}
