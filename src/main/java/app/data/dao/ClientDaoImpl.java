/*
 * Stores client records in the client table and reads one back. saveCurrent upserts a client and
 * clearCurrent deletes every row; both are suspending calls, and each runs in its own transaction.
 * getCurrent is a blocking read that returns only the first row as a ClientEntity, or null when
 * the table is empty. All three share one database and reuse prepared statements instead of
 * compiling SQL on every call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.ClientEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDaoImpl implements CurrentItemRepository {
  // Every call here runs against this database.
  private final RoomDatabase __db;

  // Upsert helper for ClientEntity; its fourteen bind indices follow the column list in its SQL.
  private final EntityInsertionAdapter<ClientEntity> __insertionAdapterOfClientEntity;

  // Compiled DELETE reused by clearCurrent, which must release it after each use.
  private final SharedSQLiteStatement __preparedStmtOfClearCurrent;

  // Builds the insert adapter and the delete statement once for this database; every call after
  // that reuses them.
  public ClientDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter<ClientEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE replaces the old row when the new one conflicts on a key, so saving the same
        // client again overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `client` (`clientID`,`nickname`,`clientNumber`,`stateID`,`firstname`,`lastname`,`email`,`currency`,`balance`,`points`,`consentStatus`,`accountBusinessPhase`,`bonus`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ClientEntity value) {
        // clientID and stateID are bound as plain numbers and are never NULL; only the string
        // fields below bind NULL when absent.
        stmt.bindLong(1, value.getClientID());
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getClientNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientNumber());
        }
        stmt.bindLong(4, value.getStateID());
        if (value.getFirstname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastname());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrency());
        }
        // Balance, points and bonus are all bound as doubles, but getCurrent reads points and
        // bonus back as floats.
        stmt.bindDouble(9, value.getBalance());
        stmt.bindDouble(10, value.getPoints());
        if (value.getConsentStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getConsentStatus());
        }
        if (value.getAccountBusinessPhase() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccountBusinessPhase());
        }
        stmt.bindDouble(13, value.getBonus());
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfClearCurrent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from client";
        return _query;
      }
    };
  }

  @Override
  public Object clearCurrent(final Continuation<? super Unit> $completion) {
    // The true flag runs the delete in Room's transaction context; the Object it returns follows
    // Kotlin's suspend convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrent.acquire();
        __db.beginTransaction();
        try {
          // Removes every client row; if this throws, setTransactionSuccessful is skipped and
          // endTransaction rolls the delete back.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even on failure, so clearCurrent can reuse the
          // statement next time.
          __preparedStmtOfClearCurrent.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public ClientEntity getCurrent() {
    final String _sql = "SELECT * from client";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if called while a suspending transaction holds the database, because this
    // blocking read must not run inside one.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws instead of reading the wrong one.
      final int _cursorIndexOfClientID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientID");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfClientNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "clientNumber");
      final int _cursorIndexOfStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "stateID");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfConsentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "consentStatus");
      final int _cursorIndexOfAccountBusinessPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "accountBusinessPhase");
      final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final ClientEntity _result;
      // Only the first row is used and any further rows are ignored; an empty table gives null.
      if (_cursor.moveToFirst()) {
        final int _tmpClientID;
        // The numeric columns are read directly, with no NULL check, unlike the string columns.
        _tmpClientID = _cursor.getInt(_cursorIndexOfClientID);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpClientNumber;
        if (_cursor.isNull(_cursorIndexOfClientNumber)) {
          _tmpClientNumber = null;
        } else {
          _tmpClientNumber = _cursor.getString(_cursorIndexOfClientNumber);
        }
        final int _tmpStateID;
        _tmpStateID = _cursor.getInt(_cursorIndexOfStateID);
        final String _tmpFirstname;
        if (_cursor.isNull(_cursorIndexOfFirstname)) {
          _tmpFirstname = null;
        } else {
          _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        }
        final String _tmpLastname;
        if (_cursor.isNull(_cursorIndexOfLastname)) {
          _tmpLastname = null;
        } else {
          _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        final float _tmpPoints;
        // The value is stored as a double but narrowed to float here, and the same is done for
        // bonus below.
        _tmpPoints = _cursor.getFloat(_cursorIndexOfPoints);
        final String _tmpConsentStatus;
        if (_cursor.isNull(_cursorIndexOfConsentStatus)) {
          _tmpConsentStatus = null;
        } else {
          _tmpConsentStatus = _cursor.getString(_cursorIndexOfConsentStatus);
        }
        final String _tmpAccountBusinessPhase;
        if (_cursor.isNull(_cursorIndexOfAccountBusinessPhase)) {
          _tmpAccountBusinessPhase = null;
        } else {
          _tmpAccountBusinessPhase = _cursor.getString(_cursorIndexOfAccountBusinessPhase);
        }
        final float _tmpBonus;
        _tmpBonus = _cursor.getFloat(_cursorIndexOfBonus);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        // Arguments must stay in the ClientEntity constructor's parameter order; swapping two
        // string fields would compile but store the values in the wrong fields.
        _result = new ClientEntity(_tmpClientID,_tmpNickname,_tmpClientNumber,_tmpStateID,_tmpFirstname,_tmpLastname,_tmpEmail,_tmpCurrency,_tmpBalance,_tmpPoints,_tmpConsentStatus,_tmpAccountBusinessPhase,_tmpBonus,_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used only once, so it is released together with the cursor.
      _statement.release();
    }
  }

  @Override
  public Object saveCurrent(final ClientEntity client,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Upserts the single client inside the transaction; a failure leaves the table
          // unchanged.
          __insertionAdapterOfClientEntity.insert(client);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports no type converters, since every column maps to a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
