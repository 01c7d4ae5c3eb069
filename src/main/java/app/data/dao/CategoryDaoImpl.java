/*
 * Stores and reads game categories in the category table through Room. insertBatch upserts a list
 * and clearAll empties the table; both are suspending calls, and each runs in one transaction.
 * observeItems returns LiveData that reruns its query whenever category, game or gamecategory
 * changes. Each run reads the categories and then calls the private relation loader once to fetch
 * the games linked to them through the gamecategory junction; it then pairs each category with its
 * list. observeItem watches the name of a single category.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.Game;
import app.data.GameCategory;
import kotlin.Unit;
import app.config3.CategoryWrapper;
import kotlin.coroutines.Continuation;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements ItemBatchRepository {
  // Every statement and transaction here runs against this database, and its invalidation tracker
  // drives both LiveData queries.
  private final RoomDatabase __db;

  // Upsert helper whose query and bind pair are reused for each entity, so the column order in its
  // SQL must match bind indices 1 to 6.
  private final EntityInsertionAdapter<GameCategory> __insertionAdapterOfGameCategory;

  // Compiled DELETE that is reused across calls; each caller acquires it and must release it so
  // the next call can use it.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Builds the insert adapter and the delete statement once; both are tied to this database and
  // reused by every later call.
  public CategoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameCategory = new EntityInsertionAdapter<GameCategory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that collides with an existing row's key replace that row
        // instead of failing, so insertBatch works as an upsert.
        return "INSERT OR REPLACE INTO `category` (`id`,`gameCode`,`name`,`imageUrl`,`gameDemoUrl`,`favourite`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final GameCategory value) {
        // A string is passed to bindString only when it is present; a missing value is bound as
        // SQL NULL instead, and the same applies to each nullable column below.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGameCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getGameDemoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGameDemoUrl());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and observeItems reads any non-zero value back as true.
        _tmp = value.getFavourite() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from category";
        return _query;
      }
    };
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    // The true flag runs the callable in Room's transaction context; the Object it returns follows
    // Kotlin's suspend convention, either Unit or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          // Deletes every row; endTransaction commits only because setTransactionSuccessful ran
          // first, so if this throws the delete is rolled back.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even on failure, so the shared statement is free
          // for the next caller.
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertBatch(final List<GameCategory> categories,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities go in within one transaction: if any insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
          __insertionAdapterOfGameCategory.insert(categories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<CategoryWrapper>> observeItems() {
    final String _sql = "SELECT * FROM category";
    // Acquired once and reused by every rerun of the LiveData query; it is released only in
    // finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns when any of the three tables changes, because the result mixes category
    // rows with games reached through the gamecategory junction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"gamecategory","game","category"}, false, new Callable<List<CategoryWrapper>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<CategoryWrapper> call() throws Exception {
        // Every rerun repeats the whole two-pass build below from a fresh cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameCode");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfGameDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gameDemoUrl");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          // Maps each category id to the list its games will be added to; because it is keyed by
          // id, rows that share an id share one list.
          final ArrayMap<String, ArrayList<Game>> _collectionGames = new ArrayMap<String, ArrayList<Game>>();
          // First pass: gives each distinct id an empty list before any games are fetched.
          while (_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfId);
            if (_collectionGames.get(_key) == null) {
              _collectionGames.put(_key, new ArrayList<Game>());
            }
          }
          // Rewinds the cursor to before the first row, because the first pass has already
          // consumed it.
          _cursor.moveToPosition(-1);
          // Fills the lists in place before any wrapper is built, so the second pass only has to
          // look them up.
          __fetchRelationshipgamecategoryAsAppDataGame(_collectionGames);
          final List<CategoryWrapper> _result = new ArrayList<CategoryWrapper>(_cursor.getCount());
          // Second pass: builds each category in cursor order and pairs it with its filled list.
          while (_cursor.moveToNext()) {
            final GameCategory _item;
            final boolean _tmpIsNull;
            // A row whose six columns are all NULL yields a null category rather than an object
            // full of nulls; its wrapper still gets a list.
            _tmpIsNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGameCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfGameDemoUrl) && _cursor.isNull(_cursorIndexOfFavourite);
            if (_tmpIsNull) {
              _item = null;
            } else {
              _item = new GameCategory();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpGameCode;
              if (_cursor.isNull(_cursorIndexOfGameCode)) {
                _tmpGameCode = null;
              } else {
                _tmpGameCode = _cursor.getString(_cursorIndexOfGameCode);
              }
              _item.setGameCode(_tmpGameCode);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              _item.setImageUrl(_tmpImageUrl);
              final String _tmpGameDemoUrl;
              if (_cursor.isNull(_cursorIndexOfGameDemoUrl)) {
                _tmpGameDemoUrl = null;
              } else {
                _tmpGameDemoUrl = _cursor.getString(_cursorIndexOfGameDemoUrl);
              }
              _item.setGameDemoUrl(_tmpGameDemoUrl);
              final boolean _tmpFavourite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavourite);
              // Any non-zero stored value, for example 1 or 2, counts as favourite; 0 does not.
              _tmpFavourite = _tmp != 0;
              _item.setFavourite(_tmpFavourite);
            }
            final ArrayList<Game> _tmpGameCollection;
            final String _tmpKey;
            // The id is read again as the lookup key. A NULL id finds the list kept under the null
            // key, and that list stays empty because the relation query binds it as NULL, which IN
            // never matches.
            _tmpKey = _cursor.getString(_cursorIndexOfId);
            _tmpGameCollection = _collectionGames.get(_tmpKey);
            final CategoryWrapper _item_1;
            // A missing list falls back to a new empty one, so every wrapper holds a non-null
            // list.
            _item_1 = new CategoryWrapper(_item, _tmpGameCollection != null ? _tmpGameCollection : new ArrayList<Game>());
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must outlive this run because the
          // LiveData executes it again on later changes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared statement when the callable is garbage-collected, since nothing else
        // marks the end of the LiveData's use of it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> observeItem(final String id) {
    final String _sql = "SELECT category.name FROM category  WHERE category.id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and category.id = NULL matches no row, so the LiveData then emits
    // null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Only the category table is tracked, because the name comes from that table alone.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new Callable<String>() {
      @Override
      @SuppressWarnings("unchecked")
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Only the first matching row is read; when there is no match or the name is NULL, the
          // result is null.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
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

  // Adds to each list in the map the games linked to its category id through the gamecategory
  // junction; it changes the map's lists in place and returns nothing.
  private void __fetchRelationshipgamecategoryAsAppDataGame(
      final ArrayMap<String, ArrayList<Game>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means there is nothing to fetch, and returning here also avoids building an
    // empty IN () clause.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks of 999 keys
    if (_map.size() > 999) {
      // Each sub-map holds the same list objects as _map, so games added by the recursive calls
      // land in the caller's lists. For example, 2100 keys run as batches of 999, 999 and 102,
      // which keeps each IN list within SQLite's default limit of 999 bound parameters.
      ArrayMap<String, ArrayList<Game>> _tmpInnerMap = new ArrayMap<String, ArrayList<Game>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipgamecategoryAsAppDataGame(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Game>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch; this is skipped when the key count is an exact multiple of
      // 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipgamecategoryAsAppDataGame(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's categoryid is selected last, as column 16, so each game row can be routed
    // back to the category that links it.
    _stringBuilder.append("SELECT `game`.`id` AS `id`,`game`.`name` AS `name`,`game`.`description` AS `description`,`game`.`verticalThumbnailId` AS `verticalThumbnailId`,`game`.`horizontalPictureId` AS `horizontalPictureId`,`game`.`gameInfoThumbnailId` AS `gameInfoThumbnailId`,`game`.`linkToInstructionsPage` AS `linkToInstructionsPage`,`game`.`gameCode` AS `gameCode`,`game`.`jackpotCode` AS `jackpotCode`,`game`.`urlType` AS `urlType`,`game`.`demoUrl` AS `demoUrl`,`game`.`isFavorite` AS `isFavorite`,`game`.`isHot` AS `isHot`,`game`.`isNewGame` AS `isNewGame`,`game`.`isPopular` AS `isPopular`,`game`.`hiddenProd` AS `hiddenProd`,_junction.`categoryid` FROM `gamecategory` AS _junction INNER JOIN `game` ON (_junction.`gameid` = `game`.`id`) WHERE _junction.`categoryid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final String _sql = ")";
    _stringBuilder.append(_sql);
    final String _sql_1 = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql_1, _argCount);
    int _argIndex = 1;
    // Binds keys in the key set's iteration order, starting at index 1, so they match the
    // placeholders one for one.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.`categoryid`;
      final int _itemKeyIndex = 16;
      // These indices are fixed by the column order in the SELECT above, so any change to that
      // column list means renumbering them.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfVerticalThumbnailId = 3;
      final int _cursorIndexOfHorizontalPictureId = 4;
      final int _cursorIndexOfGameInfoThumbnailId = 5;
      final int _cursorIndexOfLinkToInstructionsPage = 6;
      final int _cursorIndexOfGameCode = 7;
      final int _cursorIndexOfJackpotCode = 8;
      final int _cursorIndexOfUrlType = 9;
      final int _cursorIndexOfDemoUrl = 10;
      final int _cursorIndexOfIsFavorite = 11;
      final int _cursorIndexOfIsHot = 12;
      final int _cursorIndexOfIsNewGame = 13;
      final int _cursorIndexOfIsPopular = 14;
      final int _cursorIndexOfHiddenProd = 15;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose category id is not in the map are skipped. A game linked to several
        // categories is built once per link, so each list gets its own object.
        final ArrayList<Game> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Game _item_1;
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
          final String _tmpHorizontalPictureId;
          if (_cursor.isNull(_cursorIndexOfHorizontalPictureId)) {
            _tmpHorizontalPictureId = null;
          } else {
            _tmpHorizontalPictureId = _cursor.getString(_cursorIndexOfHorizontalPictureId);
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
          // Each flag below is true for any non-zero stored value.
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
          // Arguments must stay in the Game constructor's parameter order, because every one of
          // them is a positional string or boolean.
          _item_1 = new Game(_tmpId,_tmpName,_tmpDescription,_tmpVerticalThumbnailId,_tmpHorizontalPictureId,_tmpGameInfoThumbnailId,_tmpLinkToInstructionsPage,_tmpGameCode,_tmpJackpotCode,_tmpUrlType,_tmpDemoUrl,_tmpIsFavorite,_tmpIsHot,_tmpIsNewGame,_tmpIsPopular,_tmpHiddenProd);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Reports no type converters, since every column here maps directly to a string or a 0/1 number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
