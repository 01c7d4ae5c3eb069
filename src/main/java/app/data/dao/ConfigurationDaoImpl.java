/*
 * Stores an app configuration whose only persisted column is id in the configuration table.
 * saveResponse upserts it and clearResponse deletes every row; both are suspending and
 * transactional. getAll is a blocking read that returns the first row, or null when the table is
 * empty.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import fortuna.vegas.android.data.model.retrofit.response.AppConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigurationDaoImpl implements ItemResponseRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppConfig> __insertionAdapterOfAppConfig;

  private final SharedSQLiteStatement __preparedStmtOfClearResponse;

  public ConfigurationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppConfig = new EntityInsertionAdapter<AppConfig>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a configuration whose id is still 0 is
        // inserted with a NULL id. Any other id is stored as given and, through OR REPLACE,
        // replaces an existing row with the same key.
        return "INSERT OR REPLACE INTO `configuration` (`id`) VALUES (nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppConfig value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from configuration";
        return _query;
      }
    };
  }

  @Override
  public Object clearResponse(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearResponse.acquire();
        __db.beginTransaction();
        try {
          // Deletes every configuration row; if this throws, the delete is rolled back.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearResponse.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveResponse(final AppConfig response, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The upsert commits only after setTransactionSuccessful runs; an exception leaves the
          // table unchanged.
          __insertionAdapterOfAppConfig.insert(response);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public AppConfig getAll() {
    final String _sql = "SELECT * from configuration";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking read from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final AppConfig _result;
      // Only the first row's id is copied into a new AppConfig, and an empty table yields null.
      if (_cursor.moveToFirst()) {
        _result = new AppConfig();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Used once, so the statement is released together with the cursor.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
