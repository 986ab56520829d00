/*
 * Stores download transfer records in the SQLite table task_cdown through Room. One instance holds
 * the RoomDatabase, an insert-or-replace adapter, a full-row update adapter, and one reusable
 * statement for each fixed-SQL update or delete. Each write binds its arguments first, then runs
 * inside a begin, setTransactionSuccessful, end sequence, so a thrown exception ends the
 * transaction without success and the change is rolled back. Each read acquires a RoomSQLiteQuery,
 * runs it through DBUtil.query and copies cursor rows into new TransferDownEntity objects. Methods
 * taking varargs build their IN lists per call, one placeholder per value, and bind values in the
 * order the placeholders were written.
 */
package com.bririfen.n1cloudlib.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bririfen.n1cloudlib.bean.entity.TransferDownEntity;
import com.bririfen.n1cloudlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TransferDownDao against a single RoomDatabase. The only state beyond the database is
 * the set of shared statements. For each one, acquire hands out the cached compiled statement, or
 * compiles a fresh one if the cached one is already in use, and release gives it back.
 */
@SuppressWarnings("unchecked")
public final class TransferDownDao_Impl implements TransferDownDao {
  /**
   * Every method runs against this database, which also supplies transactions, compiled statements
   * and the assertNotSuspendingTransaction check.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert. It binds all fourteen columns of an entity into an INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<TransferDownEntity> __insertionAdapterOfTransferDownEntity;

  /**
   * Used only by update. It rewrites all fourteen columns of the row whose tb_id equals the
   * entity's tb_id.
   */
  private final EntityDeletionOrUpdateAdapter<TransferDownEntity> __updateAdapterOfTransferDownEntity;

