/*
 * Maps rows of the share_cdown table to and from TransferShareDownEntity objects through Room on
 * top of SQLite. Fixed-text writes are built once in the constructor as reusable statements.
 * Writes that filter on a list of ids or states build their SQL on each call, with one placeholder
 * per array element. Every write runs in its own transaction, which is committed only if the
 * statement finished, and every read maps each selected row into a new entity. All methods block
 * the calling thread and first assert that it is not inside a suspending transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bririfen.n1cloudlib.bean.entity.TransferShareDownEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state held is the database and the reusable statement holders, so calls do not depend
 * on each other except through the rows they change.
 */
@SuppressWarnings("unchecked")
public final class TransferShareDownDao_Impl implements TransferShareDownDao {
  /**
   * Every method asserts against, opens transactions on or queries this database, and each adapter
   * and shared statement below is bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert; it binds all sixteen columns in declaration order, with tb_id first so
   * that it lines up with the nullif placeholder.
   */
  private final EntityInsertionAdapter<TransferShareDownEntity> __insertionAdapterOfTransferShareDownEntity;

  /**
   * Used only by update; it binds seventeen parameters, the sixteen SET values plus tb_id again
   * for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<TransferShareDownEntity> __updateAdapterOfTransferShareDownEntity;

  /**
   * Each SharedSQLiteStatement holds one fixed statement that Room compiles on first acquire and
   * reuses for later callers once it is released; a caller that acquires while another still holds
   * it gets a freshly compiled statement instead of waiting.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTransfer;

  /**
   * Backs updateFinished; four placeholders bound as tb_process, tb_current, tb_state, then tb_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFinished;

  /**
   * Backs updateError; three placeholders bound as tb_state, tb_msg, then tb_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateError;

  /**
   * Backs updateState; two placeholders, the new state then the row id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  /**
   * Backs updateStopAll; the statement has no placeholders, so nothing is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStopAll;

  /**
   * Backs updateReady; the state value is written into the SQL, so only tb_total and tb_id are
   * bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReady;

  /**
   * Backs delUpFinish; like the stop-all statement it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelUpFinish;

  /**
   * Backs deleteAll; it has no WHERE clause and no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and builds the adapter and statement objects; each SQL string is
   * handed over through createQuery and compiled when first acquired, so construction does not
   * itself run any SQL.
   */
  public TransferShareDownDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL and the binding rule; insertAndReturnId in insert
    // does the acquire, execute and release around them.
    this.__insertionAdapterOfTransferShareDownEntity = new EntityInsertionAdapter<TransferShareDownEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound tb_id of 0 into NULL so the database picks the key, for
        // example a new entity with tb_id 0 comes back with the id the database chose; any other
        // tb_id is used as given, and OR REPLACE removes an existing row that has that key before
        // inserting.
        return "INSERT OR REPLACE INTO `share_cdown` (`tb_id`,`tb_user`,`tb_jid`,`tb_source`,`tb_target`,`tb_name`,`tb_type`,`tb_total`,`tb_state`,`tb_ctime`,`tb_current`,`tb_process`,`tb_completed`,`tb_chunk`,`tb_chunk_size`,`tb_msg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferShareDownEntity value) {
        // Position 1 feeds the nullif, so a value of 0 here is what asks for a new key.
        stmt.bindLong(1, value.getTb_id());
        // bindString does not take null, so each nullable string column is bound with bindNull
        // when its getter returns null; this pattern repeats for user, jid, source, target, name
        // and msg.
        if (value.getTb_user() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTb_user());
        }
        if (value.getTb_jid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTb_jid());
        }
        if (value.getTb_source() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTb_source());
        }
        if (value.getTb_target() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTb_target());
        }
        if (value.getTb_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTb_name());
        }
        // Numeric columns are bound as long whether the getter returns int or long; int values
        // widen with no loss.
        stmt.bindLong(7, value.getTb_type());
        stmt.bindLong(8, value.getTb_total());
        stmt.bindLong(9, value.getTb_state());
        stmt.bindLong(10, value.getTb_ctime());
        stmt.bindLong(11, value.getTb_current());
        stmt.bindLong(12, value.getTb_process());
        stmt.bindLong(13, value.getTb_completed());
        stmt.bindLong(14, value.getTb_chunk());
        stmt.bindLong(15, value.getTb_chunk_size());
        // tb_msg is the sixteenth and last column, matching the final placeholder in the INSERT.
        if (value.getTb_msg() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTb_msg());
        }
      }
    };
    // Only update uses this adapter, through handle, which runs the statement once for the given
    // entity.
    this.__updateAdapterOfTransferShareDownEntity = new EntityDeletionOrUpdateAdapter<TransferShareDownEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation aborts the statement and the exception reaches the
        // caller of update, where the surrounding transaction is then rolled back; tb_id is set to
        // the same value the WHERE clause matches.
        return "UPDATE OR ABORT `share_cdown` SET `tb_id` = ?,`tb_user` = ?,`tb_jid` = ?,`tb_source` = ?,`tb_target` = ?,`tb_name` = ?,`tb_type` = ?,`tb_total` = ?,`tb_state` = ?,`tb_ctime` = ?,`tb_current` = ?,`tb_process` = ?,`tb_completed` = ?,`tb_chunk` = ?,`tb_chunk_size` = ?,`tb_msg` = ? WHERE `tb_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferShareDownEntity value) {
        // Position 1 sets tb_id and position 17 matches it, both from getTb_id, so the key of the
        // row never changes through this path.
        stmt.bindLong(1, value.getTb_id());
        if (value.getTb_user() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTb_user());
        }
        if (value.getTb_jid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTb_jid());
        }
        if (value.getTb_source() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTb_source());
        }
        if (value.getTb_target() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTb_target());
        }
        if (value.getTb_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTb_name());
        }
        stmt.bindLong(7, value.getTb_type());
        stmt.bindLong(8, value.getTb_total());
        stmt.bindLong(9, value.getTb_state());
        stmt.bindLong(10, value.getTb_ctime());
        stmt.bindLong(11, value.getTb_current());
        stmt.bindLong(12, value.getTb_process());
        stmt.bindLong(13, value.getTb_completed());
        stmt.bindLong(14, value.getTb_chunk());
        stmt.bindLong(15, value.getTb_chunk_size());
        if (value.getTb_msg() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTb_msg());
        }
        // The WHERE value comes from the same getter as position 1; an entity whose tb_id matches
        // no row updates nothing and raises no error.
        stmt.bindLong(17, value.getTb_id());
      }
    };
    // Backs updateTransfer; the order of the placeholders in the SQL fixes the order of the
    // bindLong calls there.
    this.__preparedStmtOfUpdateTransfer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: tb_process, tb_total, tb_completed, tb_current, then tb_id.
        final String _query = "update share_cdown set tb_process = ?,tb_total = ?,tb_completed = ? ,tb_current = ?  where tb_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: tb_process, tb_current, tb_state, then tb_id.
        final String _query = "update share_cdown set tb_process = ?,tb_current = ? , tb_state = ? where tb_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: tb_state, tb_msg, then tb_id.
        final String _query = "update share_cdown set  tb_state = ?, tb_msg = ? where tb_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: tb_state, then tb_id.
        final String _query = "update share_cdown set  tb_state = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStopAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows in state 2 or 0 move to state 1; rows in any other state keep their value.
        final String _query = "update share_cdown set  tb_state = 1 where tb_state = 2 or tb_state = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReady = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The state is fixed at 2 in the SQL text, so only the total and the id are bound.
        final String _query = "update share_cdown set tb_state = 2 ,tb_total = ? where tb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelUpFinish = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches tb_state against the quoted literal '3' rather than a bound value.
        final String _query = "delete from share_cdown where tb_state = '3'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row of the table.
        final String _query = "delete from share_cdown";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported for the inserted row; with a tb_id of 0 this is the id the
   * database assigned, otherwise it is the tb_id that was given.
   */
  @Override
  public long insert(final TransferShareDownEntity entity) {
    // Room throws here if the thread is inside a suspending transaction, before any work is
    // started.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Acquiring, binding, executing and releasing the insert statement all happen inside this
      // call, within the open transaction.
      final long _result = __insertionAdapterOfTransferShareDownEntity.insertAndReturnId(entity);
      // Marked successful only after the insert returned; if it threw, endTransaction rolls the
      // insert back and the exception propagates.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, so the transaction is closed on both the success and the failure path.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose tb_id equals the entity's; the affected-row count
   * from handle is discarded, so callers cannot tell whether a row matched.
   */
  @Override
  public void update(final TransferShareDownEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE for this entity, run inside the transaction opened just above.
      __updateAdapterOfTransferShareDownEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes progress fields of the single row with tb_id fileId; the arguments are bound into the
   * five placeholders in the order the SQL lists its columns.
   */
  @Override
  public void updateTransfer(final long fileId, final long length, final long completed,
      final long prgsCurTime) {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the shared compiled statement, or a new one if it is already held; it must
    // be paired with the release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransfer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, length);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, length);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, completed);
    _argIndex = 4;
    // Position 4 fills tb_current with prgsCurTime.
    _stmt.bindLong(_argIndex, prgsCurTime);
    _argIndex = 5;
    // The row key is always the last placeholder, at position 5.
    _stmt.bindLong(_argIndex, fileId);
    // Binding is finished before the transaction opens, so the transaction covers only the
    // execution.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement can be reused by the next caller whether or
      // not the update succeeded.
      __preparedStmtOfUpdateTransfer.release(_stmt);
    }
  }

  /**
   * Sets tb_process, tb_current and tb_state of one row in a single statement; for example
   * updateFinished(7, p, s, t) binds p, t, s, 7 into positions 1 to 4.
   */
  @Override
  public void updateFinished(final long fileId, final long tb_process, final int tb_state,
      final long prgsCurTim) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinished.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_process);
    _argIndex = 2;
    // tb_current is the second placeholder, so prgsCurTim is bound before tb_state even though it
    // is the last parameter.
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
      // Returns the statement for reuse after the transaction has ended.
      __preparedStmtOfUpdateFinished.release(_stmt);
    }
  }

  /**
   * Sets tb_state of row fileId and stores errorCode in tb_msg; a fileId that matches no row
   * changes nothing.
   */
  @Override
  public void updateError(final long fileId, final int tb_state, final int errorCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateError.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 2;
    // The int errorCode is bound through bindLong into the tb_msg placeholder.
    _stmt.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so a failed update does not keep the shared statement checked out.
      __preparedStmtOfUpdateError.release(_stmt);
    }
  }

  /**
   * Changes only tb_state of the row whose tb_id equals id; other columns are untouched.
   */
  @Override
  public void updateState(final long id, final int tb_state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 2;
    // The id is the second and last placeholder.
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

  /**
   * Moves every row in state 2 or 0 to state 1 in one statement and one transaction, so readers
   * never see half of the rows moved.
   */
  @Override
  public void updateStopAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound, as the SQL has no placeholders.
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

  /**
   * Sets tb_state to 2 and tb_total to fileSize for the row fileId.
   */
  @Override
  public void updateReady(final long fileId, final long fileSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReady.acquire();
    int _argIndex = 1;
    // fileSize fills tb_total at position 1, and fileId the WHERE clause at position 2.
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

  /**
   * Deletes the rows matched by the literal '3' condition in its statement; all other rows are
   * kept.
   */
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

  /**
   * Empties the table in one transaction; rows removed here cannot be recovered through this
   * class.
   */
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

  /**
   * Returns every row as a new entity in cursor order, with no ORDER BY; an empty table gives an
   * empty list, never null.
   */
  @Override
  public List<TransferShareDownEntity> getAll() {
    final String _sql = "select * from share_cdown";
    // Takes a pooled query object with room for 0 arguments; it is handed back to the pool by
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it comes from the database rather than a copy; null means the
    // query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here instead
      // of yielding wrong values later.
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbUser = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_user");
      final int _cursorIndexOfTbJid = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_jid");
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
      // The list is sized by the cursor's row count, so it does not need to grow while rows are
      // added.
      final List<TransferShareDownEntity> _result = new ArrayList<TransferShareDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferShareDownEntity _item;
        _item = new TransferShareDownEntity();
        final long _tmpTb_id;
        // Numeric columns are read without an isNull check; on Android a NULL read through getLong
        // or getInt comes back as 0.
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item.setTb_id(_tmpTb_id);
        final String _tmpTb_user;
        // String columns keep SQL NULL as Java null instead of reading it through getString.
        if (_cursor.isNull(_cursorIndexOfTbUser)) {
          _tmpTb_user = null;
        } else {
          _tmpTb_user = _cursor.getString(_cursorIndexOfTbUser);
        }
        _item.setTb_user(_tmpTb_user);
        final String _tmpTb_jid;
        if (_cursor.isNull(_cursorIndexOfTbJid)) {
          _tmpTb_jid = null;
        } else {
          _tmpTb_jid = _cursor.getString(_cursorIndexOfTbJid);
        }
        _item.setTb_jid(_tmpTb_jid);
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
        final String _tmpTb_name;
        if (_cursor.isNull(_cursorIndexOfTbName)) {
          _tmpTb_name = null;
        } else {
          _tmpTb_name = _cursor.getString(_cursorIndexOfTbName);
        }
        _item.setTb_name(_tmpTb_name);
        final int _tmpTb_type;
        // tb_type, tb_state and tb_chunk are read with getInt; the other numeric columns use
        // getLong.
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
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item.setTb_msg(_tmpTb_msg);
        // Each row becomes its own entity, so callers may change the returned objects without
        // touching the database.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query returns both resources even if mapping a
      // row threw; neither may be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose tb_state is any of the given values, ordered by tb_id; SQLite reads LIMIT
   * a,b as skip a rows then return at most b, so start=20, end=10 gives up to 10 rows beginning
   * with the 21st.
   */
  @Override
  public List<TransferShareDownEntity> getTransferState(final int start, final int end,
      final int... transferState) {
    // The SQL is built per call because the number of IN placeholders equals the number of states
    // passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from share_cdown where tb_state in(");
    final int _inputSize = transferState.length;
    // Appends one comma-separated ? per state, for example three states give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  order by tb_id limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(",");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // Total placeholders are the states plus the two LIMIT values; with three states that is 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // States bind to positions 1 through n in the order given.
    for (int _item : transferState) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // With three states, start binds at position 4 and end at position 5.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, end);
    // The assertion comes after binding but before any database access.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbUser = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_user");
      final int _cursorIndexOfTbJid = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_jid");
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
      // Mapping below is the same as in getAll; only the SQL and its arguments differ.
      final List<TransferShareDownEntity> _result = new ArrayList<TransferShareDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferShareDownEntity _item_1;
        _item_1 = new TransferShareDownEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
        final String _tmpTb_user;
        if (_cursor.isNull(_cursorIndexOfTbUser)) {
          _tmpTb_user = null;
        } else {
          _tmpTb_user = _cursor.getString(_cursorIndexOfTbUser);
        }
        _item_1.setTb_user(_tmpTb_user);
        final String _tmpTb_jid;
        if (_cursor.isNull(_cursorIndexOfTbJid)) {
          _tmpTb_jid = null;
        } else {
          _tmpTb_jid = _cursor.getString(_cursorIndexOfTbJid);
        }
        _item_1.setTb_jid(_tmpTb_jid);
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
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _item_1.setTb_msg(_tmpTb_msg);
        // Rows arrive in tb_id order because of the ORDER BY, so the list keeps that order.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose tb_state is any of the given values; count(tb_id) skips rows whose tb_id is
   * NULL.
   */
  @Override
  public int getCount(final int... transferState) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(tb_id) from share_cdown where tb_state in (");
    final int _inputSize = transferState.length;
    // One placeholder per state, so passing 2 and 0 builds "in (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is just the number of states, as the query has no other placeholders.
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
      // An aggregate without GROUP BY yields one row, so the value is read from column 0; the
      // fallback of 0 covers a cursor with no rows.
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

  /**
   * Returns the first row whose tb_target equals appUrl, or null when none match; a null appUrl
   * binds NULL, and "= NULL" is never true in SQL, so it also returns null.
   */
  @Override
  public TransferShareDownEntity getAppUrl(final String appUrl) {
    final String _sql = "select * from share_cdown where tb_target = ?";
    // One argument slot, for the tb_target value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString cannot take null, so a null argument goes through bindNull.
    if (appUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbUser = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_user");
      final int _cursorIndexOfTbJid = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_jid");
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
      final TransferShareDownEntity _result;
      // Only the first row is mapped; without ORDER BY, which of several matching rows comes first
      // is up to the database.
      if(_cursor.moveToFirst()) {
        _result = new TransferShareDownEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _result.setTb_id(_tmpTb_id);
        final String _tmpTb_user;
        if (_cursor.isNull(_cursorIndexOfTbUser)) {
          _tmpTb_user = null;
        } else {
          _tmpTb_user = _cursor.getString(_cursorIndexOfTbUser);
        }
        _result.setTb_user(_tmpTb_user);
        final String _tmpTb_jid;
        if (_cursor.isNull(_cursorIndexOfTbJid)) {
          _tmpTb_jid = null;
        } else {
          _tmpTb_jid = _cursor.getString(_cursorIndexOfTbJid);
        }
        _result.setTb_jid(_tmpTb_jid);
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
        final String _tmpTb_msg;
        if (_cursor.isNull(_cursorIndexOfTbMsg)) {
          _tmpTb_msg = null;
        } else {
          _tmpTb_msg = _cursor.getString(_cursorIndexOfTbMsg);
        }
        _result.setTb_msg(_tmpTb_msg);
      } else {
        // No matching row leaves the result null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose tb_id is in the given list; a repeated id still yields its row once, since
   * IN tests membership, and ids with no row are simply absent.
   */
  @Override
  public List<TransferShareDownEntity> selectIds(final long... fileId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from share_cdown where tb_id in(");
    final int _inputSize = fileId.length;
    // One placeholder per id, for example ids 4, 9 and 12 give "?,?,?" bound at positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound with bindLong in the order given, matching the placeholders left to right.
    for (long _item : fileId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbUser = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_user");
      final int _cursorIndexOfTbJid = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_jid");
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
      // No ORDER BY, so the list order need not follow the order of the ids passed in.
      final List<TransferShareDownEntity> _result = new ArrayList<TransferShareDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferShareDownEntity _item_1;
        _item_1 = new TransferShareDownEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
        final String _tmpTb_user;
        if (_cursor.isNull(_cursorIndexOfTbUser)) {
          _tmpTb_user = null;
        } else {
          _tmpTb_user = _cursor.getString(_cursorIndexOfTbUser);
        }
        _item_1.setTb_user(_tmpTb_user);
        final String _tmpTb_jid;
        if (_cursor.isNull(_cursorIndexOfTbJid)) {
          _tmpTb_jid = null;
        } else {
          _tmpTb_jid = _cursor.getString(_cursorIndexOfTbJid);
        }
        _item_1.setTb_jid(_tmpTb_jid);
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

  /**
   * Same row filter as getTransferState but with no ordering and no LIMIT, so all matching rows
   * are returned.
   */
  @Override
  public List<TransferShareDownEntity> selectStatus(final int... status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from share_cdown where tb_state in(");
    final int _inputSize = status.length;
    // Placeholder count equals the number of states passed.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each state binds at the next position starting from 1.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTbId = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_id");
      final int _cursorIndexOfTbUser = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_user");
      final int _cursorIndexOfTbJid = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_jid");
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
      final List<TransferShareDownEntity> _result = new ArrayList<TransferShareDownEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferShareDownEntity _item_1;
        _item_1 = new TransferShareDownEntity();
        final long _tmpTb_id;
        _tmpTb_id = _cursor.getLong(_cursorIndexOfTbId);
        _item_1.setTb_id(_tmpTb_id);
        final String _tmpTb_user;
        if (_cursor.isNull(_cursorIndexOfTbUser)) {
          _tmpTb_user = null;
        } else {
          _tmpTb_user = _cursor.getString(_cursorIndexOfTbUser);
        }
        _item_1.setTb_user(_tmpTb_user);
        final String _tmpTb_jid;
        if (_cursor.isNull(_cursorIndexOfTbJid)) {
          _tmpTb_jid = null;
        } else {
          _tmpTb_jid = _cursor.getString(_cursorIndexOfTbJid);
        }
        _item_1.setTb_jid(_tmpTb_jid);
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

  /**
   * Sets tb_state on every row whose tb_id is in ids; for example updateStateIds(1, 7, 9) runs
   * "update share_cdown set tb_state = ? where tb_id in(?,?)" with 1, 7, 9.
   */
  @Override
  public void updateStateIds(final int tb_state, final long... ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update share_cdown set  tb_state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where tb_id in(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of through a SharedSQLiteStatement, since the SQL text
    // varies with the number of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The new state takes position 1, so the ids start at position 2.
    _stmt.bindLong(_argIndex, tb_state);
    _argIndex = 2;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction opens; only execution is inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Moves every row whose tb_state is in formState to toState; for example updateStatus(1, 0, 2)
   * has the same effect as updateStopAll.
   */
  @Override
  public void updateStatus(final int toState, final int... formState) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update share_cdown set  tb_state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where tb_state in(");
    final int _inputSize = formState.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Built per call for the same reason as in updateStateIds: the placeholder count follows the
    // array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // toState fills position 1, and the source states follow from position 2.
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

  /**
   * Deletes rows whose tb_id is in fileIds; ids with no row are ignored, and a repeated id deletes
   * its row only once.
   */
  @Override
  public void delIds(final long... fileIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from share_cdown where tb_id in(");
    final int _inputSize = fileIds.length;
    // One placeholder per id, matching the binding loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each id binds at the next position starting from 1, in the order given.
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

  /**
   * Deletes every row whose tb_state is any of the given values, with each value bound as a
   * number.
   */
  @Override
  public void delStatus(final int... status) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from share_cdown where tb_state in(");
    final int _inputSize = status.length;
    // One placeholder per state, so delStatus(3, 4) builds "in(?,?) ".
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

  /**
   * The empty list tells Room that this DAO relies on no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
