/*
 * Stores MenuGroup rows in the account table through Room, with one save that inserts or replaces
 * a row, one clear that deletes every row, and one read of the row with the highest id. The menu
 * field is stored as text: MenuConverter.fromMenu writes it and toMenu reads it back, and one
 * converter instance serves both directions. The two writes are suspend calls that run their
 * statement inside a transaction, while getAll blocks the calling thread.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.MenuConverter;
import app.data.MenuGroup;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AccountDaoImpl implements BatchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MenuGroup> __insertionAdapterOfMenuGroup;

  private final MenuConverter __menuConverter = new MenuConverter();

  private final SharedSQLiteStatement __deleteAdapter;

  public AccountDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuGroup = new EntityInsertionAdapter<MenuGroup>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved MenuGroup with id 0 never stores the
        // literal key 0. OR REPLACE makes a save with an existing id overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `account` (`id`,`menu`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MenuGroup entity) {
        statement.bindLong(1, entity.getId());
        // bindString rejects null, so a null converter result is bound as SQL NULL instead.
        final String _tmp = __menuConverter.fromMenu(entity.getMenu());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE from account";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object clearRecords(final Continuation<? super Unit> arg0) {
    // The true flag asks Room to run the callable inside a transaction. The returned Object
    // follows the Kotlin suspend convention: either the result or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAdapter.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object saveBatch(final MenuGroup item, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMenuGroup.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  @Nullable
  public MenuGroup getAll() {
    // With ids 3 and 7 stored, DESC plus limit 1 yields the row with id 7. An empty table yields
    // no row, and the method then returns null.
    final String _sql = "SELECT * from account Order by id DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects calls made from within a coroutine transaction, because this query blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "menu");
      final MenuGroup _result;
      if (_cursor.moveToFirst()) {
        _result = new MenuGroup();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMenu)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMenu);
        }
        _result.setMenu(__menuConverter.toMenu(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
