package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.ClientEntity;
import kh.q_2;
import oh.d_2;
import w1.b_2;
import w1.c_2;
import y1.m_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the client table, which holds the current client. Reads take only the first
 * row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDaoImpl implements CurrentItemRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClientEntity> __insertionAdapterOfClientEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearCurrent;

  public ClientDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter<ClientEntity>(__db) {
      @Override
      public String createQuery() {
        // A conflicting row is replaced, so saving the same client again overwrites it. The 14
        // placeholders follow this column order, and bind below must match it.
        return "INSERT OR REPLACE INTO `client` (`clientID`,`nickname`,`clientNumber`,`stateID`,`firstname`,`lastname`,`email`,`currency`,`balance`,`points`,`consentStatus`,`accountBusinessPhase`,`bonus`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final m_2 stmt, final ClientEntity value) {
        // clientID and stateID have no null branch, unlike the text columns. getCurrent reads both
        // back with getInt.
        stmt.k0(1, value.getClientID());
        if (value.getNickname() == null) {
          stmt.W0(2);
        } else {
          stmt.K(2, value.getNickname());
        }
        if (value.getClientNumber() == null) {
          stmt.W0(3);
        } else {
          stmt.K(3, value.getClientNumber());
        }
        stmt.k0(4, value.getStateID());
        if (value.getFirstname() == null) {
          stmt.W0(5);
        } else {
          stmt.K(5, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.W0(6);
        } else {
          stmt.K(6, value.getLastname());
        }
        if (value.getEmail() == null) {
          stmt.W0(7);
        } else {
          stmt.K(7, value.getEmail());
        }
        if (value.getCurrency() == null) {
          stmt.W0(8);
        } else {
          stmt.K(8, value.getCurrency());
        }
        // balance, points and bonus also have no null branch. getCurrent reads balance as a double
        // but points and bonus as floats, so those two come back at float precision.
        stmt.X(9, value.getBalance());
        stmt.X(10, value.getPoints());
        if (value.getConsentStatus() == null) {
          stmt.W0(11);
        } else {
          stmt.K(11, value.getConsentStatus());
        }
        if (value.getAccountBusinessPhase() == null) {
          stmt.W0(12);
        } else {
          stmt.K(12, value.getAccountBusinessPhase());
        }
        stmt.X(13, value.getBonus());
        if (value.getUserId() == null) {
          stmt.W0(14);
        } else {
          stmt.K(14, value.getUserId());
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

  // Deletes every client row, not only the one getCurrent would return.
  @Override
  public Object clearCurrent(final d_2<? super q_2> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        final m_2 _stmt = __preparedStmtOfClearCurrent.acquire();
        __db.beginTransaction();
        try {
          _stmt.Q();
          __db.setTransactionSuccessful();
          return q_2.a;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCurrent.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking read. assertNotSuspendingTransaction throws if this thread is inside a suspending
  // Room transaction. Returns null on an empty table. With several rows the query has no ORDER BY,
  // so which row comes back is not fixed.
  @Override
  public ClientEntity getCurrent() {
    final String _sql = "SELECT * from client";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.d(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientID = b_2.e(_cursor, "clientID");
      final int _cursorIndexOfNickname = b_2.e(_cursor, "nickname");
      final int _cursorIndexOfClientNumber = b_2.e(_cursor, "clientNumber");
      final int _cursorIndexOfStateID = b_2.e(_cursor, "stateID");
      final int _cursorIndexOfFirstname = b_2.e(_cursor, "firstname");
      final int _cursorIndexOfLastname = b_2.e(_cursor, "lastname");
      final int _cursorIndexOfEmail = b_2.e(_cursor, "email");
      final int _cursorIndexOfCurrency = b_2.e(_cursor, "currency");
      final int _cursorIndexOfBalance = b_2.e(_cursor, "balance");
      final int _cursorIndexOfPoints = b_2.e(_cursor, "points");
      final int _cursorIndexOfConsentStatus = b_2.e(_cursor, "consentStatus");
      final int _cursorIndexOfAccountBusinessPhase = b_2.e(_cursor, "accountBusinessPhase");
      final int _cursorIndexOfBonus = b_2.e(_cursor, "bonus");
      final int _cursorIndexOfUserId = b_2.e(_cursor, "userId");
      final ClientEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpClientID;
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
        _result = new ClientEntity(_tmpClientID,_tmpNickname,_tmpClientNumber,_tmpStateID,_tmpFirstname,_tmpLastname,_tmpEmail,_tmpCurrency,_tmpBalance,_tmpPoints,_tmpConsentStatus,_tmpAccountBusinessPhase,_tmpBonus,_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This is a one-shot query, so the statement is released here together with the cursor.
      _statement.release();
    }
  }

  // Does not clear the table first. Rows with other keys survive, so call clearCurrent beforehand
  // when switching clients.
  @Override
  public Object saveCurrent(final ClientEntity client,
      final d_2<? super q_2> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfClientEntity.insert(client);
          __db.setTransactionSuccessful();
          return q_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
