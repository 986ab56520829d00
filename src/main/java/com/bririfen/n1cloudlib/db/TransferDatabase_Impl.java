/*
 * Defines the SQLite schema for five tables, four holding transfer records and one holding
 * key/value user settings, and hands out one DAO object per table family. RoomOpenHelper drives
 * the delegate built in createOpenHelper: it creates the tables on a fresh file, checks the live
 * schema against the expected column and index sets, and sets up change tracking when the database
 * opens. The five table names recur in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so any schema change has to be made in every one
 * of them. The DAO getters cache their instances in volatile fields and use this object as their
 * lock.
 */
package com.bririfen.n1cloudlib.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bririfen.n1cloudlib.dao.TransferBackupDetailDao;
import com.bririfen.n1cloudlib.dao.TransferBackupDetailDao_Impl;
import com.bririfen.n1cloudlib.dao.TransferDownDao;
import com.bririfen.n1cloudlib.dao.TransferDownDao_Impl;
import com.bririfen.n1cloudlib.dao.TransferShareDownDao;
import com.bririfen.n1cloudlib.dao.TransferShareDownDao_Impl;
import com.bririfen.n1cloudlib.dao.TransferUpDao;
import com.bririfen.n1cloudlib.dao.TransferUpDao_Impl;
import com.bririfen.n1cloudlib.dao.UserConfDao;
import com.bririfen.n1cloudlib.dao.UserConfDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that fills in the abstract DAO factory methods of TransferDatabase and
 * supplies the schema and helper objects that the RoomDatabase base class needs before any query
 * can run.
 */
@SuppressWarnings("unchecked")
public final class TransferDatabase_Impl extends TransferDatabase {
  /**
   * Each of these five fields is a lazily created DAO that is shared by every caller. They are
   * volatile so that a thread skipping the lock in its getter still sees a fully constructed
   * instance.
   */
  private volatile UserConfDao _userConfDao;

  private volatile TransferDownDao _transferDownDao;

  private volatile TransferUpDao _transferUpDao;

  private volatile TransferShareDownDao _transferShareDownDao;

