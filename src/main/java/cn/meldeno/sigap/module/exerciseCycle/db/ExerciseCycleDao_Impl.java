/*
 * Reads and writes ExerciseCycle rows in the tb_exercise table through Room. The constructor
 * builds four statement helpers on the one RoomDatabase: insert-or-replace, delete by id, update
 * by id and delete all. Each write method wraps one helper in a database transaction inside an
 * RxJava Completable or Single, so no SQL runs until something subscribes. getAll reads rows back
 * through a private cursor-to-entity mapper. createUser, tags, resourceList, praiseUser, notify
 * and praiseItem are turned into strings by a shared ExerciseCycleDataTypeConverters on write and
 * parsed back on read, so each from/to pair must stay inverse for data to round-trip.
 */
package cn.meldeno.sigap.module.exerciseCycle.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ExerciseCycleDao_Impl implements ExerciseCycleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExerciseCycle> __insertionAdapterOfExerciseCycle;

  private final EntityDeletionOrUpdateAdapter<ExerciseCycle> __deletionAdapterOfExerciseCycle;

  private final EntityDeletionOrUpdateAdapter<ExerciseCycle> __updateAdapterOfExerciseCycle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * A single converter instance is shared by the insert and update binders and the cursor mapper.
   */
  private final ExerciseCycleDataTypeConverters __exerciseCycleDataTypeConverters = new ExerciseCycleDataTypeConverters();

  public ExerciseCycleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because the insert uses INSERT OR REPLACE, an entity whose id already exists replaces that
    // row instead of raising a conflict.
    this.__insertionAdapterOfExerciseCycle = new EntityInsertionAdapter<ExerciseCycle>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_exercise` (`id`,`content`,`createTime`,`createUser`,`tags`,`resourceList`,`praiseCount`,`praiseUser`,`topSet`,`logTime`,`notify`,`praiseItem`,`delFlag`,`praiseFlag`,`type`,`ifEsInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseCycle value) {
        // Parameter positions 1 to 16 follow the column order in createQuery. A reordered column
        // must move in both places, or values land in the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateTime());
        }
        final String _tmp;
        _tmp = __exerciseCycleDataTypeConverters.fromUser(value.getCreateUser());
        // A converter that returns null binds SQL NULL. createUser is nullable in the table, but
        // tags, resourceList and praiseUser are declared NOT NULL.
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __exerciseCycleDataTypeConverters.fromExerciseCycleTagList(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __exerciseCycleDataTypeConverters.fromStringList(value.getResourceList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        // praiseCount and type are bound directly with no null branch, while topSet is a boxed
        // value that can become NULL.
        stmt.bindLong(7, value.getPraiseCount());
        final String _tmp_3;
        _tmp_3 = __exerciseCycleDataTypeConverters.fromUserList(value.getPraiseUser());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getTopSet() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTopSet());
        }
        if (value.getLogTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogTime());
        }
        final String _tmp_4;
        _tmp_4 = __exerciseCycleDataTypeConverters.fromExerciseCycleNotify(value.getNotify());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __exerciseCycleDataTypeConverters.fromExerciseCyclePraiseItem(value.getPraiseItem());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        if (value.getDelFlag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDelFlag());
        }
        if (value.getPraiseFlag() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPraiseFlag());
        }
        stmt.bindLong(15, value.getType());
        // The boolean is stored as 1 or 0, and the mapper reads it back as nonzero equals true.
        stmt.bindLong(16, value.getIfEsInfo() ? 1L : 0L);
      }
    };
    // Only the id is bound. An entity whose id matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfExerciseCycle = new EntityDeletionOrUpdateAdapter<ExerciseCycle>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_exercise` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseCycle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT aborts the statement on a constraint conflict. The WHERE id takes parameter
    // 17, while the SET list uses 1 to 16.
    this.__updateAdapterOfExerciseCycle = new EntityDeletionOrUpdateAdapter<ExerciseCycle>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tb_exercise` SET `id` = ?,`content` = ?,`createTime` = ?,`createUser` = ?,`tags` = ?,`resourceList` = ?,`praiseCount` = ?,`praiseUser` = ?,`topSet` = ?,`logTime` = ?,`notify` = ?,`praiseItem` = ?,`delFlag` = ?,`praiseFlag` = ?,`type` = ?,`ifEsInfo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseCycle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateTime());
        }
        final String _tmp;
        _tmp = __exerciseCycleDataTypeConverters.fromUser(value.getCreateUser());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __exerciseCycleDataTypeConverters.fromExerciseCycleTagList(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __exerciseCycleDataTypeConverters.fromStringList(value.getResourceList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        stmt.bindLong(7, value.getPraiseCount());
        final String _tmp_3;
        _tmp_3 = __exerciseCycleDataTypeConverters.fromUserList(value.getPraiseUser());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getTopSet() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTopSet());
        }
        if (value.getLogTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogTime());
        }
        final String _tmp_4;
        _tmp_4 = __exerciseCycleDataTypeConverters.fromExerciseCycleNotify(value.getNotify());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __exerciseCycleDataTypeConverters.fromExerciseCyclePraiseItem(value.getPraiseItem());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        if (value.getDelFlag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDelFlag());
        }
        if (value.getPraiseFlag() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPraiseFlag());
        }
        stmt.bindLong(15, value.getType());
        stmt.bindLong(16, value.getIfEsInfo() ? 1L : 0L);
        // Parameter 17 comes from the same getId() as parameter 1, so the key in SET equals the
        // one in WHERE and the row keeps its id. An id with no stored row updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
      }
    };
    // The DELETE is compiled once and reused through acquire and release, so concurrent callers
    // share one statement object.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_exercise";
        return _query;
      }
    };
  }

  @Override
  public Completable delete(final ExerciseCycle exerciseCycle) {
    // fromCallable defers the delete until subscription, and each new subscription runs it again.
    // The Void result is ignored by Completable.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful() is reached only when handle returns normally.
        // endTransaction() runs in finally whether or not handle threw. update follows the same
        // order.
        __db.beginTransaction();
        try {
          __deletionAdapterOfExerciseCycle.handle(exerciseCycle);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable update(final ExerciseCycle exerciseCycle) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfExerciseCycle.handle(exerciseCycle);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<Long>> insertAll(final List<ExerciseCycle> exerciseCycles) {
    // Single.fromCallable needs a non-null value. insertAndReturnIdsList returns one row id per
    // entity, in list order.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is returned only after setTransactionSuccessful() has run. An exception
          // skips setTransactionSuccessful() and still reaches endTransaction().
          List<Long> _result = __insertionAdapterOfExerciseCycle.insertAndReturnIdsList(exerciseCycles);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before beginTransaction() and released in finally after
        // endTransaction(), so it is given back even when executeUpdateDelete() throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Maybe<List<ExerciseCycle>> getAll() {
    // The query takes no arguments, so the statement is acquired with zero bind slots.
    final String _sql = "SELECT * FROM tb_exercise";
    // The statement is acquired once, when getAll() is called, not on each subscription. It is
    // released only from the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<ExerciseCycle>>() {
      @Override
      public List<ExerciseCycle> call() throws Exception {
        // The cursor is opened without copying and without a cancellation signal, and is closed in
        // finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count. An empty table yields an empty list, so this Maybe
          // emits an empty list instead of completing with no value.
          final List<ExerciseCycle> _result = new ArrayList<ExerciseCycle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExerciseCycle _item;
            _item = __entityCursorConverter_cnMeldenoSigapModuleExerciseCycleDataExerciseCycle(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Columns are looked up by name, and an index of -1 means the column is absent. The matching
   * setter is then skipped and the field keeps whatever a freshly constructed ExerciseCycle holds,
   * so partial projections map without error.
   */
  private ExerciseCycle __entityCursorConverter_cnMeldenoSigapModuleExerciseCycleDataExerciseCycle(
      Cursor cursor) {
    ExerciseCycle result;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
    final int _cursorIndexOfCreateUser = cursor.getColumnIndex("createUser");
    final int _cursorIndexOfTags = cursor.getColumnIndex("tags");
    final int _cursorIndexOfResourceList = cursor.getColumnIndex("resourceList");
    final int _cursorIndexOfPraiseCount = cursor.getColumnIndex("praiseCount");
    final int _cursorIndexOfPraiseUser = cursor.getColumnIndex("praiseUser");
    final int _cursorIndexOfTopSet = cursor.getColumnIndex("topSet");
    final int _cursorIndexOfLogTime = cursor.getColumnIndex("logTime");
    final int _cursorIndexOfNotify = cursor.getColumnIndex("notify");
    final int _cursorIndexOfPraiseItem = cursor.getColumnIndex("praiseItem");
    final int _cursorIndexOfDelFlag = cursor.getColumnIndex("delFlag");
    final int _cursorIndexOfPraiseFlag = cursor.getColumnIndex("praiseFlag");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfIfEsInfo = cursor.getColumnIndex("ifEsInfo");
    result = new ExerciseCycle();
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      // A NULL text column comes back from getString as null and is stored as null.
      _tmpId = cursor.getString(_cursorIndexOfId);
      result.setId(_tmpId);
    }
    if (_cursorIndexOfContent != -1) {
      final String _tmpContent;
      _tmpContent = cursor.getString(_cursorIndexOfContent);
      result.setContent(_tmpContent);
    }
    if (_cursorIndexOfCreateTime != -1) {
      final String _tmpCreateTime;
      _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
      result.setCreateTime(_tmpCreateTime);
    }
    if (_cursorIndexOfCreateUser != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfCreateUser);
      // The stored string is handed to the converter as read, including when it is null.
      result.setCreateUser(__exerciseCycleDataTypeConverters.toUser(_tmp));
    }
    if (_cursorIndexOfTags != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfTags);
      result.setTags(__exerciseCycleDataTypeConverters.toExerciseCycleTagList(_tmp_1));
    }
    if (_cursorIndexOfResourceList != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfResourceList);
      result.setResourceList(__exerciseCycleDataTypeConverters.toStringList(_tmp_2));
    }
    if (_cursorIndexOfPraiseCount != -1) {
      final int _tmpPraiseCount;
      _tmpPraiseCount = cursor.getInt(_cursorIndexOfPraiseCount);
      result.setPraiseCount(_tmpPraiseCount);
    }
    if (_cursorIndexOfPraiseUser != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfPraiseUser);
      result.setPraiseUser(__exerciseCycleDataTypeConverters.toUserList(_tmp_3));
    }
    if (_cursorIndexOfTopSet != -1) {
      final Integer _tmpTopSet;
      // topSet checks isNull explicitly, so a NULL stays null instead of being read as a number.
      // praiseCount and type have no such check.
      if (cursor.isNull(_cursorIndexOfTopSet)) {
        _tmpTopSet = null;
      } else {
        _tmpTopSet = cursor.getInt(_cursorIndexOfTopSet);
      }
      result.setTopSet(_tmpTopSet);
    }
    if (_cursorIndexOfLogTime != -1) {
      final String _tmpLogTime;
      _tmpLogTime = cursor.getString(_cursorIndexOfLogTime);
      result.setLogTime(_tmpLogTime);
    }
    if (_cursorIndexOfNotify != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfNotify);
      result.setNotify(__exerciseCycleDataTypeConverters.toExerciseCycleNotify(_tmp_4));
    }
    if (_cursorIndexOfPraiseItem != -1) {
      final String _tmp_5;
      _tmp_5 = cursor.getString(_cursorIndexOfPraiseItem);
      result.setPraiseItem(__exerciseCycleDataTypeConverters.toExerciseCyclePraiseItem(_tmp_5));
    }
    if (_cursorIndexOfDelFlag != -1) {
      final String _tmpDelFlag;
      _tmpDelFlag = cursor.getString(_cursorIndexOfDelFlag);
      result.setDelFlag(_tmpDelFlag);
    }
    if (_cursorIndexOfPraiseFlag != -1) {
      final String _tmpPraiseFlag;
      _tmpPraiseFlag = cursor.getString(_cursorIndexOfPraiseFlag);
      result.setPraiseFlag(_tmpPraiseFlag);
    }
    if (_cursorIndexOfType != -1) {
      final int _tmpType;
      _tmpType = cursor.getInt(_cursorIndexOfType);
      result.setType(_tmpType);
    }
    if (_cursorIndexOfIfEsInfo != -1) {
      final boolean _tmpIfEsInfo;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIfEsInfo);
      // Any nonzero integer counts as true. For example, 1 gives true, 0 gives false and 2 also
      // gives true.
      _tmpIfEsInfo = _tmp_6 != 0;
      result.setIfEsInfo(_tmpIfEsInfo);
    }
    return result;
  }
}