  /**
   * Backs updateTransfer. Each statement field below likewise backs the one method named after it,
   * so editing a query here changes that method only.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTransfer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFinished;

  private final SharedSQLiteStatement __preparedStmtOfUpdateError;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  /**
   * Takes no arguments, so updateStopAll only acquires, executes and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStopAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReady;

  /**
   * Backs delUpFinish. The state it deletes is fixed in the SQL rather than bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelUpFinish;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters and statement wrappers. The SQL text in each createQuery is compiled
   * when the statement is first acquired, not here, so a bad query surfaces on first use.
   */
  public TransferDownDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferDownEntity = new EntityInsertionAdapter<TransferDownEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, leaving the key to the table's
        // primary-key rule. OR REPLACE means a conflicting existing row is deleted and this one is
        // written in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `task_cdown` (`tb_id`,`tb_source`,`tb_target`,`tb_name`,`tb_type`,`tb_total`,`tb_state`,`tb_ctime`,`tb_current`,`tb_process`,`tb_completed`,`tb_chunk`,`tb_chunk_size`,`tb_msg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferDownEntity value) {
        // Position 1 always receives tb_id, and the nullif in the SQL decides whether it is kept.
        // Positions 2 to 14 follow the column list in createQuery exactly.
        stmt.bindLong(1, value.getTb_id());
        // Nullable strings bind NULL explicitly because bindString is not given null values. The
        // same pattern repeats for target, name and msg.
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
        // Primitive fields bind directly. Reordering the column list in createQuery requires
        // reordering these positions to match.
        stmt.bindLong(5, value.getTb_type());
        stmt.bindLong(6, value.getTb_total());
        stmt.bindLong(7, value.getTb_state());
        stmt.bindLong(8, value.getTb_ctime());
        stmt.bindLong(9, value.getTb_current());
        stmt.bindLong(10, value.getTb_process());
        stmt.bindLong(11, value.getTb_completed());
        stmt.bindLong(12, value.getTb_chunk());
        stmt.bindLong(13, value.getTb_chunk_size());
        if (value.getTb_msg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTb_msg());
        }
      }
    };
    this.__updateAdapterOfTransferDownEntity = new EntityDeletionOrUpdateAdapter<TransferDownEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. The exception
        // leaves update's transaction without setTransactionSuccessful, so nothing is kept.
        return "UPDATE OR ABORT `task_cdown` SET `tb_id` = ?,`tb_source` = ?,`tb_target` = ?,`tb_name` = ?,`tb_type` = ?,`tb_total` = ?,`tb_state` = ?,`tb_ctime` = ?,`tb_current` = ?,`tb_process` = ?,`tb_completed` = ?,`tb_chunk` = ?,`tb_chunk_size` = ?,`tb_msg` = ? WHERE `tb_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferDownEntity value) {
        // tb_id is written back to itself at position 1 and matched in the WHERE at position 15.
        // An entity whose id matches no row updates nothing and raises no error.
        stmt.bindLong(1, value.getTb_id());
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
        stmt.bindLong(5, value.getTb_type());
        stmt.bindLong(6, value.getTb_total());
        stmt.bindLong(7, value.getTb_state());
        stmt.bindLong(8, value.getTb_ctime());
        stmt.bindLong(9, value.getTb_current());
        stmt.bindLong(10, value.getTb_process());
        stmt.bindLong(11, value.getTb_completed());
        stmt.bindLong(12, value.getTb_chunk());
        stmt.bindLong(13, value.getTb_chunk_size());
        if (value.getTb_msg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTb_msg());
        }
        // The WHERE placeholder comes last. It must carry the same id as position 1, or the row's
        // key would change.
        stmt.bindLong(15, value.getTb_id());
      }
    };
    this.__preparedStmtOfUpdateTransfer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is tb_process, tb_total, tb_completed, tb_current, then tb_id in the
        // WHERE; updateTransfer binds in that order.
        final String _query = "update task_cdown set tb_process = ?,tb_total = ?,tb_completed = ? ,tb_current = ?  where tb_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is tb_process, tb_current, tb_state, then tb_id.
        final String _query = "update task_cdown set tb_process = ?,tb_current = ? , tb_state = ? where tb_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is tb_state, tb_msg, then tb_id.
        final String _query = "update task_cdown set  tb_state = ?, tb_msg = ? where tb_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update task_cdown set  tb_state = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStopAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows in state 2 or 0 move to state 1, and every other state is left alone. The values
        // are fixed in the SQL, so no binding happens.
        final String _query = "update task_cdown set  tb_state = 1 where tb_state = 2 or tb_state = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReady = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets state 2 and the total size in one statement, so the two cannot be seen
        // half-applied.
        final String _query = "update task_cdown set tb_state = 2 ,tb_total = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelUpFinish = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If tb_state has integer affinity, SQLite applies that affinity to the quoted '3' before
        // comparing, so it matches rows holding 3.
        final String _query = "delete from task_cdown where tb_state = '3'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the table, with no WHERE clause.
        final String _query = "delete from task_cdown";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TransferDownEntity entity) {
    // Throws if the calling thread is inside a suspending Room transaction. Each DAO method here
    // starts with this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. With tb_id 0, nullif sends NULL and the returned
      // value is the key SQLite chose. With tb_id 5, it is 5, replacing any earlier row with key
      // 5.
      final long _result = __insertionAdapterOfTransferDownEntity.insertAndReturnId(entity);
      // Marking success before endTransaction is what commits. If insertAndReturnId throws, this
      // is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TransferDownEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so callers cannot tell
      // whether a matching row existed.
      __updateAdapterOfTransferDownEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTransfer(final long fileId, final long length, final long completed,
      final long prgsCurTime) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is released in
    // the finally block, so it returns to the cache even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransfer.acquire();
    int _argIndex = 1;
    // length is bound to position 1 (tb_process) and to position 2 (tb_total). completed goes to
    // tb_completed and prgsCurTime to tb_current. For a call (7, 1000, 400, 55), row 7 ends with
    // tb_process 1000, tb_total 1000, tb_completed 400 and tb_current 55.
    _stmt.bindLong(_argIndex, length);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, length);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, completed);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, prgsCurTime);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, which is ignored. An unknown fileId is
      // a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction can still use it.
      __preparedStmtOfUpdateTransfer.release(_stmt);
    }
  }

  @Override
  public void updateFinished(final long fileId, final long tb_process,
      final int tb_state, final long prgsCurTim) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinished.acquire();
    int _argIndex = 1;
    // tb_process comes from its own argument, and prgsCurTim is written to tb_current.
    _stmt.bindLong(_argIndex, tb_process);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, prgsCurTim);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 4;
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

  @Override
  public void updateError(final long fileId, final int tb_state, final int errorCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateError.acquire();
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
      __preparedStmtOfUpdateError.release(_stmt);
    }
  }

  @Override
  public void updateState(final long id, final int tb_state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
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

  @Override
  public void updateReady(final long fileId, final long fileSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReady.acquire();
    int _argIndex = 1;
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
  public void delUpFinish() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelUpFinish.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelUpFinish.release(_stmt);
    }
  }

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

  @Override
  public List<TransferDownEntity> getAll() {
    final String _sql = "select * from task_cdown";
    // Acquires a pooled query object with zero arguments. It is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks a column, rather than reading a
      // wrong index. The indexes are looked up once and reused for every row.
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
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      // The list is pre-sized to the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<TransferDownEntity> _result = new ArrayList<TransferDownEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferDownEntity _item;
        _item = new TransferDownEntity();
        _item.setTb_id(_cursor.getLong(_cursorIndexOfTbId));
        // Each nullable text column is checked with isNull first, so a NULL in the database stays
        // null in the entity instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _item.setTb_source(null);
        } else {
          _item.setTb_source(_cursor.getString(_cursorIndexOfTbSource));
        }
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _item.setTb_target(null);
        } else {
          _item.setTb_target(_cursor.getString(_cursorIndexOfTbTarget));
        }
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _item.setTb_name(null);
        } else {
          _item.setTb_name(_cursor.getString(_cursorIndexOfTbName));
        }
        // Integer columns are read with getInt or getLong to match the entity's setter types. A
        // NULL stored there is read as 0.
        _item.setTb_type(_cursor.getInt(_cursorIndexOfTbType));
        _item.setTb_total(_cursor.getLong(_cursorIndexOfTbTotal));
        _item.setTb_state(_cursor.getInt(_cursorIndexOfTbState));
        _item.setTb_ctime(_cursor.getLong(_cursorIndexOfTbCtime));
        _item.setTb_current(_cursor.getLong(_cursorIndexOfTbCurrent));
        _item.setTb_process(_cursor.getLong(_cursorIndexOfTbProcess));
        _item.setTb_completed(_cursor.getLong(_cursorIndexOfTbCompleted));
        _item.setTb_chunk(_cursor.getInt(_cursorIndexOfTbChunk));
        _item.setTb_chunk_size(_cursor.getLong(_cursorIndexOfTbChunkSize));
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _item.setTb_msg(null);
        } else {
          _item.setTb_msg(_cursor.getString(_cursorIndexOfTbMsg));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransferDownEntity> getTransferStateDesc(final String orderBy, final int start,
      final int end, final int... transferState) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With transferState {2, 3}, the finished SQL is "select * from task_cdown where tb_state
    // in(?,?)  order by <col> desc limit ?,? ".
    _stringBuilder.append("select * from task_cdown where tb_state in(");
    final int _inputSize = transferState.length;
    // Writes one comma-separated "?" per state. An empty array gives an empty IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  order by ");
    // orderBy is spliced in as a quoted column name, since a bound value would be a constant that
    // leaves the rows unordered.
    _stringBuilder.append(StringUtils.quoteIdentifier(orderBy));
    _stringBuilder.append(" desc limit ");
    // The offset and count stay bound parameters. Only the column name is spliced into the text.
    _stringBuilder.append("?");
    _stringBuilder.append(",");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // The argument count must match the number of placeholders exactly. The n + 1 + 1 form
    // mirrors how the string was built.
    final int _argCount = _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // States fill positions 1 to n in array order.
    for (int _item : transferState) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // With n = 2 states, start goes to position 3 and end to position 4, matching the two
    // placeholders written after the IN list.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory, so rows are read straight from the
    // database cursor and the cursor must be closed in the finally block.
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
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      // Each row becomes a new entity, and the list keeps the cursor's ORDER BY order.
      final List<TransferDownEntity> _result = new ArrayList<TransferDownEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferDownEntity _item_1;
        _item_1 = new TransferDownEntity();
        _item_1.setTb_id(_cursor.getLong(_cursorIndexOfTbId));
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _item_1.setTb_source(null);
        } else {
          _item_1.setTb_source(_cursor.getString(_cursorIndexOfTbSource));
        }
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _item_1.setTb_target(null);
        } else {
          _item_1.setTb_target(_cursor.getString(_cursorIndexOfTbTarget));
        }
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _item_1.setTb_name(null);
        } else {
          _item_1.setTb_name(_cursor.getString(_cursorIndexOfTbName));
        }
        _item_1.setTb_type(_cursor.getInt(_cursorIndexOfTbType));
        _item_1.setTb_total(_cursor.getLong(_cursorIndexOfTbTotal));
        _item_1.setTb_state(_cursor.getInt(_cursorIndexOfTbState));
        _item_1.setTb_ctime(_cursor.getLong(_cursorIndexOfTbCtime));
        _item_1.setTb_current(_cursor.getLong(_cursorIndexOfTbCurrent));
        _item_1.setTb_process(_cursor.getLong(_cursorIndexOfTbProcess));
        _item_1.setTb_completed(_cursor.getLong(_cursorIndexOfTbCompleted));
        _item_1.setTb_chunk(_cursor.getInt(_cursorIndexOfTbChunk));
        _item_1.setTb_chunk_size(_cursor.getLong(_cursorIndexOfTbChunkSize));
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _item_1.setTb_msg(null);
        } else {
          _item_1.setTb_msg(_cursor.getString(_cursorIndexOfTbMsg));
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransferDownEntity> getTransferStateAsc(final String orderBy, final int start,
      final int end, final int... transferState) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_cdown where tb_state in(");
    final int _inputSize = transferState.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  order by ");
    _stringBuilder.append(StringUtils.quoteIdentifier(orderBy));
    // Ascending order; LIMIT again reads start as the offset and end as the row count.
    _stringBuilder.append(" asc limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(",");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : transferState) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Same index math as the descending version: start at n + 1, end at n + 2.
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
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final List<TransferDownEntity> _result = new ArrayList<TransferDownEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferDownEntity _item_1;
        _item_1 = new TransferDownEntity();
        _item_1.setTb_id(_cursor.getLong(_cursorIndexOfTbId));
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _item_1.setTb_source(null);
        } else {
          _item_1.setTb_source(_cursor.getString(_cursorIndexOfTbSource));
        }
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _item_1.setTb_target(null);
        } else {
          _item_1.setTb_target(_cursor.getString(_cursorIndexOfTbTarget));
        }
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _item_1.setTb_name(null);
        } else {
          _item_1.setTb_name(_cursor.getString(_cursorIndexOfTbName));
        }
        _item_1.setTb_type(_cursor.getInt(_cursorIndexOfTbType));
        _item_1.setTb_total(_cursor.getLong(_cursorIndexOfTbTotal));
        _item_1.setTb_state(_cursor.getInt(_cursorIndexOfTbState));
        _item_1.setTb_ctime(_cursor.getLong(_cursorIndexOfTbCtime));
        _item_1.setTb_current(_cursor.getLong(_cursorIndexOfTbCurrent));
        _item_1.setTb_process(_cursor.getLong(_cursorIndexOfTbProcess));
        _item_1.setTb_completed(_cursor.getLong(_cursorIndexOfTbCompleted));
        _item_1.setTb_chunk(_cursor.getInt(_cursorIndexOfTbChunk));
        _item_1.setTb_chunk_size(_cursor.getLong(_cursorIndexOfTbChunkSize));
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _item_1.setTb_msg(null);
        } else {
          _item_1.setTb_msg(_cursor.getString(_cursorIndexOfTbMsg));
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(final int... transferState) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(tb_id) from task_cdown where tb_state in (");
    final int _inputSize = transferState.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list has placeholders, so the argument count equals the number of states.
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : transferState) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row, so the else branch is a guard. If no row comes back,
      // the result is 0.
      if(_cursor.moveToFirst()) {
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
  public TransferDownEntity getAppUrl(final String appUrl) {
    final String _sql = "select * from task_cdown where tb_target = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appUrl binds NULL. In SQL, tb_target = NULL is never true, so this call returns null.
    if (appUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appUrl);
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
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final TransferDownEntity _result;
      // Only the first matching row is read. With several rows sharing a tb_target and no ORDER
      // BY, which one is returned is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new TransferDownEntity();
        _result.setTb_id(_cursor.getLong(_cursorIndexOfTbId));
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _result.setTb_source(null);
        } else {
          _result.setTb_source(_cursor.getString(_cursorIndexOfTbSource));
        }
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _result.setTb_target(null);
        } else {
          _result.setTb_target(_cursor.getString(_cursorIndexOfTbTarget));
        }
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _result.setTb_name(null);
        } else {
          _result.setTb_name(_cursor.getString(_cursorIndexOfTbName));
        }
        _result.setTb_type(_cursor.getInt(_cursorIndexOfTbType));
        _result.setTb_total(_cursor.getLong(_cursorIndexOfTbTotal));
        _result.setTb_state(_cursor.getInt(_cursorIndexOfTbState));
        _result.setTb_ctime(_cursor.getLong(_cursorIndexOfTbCtime));
        _result.setTb_current(_cursor.getLong(_cursorIndexOfTbCurrent));
        _result.setTb_process(_cursor.getLong(_cursorIndexOfTbProcess));
        _result.setTb_completed(_cursor.getLong(_cursorIndexOfTbCompleted));
        _result.setTb_chunk(_cursor.getInt(_cursorIndexOfTbChunk));
        _result.setTb_chunk_size(_cursor.getLong(_cursorIndexOfTbChunkSize));
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _result.setTb_msg(null);
        } else {
          _result.setTb_msg(_cursor.getString(_cursorIndexOfTbMsg));
        }
      } else {
        // No match yields null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransferDownEntity> selectIds(final long... fileId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_cdown where tb_id in(");
    final int _inputSize = fileId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    // One placeholder per id. For fileId {4, 9}, the SQL ends with "in(?,?)", with 4 bound at 1
    // and 9 at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : fileId) {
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
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final List<TransferDownEntity> _result = new ArrayList<TransferDownEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferDownEntity _item_1;
        _item_1 = new TransferDownEntity();
        _item_1.setTb_id(_cursor.getLong(_cursorIndexOfTbId));
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _item_1.setTb_source(null);
        } else {
          _item_1.setTb_source(_cursor.getString(_cursorIndexOfTbSource));
        }
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _item_1.setTb_target(null);
        } else {
          _item_1.setTb_target(_cursor.getString(_cursorIndexOfTbTarget));
        }
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _item_1.setTb_name(null);
        } else {
          _item_1.setTb_name(_cursor.getString(_cursorIndexOfTbName));
        }
        _item_1.setTb_type(_cursor.getInt(_cursorIndexOfTbType));
        _item_1.setTb_total(_cursor.getLong(_cursorIndexOfTbTotal));
        _item_1.setTb_state(_cursor.getInt(_cursorIndexOfTbState));
        _item_1.setTb_ctime(_cursor.getLong(_cursorIndexOfTbCtime));
        _item_1.setTb_current(_cursor.getLong(_cursorIndexOfTbCurrent));
        _item_1.setTb_process(_cursor.getLong(_cursorIndexOfTbProcess));
        _item_1.setTb_completed(_cursor.getLong(_cursorIndexOfTbCompleted));
        _item_1.setTb_chunk(_cursor.getInt(_cursorIndexOfTbChunk));
        _item_1.setTb_chunk_size(_cursor.getLong(_cursorIndexOfTbChunkSize));
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _item_1.setTb_msg(null);
        } else {
          _item_1.setTb_msg(_cursor.getString(_cursorIndexOfTbMsg));
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransferDownEntity> selectStatus(final int... status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_cdown where tb_state in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Unlike the other state queries, the sort column is fixed here and nothing is spliced in.
    _stringBuilder.append(") order by tb_id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _cursorIndexOfTbMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_msg");
      final List<TransferDownEntity> _result = new ArrayList<TransferDownEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferDownEntity _item_1;
        _item_1 = new TransferDownEntity();
        _item_1.setTb_id(_cursor.getLong(_cursorIndexOfTbId));
        if (_cursor.isNull(_cursorIndexOfTbSource)) {
          _item_1.setTb_source(null);
        } else {
          _item_1.setTb_source(_cursor.getString(_cursorIndexOfTbSource));
        }
        if (_cursor.isNull(_cursorIndexOfTbTarget)) {
          _item_1.setTb_target(null);
        } else {
          _item_1.setTb_target(_cursor.getString(_cursorIndexOfTbTarget));
        }
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _item_1.setTb_name(null);
        } else {
          _item_1.setTb_name(_cursor.getString(_cursorIndexOfTbName));
        }
        _item_1.setTb_type(_cursor.getInt(_cursorIndexOfTbType));
        _item_1.setTb_total(_cursor.getLong(_cursorIndexOfTbTotal));
        _item_1.setTb_state(_cursor.getInt(_cursorIndexOfTbState));
        _item_1.setTb_ctime(_cursor.getLong(_cursorIndexOfTbCtime));
        _item_1.setTb_current(_cursor.getLong(_cursorIndexOfTbCurrent));
        _item_1.setTb_process(_cursor.getLong(_cursorIndexOfTbProcess));
        _item_1.setTb_completed(_cursor.getLong(_cursorIndexOfTbCompleted));
        _item_1.setTb_chunk(_cursor.getInt(_cursorIndexOfTbChunk));
        _item_1.setTb_chunk_size(_cursor.getLong(_cursorIndexOfTbChunkSize));
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _item_1.setTb_msg(null);
        } else {
          _item_1.setTb_msg(_cursor.getString(_cursorIndexOfTbMsg));
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateStateIds(final int tb_state, final long... ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update task_cdown set  tb_state = ");
    // The state placeholder comes before the IN list, so it takes position 1 and the ids start at
    // 2.
    _stringBuilder.append("?");
    _stringBuilder.append(" where tb_id in(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL length changes with the number of ids, so a new statement is compiled for each call
    // instead of using a shared one.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_state);
    // For tb_state 3 and ids {7, 9}, 3 is bound at 1, 7 at 2 and 9 at 3.
    _argIndex = 2;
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

  @Override
  public void updateStatus(final int toState, final int... formState) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update task_cdown set  tb_state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where tb_state in(");
    final int _inputSize = formState.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // toState takes position 1, and the states to match follow from position 2 in array order.
    _stmt.bindLong(_argIndex, toState);
    _argIndex = 2;
    for (int _item : formState) {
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

  @Override
  public void delIds(final long... fileIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from task_cdown where tb_id in(");
    final int _inputSize = fileIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : fileIds) {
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

  @Override
  public void delStatus(final int... status) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from task_cdown where tb_state in(");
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

  @Override
  public List<TransferDownEntity> getTransferState(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is pre-sized from the row count and filled in cursor order.
      final List<TransferDownEntity> _result = new ArrayList<TransferDownEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransferDownEntity _item;
        // Uses the lenient converter, because a caller-built query may select only some columns.
        _item = __entityCursorConverter_comSgwN1cloudlibBeanEntityTransferDownEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list because every column maps to a String, int or long, which need no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Turns the cursor's current row into an entity, reading only columns present in the result.
   * Fields for absent columns keep whatever a new TransferDownEntity holds.
   */
  private  TransferDownEntity __entityCursorConverter_comSgwN1cloudlibBeanEntityTransferDownEntity(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a missing column instead of throwing; each field below is
    // guarded by that check.
    final int _cursorIndexOfTbId = cursor.getColumnIndex("tb_id");
    final int _cursorIndexOfTbSource = cursor.getColumnIndex("tb_source");
    final int _cursorIndexOfTbTarget = cursor.getColumnIndex("tb_target");
    final int _cursorIndexOfTbName = cursor.getColumnIndex("tb_name");
    final int _cursorIndexOfTbType = cursor.getColumnIndex("tb_type");
    final int _cursorIndexOfTbTotal = cursor.getColumnIndex("tb_total");
    final int _cursorIndexOfTbState = cursor.getColumnIndex("tb_state");
    final int _cursorIndexOfTbCtime = cursor.getColumnIndex("tb_ctime");
    final int _cursorIndexOfTbCurrent = cursor.getColumnIndex("tb_current");
    final int _cursorIndexOfTbProcess = cursor.getColumnIndex("tb_process");
    final int _cursorIndexOfTbCompleted = cursor.getColumnIndex("tb_completed");
    final int _cursorIndexOfTbChunk = cursor.getColumnIndex("tb_chunk");
    final int _cursorIndexOfTbChunkSize = cursor.getColumnIndex("tb_chunk_size");
    final int _cursorIndexOfTbMsg = cursor.getColumnIndex("tb_msg");
    final TransferDownEntity _entity = new TransferDownEntity();
    // With a projection such as "select tb_id, tb_state", only these two guards pass and the other
    // twelve fields are not set.
    if (_cursorIndexOfTbId != -1) {
      final long _tmpTb_id;
      _tmpTb_id = cursor.getLong(_cursorIndexOfTbId);
      _entity.setTb_id(_tmpTb_id);
    }
    if (_cursorIndexOfTbSource != -1) {
      final String _tmpTb_source;
      // A present but NULL text column still becomes null, the same as in the strict readers
      // above.
      if (cursor.isNull(_cursorIndexOfTbSource)) {
        _tmpTb_source = null;
      } else {
        _tmpTb_source = cursor.getString(_cursorIndexOfTbSource);
      }
      _entity.setTb_source(_tmpTb_source);
    }
    if (_cursorIndexOfTbTarget != -1) {
      final String _tmpTb_target;
      if (cursor.isNull(_cursorIndexOfTbTarget)) {
        _tmpTb_target = null;
      } else {
        _tmpTb_target = cursor.getString(_cursorIndexOfTbTarget);
      }
      _entity.setTb_target(_tmpTb_target);
    }
    if (_cursorIndexOfTbName != -1) {
      final String _tmpTb_name;
      if (cursor.isNull(_cursorIndexOfTbName)) {
        _tmpTb_name = null;
      } else {
        _tmpTb_name = cursor.getString(_cursorIndexOfTbName);
      }
      _entity.setTb_name(_tmpTb_name);
    }
    if (_cursorIndexOfTbType != -1) {
      final int _tmpTb_type;
      _tmpTb_type = cursor.getInt(_cursorIndexOfTbType);
      _entity.setTb_type(_tmpTb_type);
    }
    if (_cursorIndexOfTbTotal != -1) {
      final long _tmpTb_total;
      _tmpTb_total = cursor.getLong(_cursorIndexOfTbTotal);
      _entity.setTb_total(_tmpTb_total);
    }
    if (_cursorIndexOfTbState != -1) {
      final int _tmpTb_state;
      _tmpTb_state = cursor.getInt(_cursorIndexOfTbState);
      _entity.setTb_state(_tmpTb_state);
    }
    if (_cursorIndexOfTbCtime != -1) {
      final long _tmpTb_ctime;
      _tmpTb_ctime = cursor.getLong(_cursorIndexOfTbCtime);
      _entity.setTb_ctime(_tmpTb_ctime);
    }
    if (_cursorIndexOfTbCurrent != -1) {
      final long _tmpTb_current;
      _tmpTb_current = cursor.getLong(_cursorIndexOfTbCurrent);
      _entity.setTb_current(_tmpTb_current);
    }
    if (_cursorIndexOfTbProcess != -1) {
      final long _tmpTb_process;
      _tmpTb_process = cursor.getLong(_cursorIndexOfTbProcess);
      _entity.setTb_process(_tmpTb_process);
    }
    if (_cursorIndexOfTbCompleted != -1) {
      final long _tmpTb_completed;
      _tmpTb_completed = cursor.getLong(_cursorIndexOfTbCompleted);
      _entity.setTb_completed(_tmpTb_completed);
    }
    if (_cursorIndexOfTbChunk != -1) {
      final int _tmpTb_chunk;
      _tmpTb_chunk = cursor.getInt(_cursorIndexOfTbChunk);
      _entity.setTb_chunk(_tmpTb_chunk);
    }
    if (_cursorIndexOfTbChunkSize != -1) {
      final long _tmpTb_chunk_size;
      _tmpTb_chunk_size = cursor.getLong(_cursorIndexOfTbChunkSize);
      _entity.setTb_chunk_size(_tmpTb_chunk_size);
    }
    if (_cursorIndexOfTbMsg != -1) {
      final String _tmpTb_msg;
      if (cursor.isNull(_cursorIndexOfTbMsg)) {
        _tmpTb_msg = null;
      } else {
        _tmpTb_msg = cursor.getString(_cursorIndexOfTbMsg);
      }
      _entity.setTb_msg(_tmpTb_msg);
    }
    // The cursor is not moved or closed here. The caller advances it and closes it.
    return _entity;
  }
}