  private volatile TransferBackupDetailDao _transferBackupDetailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 1 is the schema version. RoomOpenHelper calls the delegate methods below when
    // it creates, opens or upgrades the file, and the two strings after the delegate are the
    // identity hash and the legacy hash it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The text columns are nullable and every INTEGER column is NOT NULL. AUTOINCREMENT on
        // tb_id means an id is never reused, even after its row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_cdown` (`tb_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tb_source` TEXT, `tb_target` TEXT, `tb_name` TEXT, `tb_type` INTEGER NOT NULL, `tb_total` INTEGER NOT NULL, `tb_state` INTEGER NOT NULL, `tb_ctime` INTEGER NOT NULL, `tb_current` INTEGER NOT NULL, `tb_process` INTEGER NOT NULL, `tb_completed` INTEGER NOT NULL, `tb_chunk` INTEGER NOT NULL, `tb_chunk_size` INTEGER NOT NULL, `tb_msg` TEXT)");
        // The unique pair (tb_source, tb_target) stops duplicate download rows for the same route.
        // SQLite treats NULLs in a unique index as distinct, so two rows whose tb_source is null
        // do not collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_task_cdown_tb_source_tb_target` ON `task_cdown` (`tb_source`, `tb_target`)");
        // Same layout as task_cdown plus an extra NOT NULL mtime column, which has no tb_ prefix.
        // Validation and the DAO must use that exact name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_cupload` (`tb_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tb_source` TEXT, `tb_target` TEXT, `tb_name` TEXT, `tb_type` INTEGER NOT NULL, `tb_total` INTEGER NOT NULL, `tb_state` INTEGER NOT NULL, `tb_ctime` INTEGER NOT NULL, `tb_current` INTEGER NOT NULL, `tb_process` INTEGER NOT NULL, `tb_completed` INTEGER NOT NULL, `tb_chunk` INTEGER NOT NULL, `tb_chunk_size` INTEGER NOT NULL, `mtime` INTEGER NOT NULL, `tb_msg` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_task_cupload_tb_source_tb_target` ON `task_cupload` (`tb_source`, `tb_target`)");
        // Unlike the two task tables, this table has tb_task, tb_time and tb_mtime, and has no
        // type, process or chunk columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `back_detail` (`tb_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tb_task` INTEGER NOT NULL, `tb_total` INTEGER NOT NULL, `tb_completed` INTEGER NOT NULL, `tb_ctime` INTEGER NOT NULL, `tb_current` INTEGER NOT NULL, `tb_name` TEXT, `tb_source` TEXT, `tb_target` TEXT, `tb_msg` TEXT, `tb_state` INTEGER NOT NULL, `tb_time` INTEGER NOT NULL, `tb_mtime` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_back_detail_tb_source_tb_target` ON `back_detail` (`tb_source`, `tb_target`)");
        // Settings table keyed by confKey. Because confKey is a NOT NULL text primary key, each
        // key holds exactly one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_conf` (`confKey` TEXT NOT NULL, `confValue` TEXT, PRIMARY KEY(`confKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `share_cdown` (`tb_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tb_user` TEXT, `tb_jid` TEXT, `tb_source` TEXT, `tb_target` TEXT, `tb_name` TEXT, `tb_type` INTEGER NOT NULL, `tb_total` INTEGER NOT NULL, `tb_state` INTEGER NOT NULL, `tb_ctime` INTEGER NOT NULL, `tb_current` INTEGER NOT NULL, `tb_process` INTEGER NOT NULL, `tb_completed` INTEGER NOT NULL, `tb_chunk` INTEGER NOT NULL, `tb_chunk_size` INTEGER NOT NULL, `tb_msg` TEXT)");
        // Uniqueness here is per (tb_user, tb_source), not per target. For example, rows
        // ("u1","/a") and ("u2","/a") coexist, but a second ("u1","/a") violates the index
        // whatever its tb_target is.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_share_cdown_tb_user_tb_source` ON `share_cdown` (`tb_user`, `tb_source`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps this table to a single row, and INSERT OR REPLACE overwrites it on
        // every run. The string written here must equal the identity hash passed to
        // RoomOpenHelper, or the open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '639eed794a12845b9c19e2a74a925b57')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped. room_master_table survives, and createAllTables
        // later rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `task_cdown`");
        _db.execSQL("DROP TABLE IF EXISTS `task_cupload`");
        _db.execSQL("DROP TABLE IF EXISTS `back_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `user_conf`");
        _db.execSQL("DROP TABLE IF EXISTS `share_cdown`");
        // mCallbacks comes from the base class and is null when no callbacks were registered, so
        // the null check avoids a NullPointerException. Each callback is told that the data was
        // wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Reached only when the file was just created, after createAllTables. The call is passed
        // on to every registered callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first and the invalidation tracker is set up next, so that
        // callbacks running afterwards can already query the database and have their changes
        // observed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run, so that migrations can alter tables
        // without stale triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No post-migration work is needed. The schema check happens separately in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes a name, a declared type, a notNull flag, a primary-key
        // position, a default value and an origin marker. Position 0 means the column is not part
        // of the key. The map capacity of 14 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsTaskCdown = new HashMap<String, TableInfo.Column>(14);
        // Primary-key position 1 marks tb_id as the first and only key column. notNull is true
        // even though SQL nullability was only spelled out in the CREATE statement.
        _columnsTaskCdown.put("tb_id", new TableInfo.Column("tb_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_source", new TableInfo.Column("tb_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_target", new TableInfo.Column("tb_target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_name", new TableInfo.Column("tb_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_type", new TableInfo.Column("tb_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_total", new TableInfo.Column("tb_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_state", new TableInfo.Column("tb_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_ctime", new TableInfo.Column("tb_ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_current", new TableInfo.Column("tb_current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_process", new TableInfo.Column("tb_process", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_completed", new TableInfo.Column("tb_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_chunk", new TableInfo.Column("tb_chunk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_chunk_size", new TableInfo.Column("tb_chunk_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCdown.put("tb_msg", new TableInfo.Column("tb_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskCdown = new HashSet<TableInfo.ForeignKey>(0);
        // The expected index set must match the real index in name, uniqueness and column order,
        // or equals fails.
        final HashSet<TableInfo.Index> _indicesTaskCdown = new HashSet<TableInfo.Index>(1);
        _indicesTaskCdown.add(new TableInfo.Index("index_task_cdown_tb_source_tb_target", true, Arrays.asList("tb_source", "tb_target")));
        final TableInfo _infoTaskCdown = new TableInfo("task_cdown", _columnsTaskCdown, _foreignKeysTaskCdown, _indicesTaskCdown);
        // TableInfo.read inspects the live table. equals then compares columns, foreign keys and
        // indices, so a renamed or retyped column, or a changed nullability, is caught.
        final TableInfo _existingTaskCdown = TableInfo.read(_db, "task_cdown");
        if (! _infoTaskCdown.equals(_existingTaskCdown)) {
          // The check stops at the first mismatching table and returns a message naming the table
          // and its entity class, with the expected and found layouts. Tables later in the
          // sequence are not checked.
          return new RoomOpenHelper.ValidationResult(false, "task_cdown(com.bririfen.n1cloudlib.bean.entity.TransferDownEntity).\n"
                  + " Expected:\n" + _infoTaskCdown + "\n"
                  + " Found:\n" + _existingTaskCdown);
        }
        final HashMap<String, TableInfo.Column> _columnsTaskCupload = new HashMap<String, TableInfo.Column>(15);
        _columnsTaskCupload.put("tb_id", new TableInfo.Column("tb_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_source", new TableInfo.Column("tb_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_target", new TableInfo.Column("tb_target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_name", new TableInfo.Column("tb_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_type", new TableInfo.Column("tb_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_total", new TableInfo.Column("tb_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_state", new TableInfo.Column("tb_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_ctime", new TableInfo.Column("tb_ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_current", new TableInfo.Column("tb_current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_process", new TableInfo.Column("tb_process", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_completed", new TableInfo.Column("tb_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_chunk", new TableInfo.Column("tb_chunk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_chunk_size", new TableInfo.Column("tb_chunk_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The extra mtime column makes this map hold 15 entries instead of the 14 in task_cdown.
        _columnsTaskCupload.put("mtime", new TableInfo.Column("mtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskCupload.put("tb_msg", new TableInfo.Column("tb_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskCupload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskCupload = new HashSet<TableInfo.Index>(1);
        _indicesTaskCupload.add(new TableInfo.Index("index_task_cupload_tb_source_tb_target", true, Arrays.asList("tb_source", "tb_target")));
        final TableInfo _infoTaskCupload = new TableInfo("task_cupload", _columnsTaskCupload, _foreignKeysTaskCupload, _indicesTaskCupload);
        final TableInfo _existingTaskCupload = TableInfo.read(_db, "task_cupload");
        if (! _infoTaskCupload.equals(_existingTaskCupload)) {
          return new RoomOpenHelper.ValidationResult(false, "task_cupload(com.bririfen.n1cloudlib.bean.entity.TransferUpEntity).\n"
                  + " Expected:\n" + _infoTaskCupload + "\n"
                  + " Found:\n" + _existingTaskCupload);
        }
        final HashMap<String, TableInfo.Column> _columnsBackDetail = new HashMap<String, TableInfo.Column>(13);
        _columnsBackDetail.put("tb_id", new TableInfo.Column("tb_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // back_detail is checked with its own 13-column set. tb_task, tb_time and tb_mtime are NOT
        // NULL integers.
        _columnsBackDetail.put("tb_task", new TableInfo.Column("tb_task", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_total", new TableInfo.Column("tb_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_completed", new TableInfo.Column("tb_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_ctime", new TableInfo.Column("tb_ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_current", new TableInfo.Column("tb_current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_name", new TableInfo.Column("tb_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_source", new TableInfo.Column("tb_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_target", new TableInfo.Column("tb_target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_msg", new TableInfo.Column("tb_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_state", new TableInfo.Column("tb_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_time", new TableInfo.Column("tb_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackDetail.put("tb_mtime", new TableInfo.Column("tb_mtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackDetail = new HashSet<TableInfo.Index>(1);
        _indicesBackDetail.add(new TableInfo.Index("index_back_detail_tb_source_tb_target", true, Arrays.asList("tb_source", "tb_target")));
        final TableInfo _infoBackDetail = new TableInfo("back_detail", _columnsBackDetail, _foreignKeysBackDetail, _indicesBackDetail);
        final TableInfo _existingBackDetail = TableInfo.read(_db, "back_detail");
        if (! _infoBackDetail.equals(_existingBackDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "back_detail(com.bririfen.n1cloudlib.bean.entity.TransferBackupDetailEntity).\n"
                  + " Expected:\n" + _infoBackDetail + "\n"
                  + " Found:\n" + _existingBackDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsUserConf = new HashMap<String, TableInfo.Column>(2);
        // confKey is both notNull and primary-key position 1, matching the PRIMARY KEY clause in
        // createAllTables.
        _columnsUserConf.put("confKey", new TableInfo.Column("confKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConf.put("confValue", new TableInfo.Column("confValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserConf = new HashSet<TableInfo.ForeignKey>(0);
        // The index set is empty because the primary key is the only key. Listing an index here
        // would make validation fail against the real table.
        final HashSet<TableInfo.Index> _indicesUserConf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserConf = new TableInfo("user_conf", _columnsUserConf, _foreignKeysUserConf, _indicesUserConf);
        final TableInfo _existingUserConf = TableInfo.read(_db, "user_conf");
        if (! _infoUserConf.equals(_existingUserConf)) {
          return new RoomOpenHelper.ValidationResult(false, "user_conf(com.bririfen.n1cloudlib.bean.entity.UserConfEntity).\n"
                  + " Expected:\n" + _infoUserConf + "\n"
                  + " Found:\n" + _existingUserConf);
        }
        final HashMap<String, TableInfo.Column> _columnsShareCdown = new HashMap<String, TableInfo.Column>(16);
        _columnsShareCdown.put("tb_id", new TableInfo.Column("tb_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_user", new TableInfo.Column("tb_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_jid", new TableInfo.Column("tb_jid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_source", new TableInfo.Column("tb_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_target", new TableInfo.Column("tb_target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_name", new TableInfo.Column("tb_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_type", new TableInfo.Column("tb_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_total", new TableInfo.Column("tb_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_state", new TableInfo.Column("tb_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_ctime", new TableInfo.Column("tb_ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_current", new TableInfo.Column("tb_current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_process", new TableInfo.Column("tb_process", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_completed", new TableInfo.Column("tb_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_chunk", new TableInfo.Column("tb_chunk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_chunk_size", new TableInfo.Column("tb_chunk_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareCdown.put("tb_msg", new TableInfo.Column("tb_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShareCdown = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShareCdown = new HashSet<TableInfo.Index>(1);
        // Column order matters for equality: the index is on tb_user, then tb_source.
        _indicesShareCdown.add(new TableInfo.Index("index_share_cdown_tb_user_tb_source", true, Arrays.asList("tb_user", "tb_source")));
        final TableInfo _infoShareCdown = new TableInfo("share_cdown", _columnsShareCdown, _foreignKeysShareCdown, _indicesShareCdown);
        final TableInfo _existingShareCdown = TableInfo.read(_db, "share_cdown");
        if (! _infoShareCdown.equals(_existingShareCdown)) {
          return new RoomOpenHelper.ValidationResult(false, "share_cdown(com.bririfen.n1cloudlib.bean.entity.TransferShareDownEntity).\n"
                  + " Expected:\n" + _infoShareCdown + "\n"
                  + " Found:\n" + _existingShareCdown);
        }
        // Reached only when all five tables match, which lets the open proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "639eed794a12845b9c19e2a74a925b57", "3505cfcf4ce76977e8985bf4de5d673f");
    // The database name comes from the configuration. SupportSQLiteOpenHelper treats a null name
    // as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper. The
    // helper is returned without being opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker observes only the tables named here. A table missing from this list would never
    // notify observers of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_cdown","task_cupload","back_detail","user_conf","share_cdown");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, if any
      // statement throws, none is.
      super.beginTransaction();
      // DELETE keeps the schema, and SQLite keeps AUTOINCREMENT counters in sqlite_sequence, so
      // new tb_id values continue past the highest id ever used.
      _db.execSQL("DELETE FROM `task_cdown`");
      _db.execSQL("DELETE FROM `task_cupload`");
      _db.execSQL("DELETE FROM `back_detail`");
      _db.execSQL("DELETE FROM `user_conf`");
      _db.execSQL("DELETE FROM `share_cdown`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed before the cleanup
      // below.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file. The returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, endTransaction leaves it open, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, which lets the
    // base class check that the configuration supplies them all.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserConfDao.class, UserConfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferDownDao.class, TransferDownDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferUpDao.class, TransferUpDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferShareDownDao.class, TransferShareDownDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferBackupDetailDao.class, TransferBackupDetailDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserConfDao createUserConfDao() {
    // Fast path without locking once the DAO exists. Thanks to the volatile field, a non-null
    // value is safe to return.
    if (_userConfDao != null) {
      return _userConfDao;
    } else {
      // The second null check inside the lock makes sure that two threads racing past the first
      // check still create only one instance.
      synchronized(this) {
        if(_userConfDao == null) {
          _userConfDao = new UserConfDao_Impl(this);
        }
        return _userConfDao;
      }
    }
  }

  @Override
  public TransferDownDao createTransferDownDao() {
    if (_transferDownDao != null) {
      return _transferDownDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern as createUserConfDao, sharing the same lock on this, so DAO
        // creations are serialized against each other.
        if(_transferDownDao == null) {
          _transferDownDao = new TransferDownDao_Impl(this);
        }
        return _transferDownDao;
      }
    }
  }

  @Override
  public TransferUpDao createTransferUpDao() {
    if (_transferUpDao != null) {
      return _transferUpDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern, with the instance bound to this database.
        if(_transferUpDao == null) {
          _transferUpDao = new TransferUpDao_Impl(this);
        }
        return _transferUpDao;
      }
    }
  }

  @Override
  public TransferShareDownDao createTransferShareDownDao() {
    if (_transferShareDownDao != null) {
      return _transferShareDownDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern. Later calls skip the lock and return the cached instance.
        if(_transferShareDownDao == null) {
          _transferShareDownDao = new TransferShareDownDao_Impl(this);
        }
        return _transferShareDownDao;
      }
    }
  }

  @Override
  public TransferBackupDetailDao createTransferBackupDetailDao() {
    if (_transferBackupDetailDao != null) {
      return _transferBackupDetailDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern. The DAO is created at most once for the life of this
        // database object.
        if(_transferBackupDetailDao == null) {
          _transferBackupDetailDao = new TransferBackupDetailDao_Impl(this);
        }
        return _transferBackupDetailDao;
      }
    }
  }
}
