/*
 * Stores GameLink rows, each pairing a categoryid with a gameid, in the gamecategory table. It
 * offers two suspend writes: a batch insert-or-replace and a delete of every row. Each write runs
 * its statement inside a Room transaction, so a batch is either stored whole or not at all.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.GameLink;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GameCategoryDaoImpl implements ItemRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameLink> __insertionAdapterOfGameLink;

  private final SharedSQLiteStatement __deleteAdapter;

  public GameCategoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameLink = new EntityInsertionAdapter<GameLink>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id of 0 becomes NULL through nullif. OR REPLACE lets a list element whose id already
        // exists overwrite the stored row.
        return "INSERT OR REPLACE INTO `gamecategory` (`id`,`categoryid`,`gameid`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GameLink entity) {
        statement.bindLong(1, entity.getId());
        // Null ids from the entity are bound as SQL NULL, because bindString does not accept null.
        if (entity.getCategoryid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategoryid());
        }
        if (entity.getGameid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGameid());
        }
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE from gamecategory";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object clearItems(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared delete statement is taken from its pool before the transaction opens and
        // handed back in finally.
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
  public Object insertRecords(final List<GameLink> games, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert walks the whole list with one compiled statement. An empty list inserts nothing
          // but still commits the empty transaction.
          __insertionAdapterOfGameLink.insert(games);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Reaching finally without setTransactionSuccessful, such as after one bad element,
          // rolls back every row of the batch.
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
