/*
 * Stores and reads game rows through Room and returns them as Game objects to callers of the
 * ItemGroupDao contract. Writes (insert, favorite flag changes, wiping the table) run as suspend
 * calls, each inside its own transaction. The constructor prepares the insert adapter and four
 * reusable statements, which those calls acquire and release. Reads come in three forms: suspend
 * loads, blocking lookups, and LiveData queries that the invalidation tracker runs again when
 * their listed tables change. Every read maps cursor columns by name into the same
 * sixteen-argument Game constructor and turns stored 0/1 integers back into booleans.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.data.Game;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor. Each method reaches the database only
 * through __db. The statement fields are handed out per call by acquire and returned by release,
 * so a method must pair the two on every path, including the exception path.
 */
public final class GameDao implements ItemGroupDao {
    /**
     * The Room database behind every query, transaction and LiveData in this class. The insertion
     * adapter and the shared statements are bound to it as well, so all of them work on the same
     * connection setup.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and binds one Game into its sixteen placeholders per
     * row. insertGroups feeds it whole lists inside a transaction.
     */
    private final androidx.room.EntityInsertionAdapter<Game> __insertionAdapterOfGame;

    /**
     * Empties the game table. Only clearGroups uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Resets isFavorite to 0 on every row. Only refreshGroups uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearFavorites;

    /**
     * Sets isFavorite to 1 for the single id bound at index 1. renameGroup acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetIsFavorite;

    /**
     * Sets isFavorite to 0 for the single id bound at index 1. deleteGroup acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUnsetIsFavorite;

    /**
     * Builds the insertion adapter and the four shared statements but runs no SQL. Each
     * createQuery below only supplies text, and a shared statement compiles that text when it is
     * first acquired. After that, later acquires can reuse the compiled statement.
     */
    public GameDao(final RoomDatabase __db) {
        this.__db = __db;
        // The adapter pairs the SQL from createQuery with bind. insert on a list acquires one
        // statement, then runs bind and execute once per element in list order, then releases the
        // statement.
        this.__insertionAdapterOfGame = new androidx.room.EntityInsertionAdapter<Game>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a second insert of an existing game overwrites it
                // instead of failing. When the new row breaks a uniqueness constraint, SQLite
                // deletes the old row and inserts the new one, so every column, isFavorite
                // included, takes the bound value. The order of the column list fixes placeholder
                // positions 1 to 16, which bind below must follow exactly.
                return "INSERT OR REPLACE INTO `game` (`id`,`name`,`description`,`verticalThumbnailId`,`horizontalPictureId`,`gameInfoThumbnailId`,`linkToInstructionsPage`,`gameCode`,`jackpotCode`,`urlType`,`demoUrl`,`isFavorite`,`isHot`,`isNewGame`,`isPopular`,`hiddenProd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, final Game value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getVerticalThumbnailId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getVerticalThumbnailId());
                }
                // The value from getHorizontalThumbnailId goes to position 5, which the column
                // list names horizontalPictureId. Every read method maps that same column back
                // into the fifth Game constructor argument.
                if (value.getHorizontalThumbnailId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getHorizontalThumbnailId());
                }
                if (value.getGameInfoThumbnailId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGameInfoThumbnailId());
                }
                if (value.getLinkToInstructionsPage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLinkToInstructionsPage());
                }
                if (value.getGameCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getGameCode());
                }
                if (value.getJackpotCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getJackpotCode());
                }
                if (value.getUrlType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUrlType());
                }
                if (value.getDemoUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDemoUrl());
                }
                // Each flag is stored as an integer: true becomes 1 and false becomes 0. For a
                // game that is a favorite but not hot, position 12 gets 1 and position 13 gets 0.
                // The read methods reverse this by testing for non-zero.
                final int _tmp = value.isFavorite() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1 = value.getHot() ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                final int _tmp_2 = value.getNewGame() ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                final int _tmp_3 = value.getPopular() ? 1 : 0;
                stmt.bindLong(15, _tmp_3);
                final int _tmp_4 = value.getHiddenProd() ? 1 : 0;
                stmt.bindLong(16, _tmp_4);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This has no WHERE clause, so it removes every game row. Rows in other tables
                // such as gamecategory or favoriteorder are not touched by this statement.
                final String _query = "DELETE from game";
                return _query;
            }
        };
        this.__preparedStmtOfClearFavorites = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the flag on all rows at once, whatever their id, and leaves every other
                // column unchanged.
                final String _query = "UPDATE game SET isFavorite = 0";
                return _query;
            }
        };
        this.__preparedStmtOfSetIsFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A NULL bound here makes id = ? never true in SQL. A null argument therefore
                // changes no row rather than raising an error.
                final String _query = "UPDATE game SET isFavorite = 1 WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUnsetIsFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Works like the set statement above but writes 0. It keeps the same single
                // placeholder, which deleteGroup fills.
                final String _query = "UPDATE game SET isFavorite = 0 WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Reports that no type converters are needed. Every column is read and written either as a
     * string or as an integer that holds a boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts or replaces every game in the list within one transaction. Either all rows land, or,
     * if any insert throws, endTransaction rolls back all of them. The returned Object is the
     * suspend result tied to the caller's continuation, and the callable returns Unit once the
     * transaction commits. An empty list opens and commits a transaction that writes nothing.
     */
    @Override
    public Object insertGroups(final List<Game> games,
            final Continuation<? super Unit> continuation) {
        // The true argument makes CoroutinesRoom run the callable on Room's transaction
        // dispatcher. The caller suspends instead of blocking, and the callable opens the
        // transaction itself.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // A later Game in the same list that conflicts with an earlier one replaces
                    // the row the earlier one wrote. So the last such entry in the list is the one
                    // that stays.
                    __insertionAdapterOfGame.insert(games);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction in finally always runs. It commits when
                    // setTransactionSuccessful was reached and rolls back otherwise, and any
                    // exception still reaches the caller's coroutine.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets isFavorite to 0 for the game whose id equals groupId and keeps the row. A missing or
     * null id changes nothing. The method borrows the shared unset statement, binds the id, runs
     * it in a transaction, and in finally both ends the transaction and releases the statement so
     * that later calls can reuse it.
     */
    @Override
    public Object deleteGroup(final String groupId,
            final Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire happens before the transaction opens, and release sits in the finally
                // block. The statement therefore goes back to its holder even when the update
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUnsetIsFavorite.acquire();
                // The statement has exactly one placeholder, so the id always goes at index 1.
                int _argIndex = 1;
                if (groupId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, groupId);
                }
                // Binding only fills the compiled statement, so it can happen before the
                // transaction. Only the execute has to be inside it.
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of changed rows, and this method
                    // drops it. Callers get Unit whether or not the id existed.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUnsetIsFavorite.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets isFavorite to 1 for the game whose id equals groupId. It follows the same acquire,
     * bind, transaction and release steps as deleteGroup, using the set statement, so each of the
     * two methods reverses the other's change to the flag. A null or unknown id updates no row.
     */
    @Override
    public Object renameGroup(final String groupId,
            final Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsFavorite.acquire();
                int _argIndex = 1;
                if (groupId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, groupId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // release comes after endTransaction in the same finally block. The statement
                    // is returned on both the commit path and the rollback path.
                    __preparedStmtOfSetIsFavorite.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets isFavorite to 1 on every game whose id is in ids, using one statement sized to the
     * list. ids must not be null, because its size is read before any work starts. For ids a, b
     * and c the SQL becomes UPDATE game SET isFavorite = 1 WHERE id in (?,?,?), with a, b and c
     * bound at 1, 2 and 3. Ids that are not in the table simply match no row.
     */
    @Override
    public Object deleteGroups(final List<String> ids,
            final Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The length of the IN list changes from call to call, so this SQL cannot be held
                // in one of the shared statement fields. It is built fresh on each call.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE game SET isFavorite = 1 WHERE id in (");
                // appendPlaceholders writes one question mark per element, separated by commas.
                // The placeholder count therefore always equals ids.size(), and the bind loop
                // below fills every one of them.
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // compileStatement prepares this one-off statement directly on the database
                // instead of going through an acquire and release holder.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                // Bind order follows list order, and _argIndex advances once per element. A null
                // element binds NULL and matches nothing. Duplicate ids only repeat a value in the
                // list, so the matching row is still set once.
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Clears the favorite flag on all games in one transaction and leaves every other column as it
     * is. Compare clearGroups, which removes the rows instead.
     */
    @Override
    public Object refreshGroups(final Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Nothing is bound because this statement has no placeholder. The acquire and
                // release pairing is still needed so the shared statement can be reused.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavorites.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearFavorites.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row in the game table inside a transaction. The shared delete statement is
     * acquired and released the same way as in deleteGroup. LiveData queries that watch game are
     * notified after the change is committed, so they run again.
     */
    @Override
    public Object clearGroups(final Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // For a DELETE, executeUpdateDelete runs the statement and reports how many
                    // rows were removed. That count is not used here.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns LiveData with the game whose id is groupId and its category names joined into one
     * string, or null when no such game exists. The query is bound once, here. The invalidation
     * tracker runs the callable again whenever game, gamecategory or category changes while the
     * LiveData is active, and every run reuses this same bound statement.
     */
    @Override
    public LiveData<Game> observeGroup(final String groupId) {
        // Both joins are LEFT joins, so a game with no category still yields a row, with
        // categorynames NULL. GROUP_CONCAT folds the joined rows into one string such as A, B, and
        // SQLite does not fix the order of the parts. WHERE pins a single game.id, so every folded
        // row carries the same game columns. categorynames is selected but never read into the
        // Game below.
        final String _sql = "SELECT game.*, GROUP_CONCAT(category.name,', ') categorynames from game LEFT JOIN gamecategory ON game.id=gamecategory.gameid   LEFT JOIN category ON category.id=gamecategory.categoryid   WHERE game.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // For a null groupId the placeholder is still filled. The aggregate query then returns one
        // row whose id is NULL, which the check below turns into a null result.
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        // The false flag means the callable runs without a transaction around it. The three names
        // in the array are the tables whose changes trigger a new run.
        return __db.getInvalidationTracker().createLiveData(new String[] {"game",
            "gamecategory",
            "category"}, false, new Callable<Game>() {
            @Override
            public Game call() throws Exception {
                // The cursor is opened again on every run. The finally below closes it each time,
                // but the statement stays bound for the next run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run. getColumnIndexOrThrow
                    // throws if a name is missing, so a renamed column fails with an exception
                    // instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                    final int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                    final int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                    final int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                    final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                    final int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                    final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                    final int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                    final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                    final int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                    final Game _result;
                    // Because of the aggregate above, the cursor has a row even for an unknown or
                    // null id. That row has a NULL id, and it gives a null result like an empty
                    // cursor.
                    if (_cursor.moveToFirst() && !_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpVerticalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfVerticalThumbnailId)) {
                            _tmpVerticalThumbnailId = null;
                        } else {
                            _tmpVerticalThumbnailId = _cursor.getString(_cursorIndexOfVerticalThumbnailId);
                        }
                        final String _tmpHorizontalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfHorizontalThumbnailId)) {
                            _tmpHorizontalThumbnailId = null;
                        } else {
                            _tmpHorizontalThumbnailId = _cursor.getString(_cursorIndexOfHorizontalThumbnailId);
                        }
                        final String _tmpGameInfoThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfGameInfoThumbnailId)) {
                            _tmpGameInfoThumbnailId = null;
                        } else {
                            _tmpGameInfoThumbnailId = _cursor.getString(_cursorIndexOfGameInfoThumbnailId);
                        }
                        final String _tmpLinkToInstructionsPage;
                        if (_cursor.isNull(_cursorIndexOfLinkToInstructionsPage)) {
                            _tmpLinkToInstructionsPage = null;
                        } else {
                            _tmpLinkToInstructionsPage = _cursor.getString(_cursorIndexOfLinkToInstructionsPage);
                        }
                        final String _tmpGameCode;
                        if (_cursor.isNull(_cursorIndexOfGameCode)) {
                            _tmpGameCode = null;
                        } else {
                            _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
                        }
                        final String _tmpJackpotCode;
                        if (_cursor.isNull(_cursorIndexOfJackpotCode)) {
                            _tmpJackpotCode = null;
                        } else {
                            _tmpJackpotCode = _cursor.getString(_cursorIndexOfJackpotCode);
                        }
                        final String _tmpUrlType;
                        if (_cursor.isNull(_cursorIndexOfUrlType)) {
                            _tmpUrlType = null;
                        } else {
                            _tmpUrlType = _cursor.getString(_cursorIndexOfUrlType);
                        }
                        final String _tmpDemoUrl;
                        if (_cursor.isNull(_cursorIndexOfDemoUrl)) {
                            _tmpDemoUrl = null;
                        } else {
                            _tmpDemoUrl = _cursor.getString(_cursorIndexOfDemoUrl);
                        }
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        // Any non-zero integer reads as true, so a stored 1 maps to true and 0
                        // maps to false. This is the reverse of the 1/0 encoding in bind.
                        _tmpIsFavorite = _tmp != 0;
                        final boolean _tmpIsHot;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp_1 != 0;
                        final boolean _tmpIsNewGame;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewGame);
                        _tmpIsNewGame = _tmp_2 != 0;
                        final boolean _tmpIsPopular;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopular);
                        _tmpIsPopular = _tmp_3 != 0;
                        final boolean _tmpHiddenProd;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHiddenProd);
                        _tmpHiddenProd = _tmp_4 != 0;
                        // The arguments must stay in the Game constructor's order. The value read
                        // from horizontalPictureId fills the fifth argument, the horizontal
                        // thumbnail.
                        _result = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalThumbnailId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor on every path, including when a column
                    // lookup or the Game constructor throws.
                    _cursor.close();
                }
            }

            // The bound query is kept for as long as this callable lives, and it goes back to
            // Room's query pool only here, when the callable is finalized. That is why call above
            // closes the cursor but leaves the statement alone.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspends until the game with groupId has been read, or returns null when there is none.
     * Unlike observeGroup, it reads only game columns and reads once, so the statement is released
     * in finally right after the cursor closes. A null groupId binds NULL, which id = ? never
     * matches, so the result is null.
     */
    @Override
    public Object loadGroup(final String groupId,
            final Continuation<? super Game> continuation) {
        // SELECT * without an aggregate returns only matching game rows. An unknown id gives an
        // empty cursor, not a row of NULLs.
        final String _sql = "SELECT * from game WHERE game.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        // The cancellation signal is created before execute so that CoroutinesRoom can cancel it
        // when the caller's coroutine is cancelled. The false flag selects the ordinary query
        // dispatcher instead of the transaction one.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Game>() {
            @Override
            public Game call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                    final int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                    final int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                    final int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                    final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                    final int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                    final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                    final int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                    final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                    final int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                    final Game _result;
                    // moveToFirst is false on an empty cursor, and that is the only path to a null
                    // result. If more than one row matched, only the first would be used.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpVerticalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfVerticalThumbnailId)) {
                            _tmpVerticalThumbnailId = null;
                        } else {
                            _tmpVerticalThumbnailId = _cursor.getString(_cursorIndexOfVerticalThumbnailId);
                        }
                        final String _tmpHorizontalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfHorizontalThumbnailId)) {
                            _tmpHorizontalThumbnailId = null;
                        } else {
                            _tmpHorizontalThumbnailId = _cursor.getString(_cursorIndexOfHorizontalThumbnailId);
                        }
                        final String _tmpGameInfoThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfGameInfoThumbnailId)) {
                            _tmpGameInfoThumbnailId = null;
                        } else {
                            _tmpGameInfoThumbnailId = _cursor.getString(_cursorIndexOfGameInfoThumbnailId);
                        }
                        final String _tmpLinkToInstructionsPage;
                        if (_cursor.isNull(_cursorIndexOfLinkToInstructionsPage)) {
                            _tmpLinkToInstructionsPage = null;
                        } else {
                            _tmpLinkToInstructionsPage = _cursor.getString(_cursorIndexOfLinkToInstructionsPage);
                        }
                        final String _tmpGameCode;
                        if (_cursor.isNull(_cursorIndexOfGameCode)) {
                            _tmpGameCode = null;
                        } else {
                            _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
                        }
                        final String _tmpJackpotCode;
                        if (_cursor.isNull(_cursorIndexOfJackpotCode)) {
                            _tmpJackpotCode = null;
                        } else {
                            _tmpJackpotCode = _cursor.getString(_cursorIndexOfJackpotCode);
                        }
                        final String _tmpUrlType;
                        if (_cursor.isNull(_cursorIndexOfUrlType)) {
                            _tmpUrlType = null;
                        } else {
                            _tmpUrlType = _cursor.getString(_cursorIndexOfUrlType);
                        }
                        final String _tmpDemoUrl;
                        if (_cursor.isNull(_cursorIndexOfDemoUrl)) {
                            _tmpDemoUrl = null;
                        } else {
                            _tmpDemoUrl = _cursor.getString(_cursorIndexOfDemoUrl);
                        }
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp != 0;
                        final boolean _tmpIsHot;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp_1 != 0;
                        final boolean _tmpIsNewGame;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewGame);
                        _tmpIsNewGame = _tmp_2 != 0;
                        final boolean _tmpIsPopular;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopular);
                        _tmpIsPopular = _tmp_3 != 0;
                        final boolean _tmpHiddenProd;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHiddenProd);
                        _tmpHiddenProd = _tmp_4 != 0;
                        // This mapping is the same as in observeGroup. A change to Game's
                        // constructor has to be repeated in every read method of this class,
                        // because each one builds Game with the same sixteen arguments.
                        _result = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalThumbnailId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is released here because it runs only once. After release it must
                    // not be used again, since the pool may hand it to another caller.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Streams the favorite list: games that have at least one favoriteorder row, in ascending
     * favoriteorder.id order. The INNER JOIN drops games with no such row, and a game with two
     * favoriteorder rows appears twice. The callable runs again when game or favoriteorder
     * changes, and the statement is kept until finalize.
     */
    @Override
    public LiveData<List<Game>> observeGroups() {
        // Selecting only game.* keeps favoriteorder's own id column out of the result. The lookup
        // of id below therefore finds the game's id.
        final String _sql = "SELECT game.* from game inner JOIN favoriteorder ON game.id=favoriteorder.gameid  ORDER BY favoriteorder.id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The true flag together with the explicit begin and commit below means each run reads the
        // joined tables inside one transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"game", "favoriteorder"}, true, new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // Positions are resolved once per run and stay valid for every row of this
                        // cursor.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                        final int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                        final int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                        final int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                        final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                        final int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                        final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                        final int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                        final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                        final int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                        final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                        final int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                        // The list is sized from the cursor's row count. An empty result gives an
                        // empty list, never null.
                        final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Game _item;
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpVerticalThumbnailId;
                            if (_cursor.isNull(_cursorIndexOfVerticalThumbnailId)) {
                                _tmpVerticalThumbnailId = null;
                            } else {
                                _tmpVerticalThumbnailId = _cursor.getString(_cursorIndexOfVerticalThumbnailId);
                            }
                            final String _tmpHorizontalThumbnailId;
                            if (_cursor.isNull(_cursorIndexOfHorizontalThumbnailId)) {
                                _tmpHorizontalThumbnailId = null;
                            } else {
                                _tmpHorizontalThumbnailId = _cursor.getString(_cursorIndexOfHorizontalThumbnailId);
                            }
                            final String _tmpGameInfoThumbnailId;
                            if (_cursor.isNull(_cursorIndexOfGameInfoThumbnailId)) {
                                _tmpGameInfoThumbnailId = null;
                            } else {
                                _tmpGameInfoThumbnailId = _cursor.getString(_cursorIndexOfGameInfoThumbnailId);
                            }
                            final String _tmpLinkToInstructionsPage;
                            if (_cursor.isNull(_cursorIndexOfLinkToInstructionsPage)) {
                                _tmpLinkToInstructionsPage = null;
                            } else {
                                _tmpLinkToInstructionsPage = _cursor.getString(_cursorIndexOfLinkToInstructionsPage);
                            }
                            final String _tmpGameCode;
                            if (_cursor.isNull(_cursorIndexOfGameCode)) {
                                _tmpGameCode = null;
                            } else {
                                _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
                            }
                            final String _tmpJackpotCode;
                            if (_cursor.isNull(_cursorIndexOfJackpotCode)) {
                                _tmpJackpotCode = null;
                            } else {
                                _tmpJackpotCode = _cursor.getString(_cursorIndexOfJackpotCode);
                            }
                            final String _tmpUrlType;
                            if (_cursor.isNull(_cursorIndexOfUrlType)) {
                                _tmpUrlType = null;
                            } else {
                                _tmpUrlType = _cursor.getString(_cursorIndexOfUrlType);
                            }
                            final String _tmpDemoUrl;
                            if (_cursor.isNull(_cursorIndexOfDemoUrl)) {
                                _tmpDemoUrl = null;
                            } else {
                                _tmpDemoUrl = _cursor.getString(_cursorIndexOfDemoUrl);
                            }
                            final boolean _tmpIsFavorite;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                            _tmpIsFavorite = _tmp != 0;
                            final boolean _tmpIsHot;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                            _tmpIsHot = _tmp_1 != 0;
                            final boolean _tmpIsNewGame;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewGame);
                            _tmpIsNewGame = _tmp_2 != 0;
                            final boolean _tmpIsPopular;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopular);
                            _tmpIsPopular = _tmp_3 != 0;
                            final boolean _tmpHiddenProd;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfHiddenProd);
                            _tmpHiddenProd = _tmp_4 != 0;
                            _item = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalThumbnailId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
                            // Rows are appended in cursor order, so the list keeps the ORDER BY of
                            // the query.
                            _result.add(_item);
                        }
                        // setTransactionSuccessful comes before the return, so the outer finally
                        // commits. If mapping throws before this point, the transaction is rolled
                        // back, which for this read only ends it.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor closes in this inner finally before the outer one ends the
                        // transaction. It is never left open after the transaction ends.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspends and returns the games linked to categoryId through gamecategory, in gamecategory.id
     * order, or an empty list when none match. The join is a LEFT JOIN, but the WHERE test on
     * gamecategory.categoryId discards rows with no gamecategory match, so only linked games come
     * back. A game linked twice to the same category appears twice, and a null categoryId matches
     * nothing.
     */
    @Override
    public Object loadGroups(final String categoryId,
            final Continuation<? super List<Game>> continuation) {
        final String _sql = "SELECT game.* from game LEFT JOIN gamecategory ON game.id=gamecategory.gameid  WHERE gamecategory.categoryId =? ORDER BY gamecategory.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                // No explicit transaction wraps this read. The finally closes the cursor and
                // releases the statement on every path, including a thrown mapping error.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                    final int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                    final int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                    final int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                    final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                    final int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                    final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                    final int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                    final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                    final int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                    final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Game _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpVerticalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfVerticalThumbnailId)) {
                            _tmpVerticalThumbnailId = null;
                        } else {
                            _tmpVerticalThumbnailId = _cursor.getString(_cursorIndexOfVerticalThumbnailId);
                        }
                        final String _tmpHorizontalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfHorizontalThumbnailId)) {
                            _tmpHorizontalThumbnailId = null;
                        } else {
                            _tmpHorizontalThumbnailId = _cursor.getString(_cursorIndexOfHorizontalThumbnailId);
                        }
                        final String _tmpGameInfoThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfGameInfoThumbnailId)) {
                            _tmpGameInfoThumbnailId = null;
                        } else {
                            _tmpGameInfoThumbnailId = _cursor.getString(_cursorIndexOfGameInfoThumbnailId);
                        }
                        final String _tmpLinkToInstructionsPage;
                        if (_cursor.isNull(_cursorIndexOfLinkToInstructionsPage)) {
                            _tmpLinkToInstructionsPage = null;
                        } else {
                            _tmpLinkToInstructionsPage = _cursor.getString(_cursorIndexOfLinkToInstructionsPage);
                        }
                        final String _tmpGameCode;
                        if (_cursor.isNull(_cursorIndexOfGameCode)) {
                            _tmpGameCode = null;
                        } else {
                            _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
                        }
                        final String _tmpJackpotCode;
                        if (_cursor.isNull(_cursorIndexOfJackpotCode)) {
                            _tmpJackpotCode = null;
                        } else {
                            _tmpJackpotCode = _cursor.getString(_cursorIndexOfJackpotCode);
                        }
                        final String _tmpUrlType;
                        if (_cursor.isNull(_cursorIndexOfUrlType)) {
                            _tmpUrlType = null;
                        } else {
                            _tmpUrlType = _cursor.getString(_cursorIndexOfUrlType);
                        }
                        final String _tmpDemoUrl;
                        if (_cursor.isNull(_cursorIndexOfDemoUrl)) {
                            _tmpDemoUrl = null;
                        } else {
                            _tmpDemoUrl = _cursor.getString(_cursorIndexOfDemoUrl);
                        }
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp != 0;
                        final boolean _tmpIsHot;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp_1 != 0;
                        final boolean _tmpIsNewGame;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewGame);
                        _tmpIsNewGame = _tmp_2 != 0;
                        final boolean _tmpIsPopular;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopular);
                        _tmpIsPopular = _tmp_3 != 0;
                        final boolean _tmpHiddenProd;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHiddenProd);
                        _tmpHiddenProd = _tmp_4 != 0;
                        _item = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalThumbnailId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
                        _result.add(_item);
                    }
                    // The list is empty when no game is linked to categoryId.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking read of all games whose jackpotCode is not an empty string, in no specified order.
     * Rows whose jackpotCode is NULL are left out as well, because a comparison with NULL is never
     * true in SQL. The query runs on the caller's thread and returns only after the whole list is
     * built.
     */
    @Override
    public List<Game> getGroups() {
        final String _sql = "SELECT * FROM game WHERE jackpotCode !='' ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room checks here that this blocking query is not made from a coroutine context inherited
        // from a suspending transaction while on a different thread, and throws if it is.
        __db.assertNotSuspendingTransaction();
        // DBUtil.query runs the SQL right away on this thread and returns the cursor that the loop
        // below walks.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            final int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            final int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            final int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            final int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            final int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            // The list is sized to the row count. When no game has a non-empty jackpot code, the
            // method returns an empty list.
            final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Game _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpVerticalThumbnailId;
                if (_cursor.isNull(_cursorIndexOfVerticalThumbnailId)) {
                    _tmpVerticalThumbnailId = null;
                } else {
                    _tmpVerticalThumbnailId = _cursor.getString(_cursorIndexOfVerticalThumbnailId);
                }
                final String _tmpHorizontalThumbnailId;
                if (_cursor.isNull(_cursorIndexOfHorizontalThumbnailId)) {
                    _tmpHorizontalThumbnailId = null;
                } else {
                    _tmpHorizontalThumbnailId = _cursor.getString(_cursorIndexOfHorizontalThumbnailId);
                }
                final String _tmpGameInfoThumbnailId;
                if (_cursor.isNull(_cursorIndexOfGameInfoThumbnailId)) {
                    _tmpGameInfoThumbnailId = null;
                } else {
                    _tmpGameInfoThumbnailId = _cursor.getString(_cursorIndexOfGameInfoThumbnailId);
                }
                final String _tmpLinkToInstructionsPage;
                if (_cursor.isNull(_cursorIndexOfLinkToInstructionsPage)) {
                    _tmpLinkToInstructionsPage = null;
                } else {
                    _tmpLinkToInstructionsPage = _cursor.getString(_cursorIndexOfLinkToInstructionsPage);
                }
                final String _tmpGameCode;
                if (_cursor.isNull(_cursorIndexOfGameCode)) {
                    _tmpGameCode = null;
                } else {
                    _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
                }
                final String _tmpJackpotCode;
                if (_cursor.isNull(_cursorIndexOfJackpotCode)) {
                    _tmpJackpotCode = null;
                } else {
                    _tmpJackpotCode = _cursor.getString(_cursorIndexOfJackpotCode);
                }
                final String _tmpUrlType;
                if (_cursor.isNull(_cursorIndexOfUrlType)) {
                    _tmpUrlType = null;
                } else {
                    _tmpUrlType = _cursor.getString(_cursorIndexOfUrlType);
                }
                final String _tmpDemoUrl;
                if (_cursor.isNull(_cursorIndexOfDemoUrl)) {
                    _tmpDemoUrl = null;
                } else {
                    _tmpDemoUrl = _cursor.getString(_cursorIndexOfDemoUrl);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                final boolean _tmpIsHot;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpIsHot = _tmp_1 != 0;
                final boolean _tmpIsNewGame;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewGame);
                _tmpIsNewGame = _tmp_2 != 0;
                final boolean _tmpIsPopular;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopular);
                _tmpIsPopular = _tmp_3 != 0;
                final boolean _tmpHiddenProd;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfHiddenProd);
                _tmpHiddenProd = _tmp_4 != 0;
                _item = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalThumbnailId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
                _result.add(_item);
            }
            // The list is returned only after every row is mapped. The finally below closes the
            // cursor and then releases the statement.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking lookup of one game by id. It returns null when nothing matches or when id is null,
     * since id = NULL is never true. LIMIT 1 makes SQLite stop after the first match. Apart from
     * blocking instead of suspending, it reads the same columns as loadGroup.
     */
    @Override
    public Game findGroup(final String id) {
        final String _sql = "SELECT * FROM game WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // This is the same check as in getGroups, made before this blocking query runs on the
        // caller's thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
            final int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
            final int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
            final int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
            final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
            final int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
            final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
            final int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
            final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
            final int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
            final Game _result;
            // With LIMIT 1 the cursor holds zero or one row, so moveToFirst alone decides between
            // a Game and null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpVerticalThumbnailId;
                if (_cursor.isNull(_cursorIndexOfVerticalThumbnailId)) {
                    _tmpVerticalThumbnailId = null;
                } else {
                    _tmpVerticalThumbnailId = _cursor.getString(_cursorIndexOfVerticalThumbnailId);
                }
                final String _tmpHorizontalThumbnailId;
                if (_cursor.isNull(_cursorIndexOfHorizontalThumbnailId)) {
                    _tmpHorizontalThumbnailId = null;
                } else {
                    _tmpHorizontalThumbnailId = _cursor.getString(_cursorIndexOfHorizontalThumbnailId);
                }
                final String _tmpGameInfoThumbnailId;
                if (_cursor.isNull(_cursorIndexOfGameInfoThumbnailId)) {
                    _tmpGameInfoThumbnailId = null;
                } else {
                    _tmpGameInfoThumbnailId = _cursor.getString(_cursorIndexOfGameInfoThumbnailId);
                }
                final String _tmpLinkToInstructionsPage;
                if (_cursor.isNull(_cursorIndexOfLinkToInstructionsPage)) {
                    _tmpLinkToInstructionsPage = null;
                } else {
                    _tmpLinkToInstructionsPage = _cursor.getString(_cursorIndexOfLinkToInstructionsPage);
                }
                final String _tmpGameCode;
                if (_cursor.isNull(_cursorIndexOfGameCode)) {
                    _tmpGameCode = null;
                } else {
                    _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
                }
                final String _tmpJackpotCode;
                if (_cursor.isNull(_cursorIndexOfJackpotCode)) {
                    _tmpJackpotCode = null;
                } else {
                    _tmpJackpotCode = _cursor.getString(_cursorIndexOfJackpotCode);
                }
                final String _tmpUrlType;
                if (_cursor.isNull(_cursorIndexOfUrlType)) {
                    _tmpUrlType = null;
                } else {
                    _tmpUrlType = _cursor.getString(_cursorIndexOfUrlType);
                }
                final String _tmpDemoUrl;
                if (_cursor.isNull(_cursorIndexOfDemoUrl)) {
                    _tmpDemoUrl = null;
                } else {
                    _tmpDemoUrl = _cursor.getString(_cursorIndexOfDemoUrl);
                }
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                final boolean _tmpIsHot;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpIsHot = _tmp_1 != 0;
                final boolean _tmpIsNewGame;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewGame);
                _tmpIsNewGame = _tmp_2 != 0;
                final boolean _tmpIsPopular;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopular);
                _tmpIsPopular = _tmp_3 != 0;
                final boolean _tmpHiddenProd;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfHiddenProd);
                _tmpHiddenProd = _tmp_4 != 0;
                _result = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalThumbnailId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released after the cursor closes, because this lookup does not run
            // again.
            _statement.release();
        }
    }

    /**
     * The LiveData counterpart of loadGroups. It returns the same games for categoryId in
     * gamecategory.id order and queries again whenever game or gamecategory changes while the
     * LiveData is observed. As in observeGroup, the statement is bound once and kept until
     * finalize, because every run reuses it.
     */
    @Override
    public LiveData<List<Game>> observeGroupsFor(final String categoryId) {
        // This uses the same filter and order as loadGroups, with the column spelled categoryid.
        // SQLite compares identifiers without regard to case, so both spellings name one column.
        final String _sql = "SELECT game.* FROM game LEFT JOIN gamecategory ON game.id=gamecategory.gameid    WHERE gamecategory.categoryid =? ORDER BY gamecategory.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        // Only game and gamecategory are watched, matching the two tables in the query. A change
        // to category or favoriteorder does not cause a new run. The false flag leaves each run
        // without a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"game", "gamecategory"}, false, new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                // Unlike observeGroups, no transaction wraps this read. The cursor is closed after
                // each run in the finally below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfVerticalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalThumbnailId");
                    final int _cursorIndexOfHorizontalThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalPictureId");
                    final int _cursorIndexOfGameInfoThumbnailId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameInfoThumbnailId");
                    final int _cursorIndexOfLinkToInstructionsPage = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToInstructionsPage");
                    final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
                    final int _cursorIndexOfJackpotCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpotCode");
                    final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
                    final int _cursorIndexOfDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "demoUrl");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsNewGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewGame");
                    final int _cursorIndexOfIsPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopular");
                    final int _cursorIndexOfHiddenProd = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenProd");
                    // Rows arrive in gamecategory.id order. A LEFT JOIN row with no gamecategory
                    // match cannot pass the WHERE test, so every item here is linked to
                    // categoryId.
                    final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Game _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpVerticalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfVerticalThumbnailId)) {
                            _tmpVerticalThumbnailId = null;
                        } else {
                            _tmpVerticalThumbnailId = _cursor.getString(_cursorIndexOfVerticalThumbnailId);
                        }
                        final String _tmpHorizontalThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfHorizontalThumbnailId)) {
                            _tmpHorizontalThumbnailId = null;
                        } else {
                            _tmpHorizontalThumbnailId = _cursor.getString(_cursorIndexOfHorizontalThumbnailId);
                        }
                        final String _tmpGameInfoThumbnailId;
                        if (_cursor.isNull(_cursorIndexOfGameInfoThumbnailId)) {
                            _tmpGameInfoThumbnailId = null;
                        } else {
                            _tmpGameInfoThumbnailId = _cursor.getString(_cursorIndexOfGameInfoThumbnailId);
                        }
                        final String _tmpLinkToInstructionsPage;
                        if (_cursor.isNull(_cursorIndexOfLinkToInstructionsPage)) {
                            _tmpLinkToInstructionsPage = null;
                        } else {
                            _tmpLinkToInstructionsPage = _cursor.getString(_cursorIndexOfLinkToInstructionsPage);
                        }
                        final String _tmpGameCode;
                        if (_cursor.isNull(_cursorIndexOfGameCode)) {
                            _tmpGameCode = null;
                        } else {
                            _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
                        }
                        final String _tmpJackpotCode;
                        if (_cursor.isNull(_cursorIndexOfJackpotCode)) {
                            _tmpJackpotCode = null;
                        } else {
                            _tmpJackpotCode = _cursor.getString(_cursorIndexOfJackpotCode);
                        }
                        final String _tmpUrlType;
                        if (_cursor.isNull(_cursorIndexOfUrlType)) {
                            _tmpUrlType = null;
                        } else {
                            _tmpUrlType = _cursor.getString(_cursorIndexOfUrlType);
                        }
                        final String _tmpDemoUrl;
                        if (_cursor.isNull(_cursorIndexOfDemoUrl)) {
                            _tmpDemoUrl = null;
                        } else {
                            _tmpDemoUrl = _cursor.getString(_cursorIndexOfDemoUrl);
                        }
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp != 0;
                        final boolean _tmpIsHot;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp_1 != 0;
                        final boolean _tmpIsNewGame;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewGame);
                        _tmpIsNewGame = _tmp_2 != 0;
                        final boolean _tmpIsPopular;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopular);
                        _tmpIsPopular = _tmp_3 != 0;
                        final boolean _tmpHiddenProd;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHiddenProd);
                        _tmpHiddenProd = _tmp_4 != 0;
                        _item = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalThumbnailId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
                        _result.add(_item);
                    }
                    // Each run builds and returns a new list, which the LiveData then publishes to
                    // its observers.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the bound query to Room's pool when this callable is finalized. That happens
            // only once nothing refers to the callable any more, so the statement stays usable for
            // every run before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
