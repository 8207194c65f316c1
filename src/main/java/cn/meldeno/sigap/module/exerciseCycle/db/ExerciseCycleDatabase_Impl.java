/*
 * Builds the Room database that holds the single table tb_exercise, at schema version 2.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema, and it forwards lifecycle events to the callbacks in mCallbacks. createTables also
 * writes the identity hash passed to the helper into room_master_table. The invalidation tracker
 * watches tb_exercise, and clearAllTables empties it. getExerciseCycleDao lazily builds one DAO
 * per database instance, which all callers share.
 */
package cn.meldeno.sigap.module.exerciseCycle.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ExerciseCycleDatabase_Impl extends ExerciseCycleDatabase {
  /**
   * The field is volatile so that the unsynchronized first check in getExerciseCycleDao sees a
   * fully constructed DAO published by another thread.
   */
  private volatile ExerciseCycleDao _exerciseCycleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version compared against the on-disk database
    // when deciding whether to migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo built in
        // onValidateSchema, or validation reports a mismatch. Only createUser, topSet, logTime,
        // notify and praiseItem are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_exercise` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `createTime` TEXT NOT NULL, `createUser` TEXT, `tags` TEXT NOT NULL, `resourceList` TEXT NOT NULL, `praiseCount` INTEGER NOT NULL, `praiseUser` TEXT NOT NULL, `topSet` INTEGER, `logTime` TEXT, `notify` TEXT, `praiseItem` TEXT, `delFlag` TEXT NOT NULL, `praiseFlag` TEXT NOT NULL, `type` INTEGER NOT NULL, `ifEsInfo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value written here must equal the first hash string given to RoomOpenHelper at the
        // end of this call. Row id 42 is the key under which it is stored.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e20dc61751b82f7658b3303c3a0d7a0b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table, then calls onDestructiveMigration on each callback in mCallbacks when
        // mCallbacks is set.
        _db.execSQL("DROP TABLE IF EXISTS `tb_exercise`");
        if (ExerciseCycleDatabase_Impl.this.mCallbacks != null) {
          final int _size = ExerciseCycleDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ExerciseCycleDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (ExerciseCycleDatabase_Impl.this.mCallbacks != null) {
          final int _size = ExerciseCycleDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // onCreate runs the callbacks only after createAllTables has built the schema.
            ExerciseCycleDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned and the invalidation tracker is initialised before the callbacks in
        // mCallbacks run.
        ExerciseCycleDatabase_Impl.this.mDatabase = _db;
        ExerciseCycleDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ExerciseCycleDatabase_Impl.this.mCallbacks != null) {
          final int _size = ExerciseCycleDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ExerciseCycleDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // One entry per table column, 16 in all. true marks NOT NULL, and the 1 on id marks it as
        // the first primary key column.
        final HashMap<String, TableInfo.Column> _columnsTbExercise = new HashMap<String, TableInfo.Column>(16);
        _columnsTbExercise.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTbExercise.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsTbExercise.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, 1));
        _columnsTbExercise.put("createUser", new TableInfo.Column("createUser", "TEXT", false, 0, null, 1));
        _columnsTbExercise.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        _columnsTbExercise.put("resourceList", new TableInfo.Column("resourceList", "TEXT", true, 0, null, 1));
        _columnsTbExercise.put("praiseCount", new TableInfo.Column("praiseCount", "INTEGER", true, 0, null, 1));
        _columnsTbExercise.put("praiseUser", new TableInfo.Column("praiseUser", "TEXT", true, 0, null, 1));
        _columnsTbExercise.put("topSet", new TableInfo.Column("topSet", "INTEGER", false, 0, null, 1));
        _columnsTbExercise.put("logTime", new TableInfo.Column("logTime", "TEXT", false, 0, null, 1));
        _columnsTbExercise.put("notify", new TableInfo.Column("notify", "TEXT", false, 0, null, 1));
        _columnsTbExercise.put("praiseItem", new TableInfo.Column("praiseItem", "TEXT", false, 0, null, 1));
        _columnsTbExercise.put("delFlag", new TableInfo.Column("delFlag", "TEXT", true, 0, null, 1));
        _columnsTbExercise.put("praiseFlag", new TableInfo.Column("praiseFlag", "TEXT", true, 0, null, 1));
        _columnsTbExercise.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTbExercise.put("ifEsInfo", new TableInfo.Column("ifEsInfo", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbExercise = new HashSet<TableInfo.Index>(0);
        // Empty foreign-key and index sets mean the table on disk must have none for validation to
        // pass.
        final TableInfo _infoTbExercise = new TableInfo("tb_exercise", _columnsTbExercise, _foreignKeysTbExercise, _indicesTbExercise);
        final TableInfo _existingTbExercise = TableInfo.read(_db, "tb_exercise");
        // Any difference in columns, types, nullability, keys or indices fails validation. The
        // message then shows both the expected and the found table description.
        if (! _infoTbExercise.equals(_existingTbExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_exercise(cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle).\n"
                  + " Expected:\n" + _infoTbExercise + "\n"
                  + " Found:\n" + _existingTbExercise);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e20dc61751b82f7658b3303c3a0d7a0b", "00132657727febf3dc1f3593202b2b7c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper comes from the factory in the configuration, with this delegate as its
    // callback and the configured database name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tb_exercise is observed, with no shadow tables or views, so change notifications come
    // only from writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_exercise");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs between beginTransaction() and setTransactionSuccessful(), and
      // endTransaction() runs in finally.
      _db.execSQL("DELETE FROM `tb_exercise`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs after endTransaction so that the delete is written back to the
      // main database file. VACUUM cannot run inside a transaction, which is why inTransaction()
      // is checked first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when inTransaction() returns false.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExerciseCycleDao getExerciseCycleDao() {
    // The fast path reads the volatile field without locking. The synchronized block checks again,
    // so two threads racing here still create only one DAO.
    if (_exerciseCycleDao != null) {
      return _exerciseCycleDao;
    } else {
      synchronized(this) {
        if(_exerciseCycleDao == null) {
          _exerciseCycleDao = new ExerciseCycleDao_Impl(this);
        }
        return _exerciseCycleDao;
      }
    }
  }
}
