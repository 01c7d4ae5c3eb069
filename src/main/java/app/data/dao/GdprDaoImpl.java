/*
 * Keeps TermsAgreement rows, each holding a conditions URL and an agreement URL, in the gdpr
 * table. saveSettings inserts or replaces one row and clearSettings deletes them all. Both are
 * suspend calls that run inside a transaction and read nothing back.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.TermsAgreement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GdprDaoImpl implements SettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TermsAgreement> __insertionAdapterOfTermsAgreement;

  private final SharedSQLiteStatement __deleteAdapter;

  public GdprDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTermsAgreement = new EntityInsertionAdapter<TermsAgreement>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With an id of 0, nullif binds NULL, so the stored row does not take 0 as its key. A
        // non-zero id that already exists is replaced in place because of OR REPLACE.
        return "INSERT OR REPLACE INTO `gdpr` (`id`,`conditionsUrl`,`agreementUrl`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TermsAgreement entity) {
        statement.bindLong(1, entity.getId());
        // Either URL may be null, and is then stored as SQL NULL.
        if (entity.getConditionsUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConditionsUrl());
        }
        if (entity.getAgreementUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAgreementUrl());
        }
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every agreement row is removed.
        return "DELETE from gdpr";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object clearSettings(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is ignored, and clearing an empty table still succeeds.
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
  public Object saveSettings(final TermsAgreement item, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTermsAgreement.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Closing without the success flag rolls the insert back, so an exception from bind or
          // from the insert leaves the table as it was.
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
