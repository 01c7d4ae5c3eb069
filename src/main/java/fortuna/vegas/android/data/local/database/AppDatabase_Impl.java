/*
 * Builds the SQLite schema of the app database and serves one lazily created DAO object per
 * accessor. createOpenHelper wires a RoomOpenHelper delegate into the configured
 * SupportSQLiteOpenHelper factory. That delegate creates or drops the ten tables and records the
 * schema hash. On open it stores the database and starts the invalidation tracker, whose table
 * list must match the created tables. clearAllTables empties every table in one transaction.
 */
package fortuna.vegas.android.data.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AccountDaoImpl;
import app.data.dao.BatchDao;
import app.data.dao.CategoryDaoImpl;
import app.data.dao.ClientDaoImpl;
import app.data.dao.ConfigurationDaoImpl;
import app.data.dao.CurrentItemRepository;
import app.data.dao.FavoriteOrderDaoImpl;
import app.data.dao.GameCategoryDaoImpl;
import app.data.dao.GameDao;
import app.data.dao.GdprDaoImpl;
import app.data.dao.ItemBatchRepository;
import app.data.dao.ItemEntryDao;
import app.data.dao.ItemGroupDao;
import app.data.dao.ItemLoader;
import app.data.dao.ItemLocalDataSource;
import app.data.dao.ItemRecordDao;
import app.data.dao.ItemResponseRepository;
import app.data.dao.LogDaoImpl;
import app.data.dao.SettingsDao;
import app.data.dao.TranslationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class Room loads for AppDatabase (Room.databaseBuilder finds it by name): the schema of the
 * ten tables the DAO implementations use, their invalidation tracker and the DAO getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once by its getter; volatile lets the unlocked
  // first check in a getter see an instance published by another thread.
  private volatile BatchDao _batchDao;

  private volatile ItemLoader _itemLoader;

  private volatile ItemGroupDao _itemGroupDao;

  private volatile ItemResponseRepository _itemResponseRepository;

  private volatile ItemLocalDataSource _itemLocalDataSource;

  private volatile ItemEntryDao _itemEntryDao;

  private volatile CurrentItemRepository _currentItemRepository;

  private volatile SettingsDao _settingsDao;

  private volatile ItemRecordDao _itemRecordDao;

  private volatile ItemBatchRepository _itemBatchRepository;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 1. RoomOpenHelper receives the identity hash and a legacy hash,
    // and compares them with the row stored in room_master_table when an existing file is opened,
    // to detect a schema that no longer matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so running this on a file that already holds some of
        // the tables leaves them and their rows untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menu` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `translation` TEXT NOT NULL, `language` TEXT NOT NULL)");
        // game and category key on a TEXT id supplied by the caller, while seven of the ten tables
        // use an AUTOINCREMENT integer id that SQLite assigns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `verticalThumbnailId` TEXT, `horizontalPictureId` TEXT, `gameInfoThumbnailId` TEXT, `linkToInstructionsPage` TEXT, `gameCode` TEXT, `jackpotCode` TEXT, `urlType` TEXT, `demoUrl` TEXT, `isFavorite` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `isNewGame` INTEGER NOT NULL, `isPopular` INTEGER NOT NULL, `hiddenProd` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `configuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favoriteorder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT NOT NULL, `action` TEXT NOT NULL, `value` TEXT NOT NULL)");
        // client's key is clientID as given, without AUTOINCREMENT, so inserting a second row with
        // the same clientID conflicts instead of getting a new id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `client` (`clientID` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `clientNumber` TEXT NOT NULL, `stateID` INTEGER NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, `email` TEXT NOT NULL, `currency` TEXT NOT NULL, `balance` REAL NOT NULL, `points` REAL NOT NULL, `consentStatus` TEXT, `accountBusinessPhase` TEXT NOT NULL, `bonus` REAL NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`clientID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gdpr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conditionsUrl` TEXT NOT NULL, `agreementUrl` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gamecategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryid` TEXT NOT NULL, `gameid` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `gameCode` TEXT, `name` TEXT, `imageUrl` TEXT, `gameDemoUrl` TEXT, `favourite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is created after the data tables; its row under id 42 is replaced on
        // each create and carries this schema's hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2eb6de123e704879452f304b6bcd39c3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: all ten tables are dropped first, then each registered
        // callback gets onDestructiveMigration with the same database.
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        _db.execSQL("DROP TABLE IF EXISTS `translations`");
        _db.execSQL("DROP TABLE IF EXISTS `game`");
        _db.execSQL("DROP TABLE IF EXISTS `configuration`");
        _db.execSQL("DROP TABLE IF EXISTS `favoriteorder`");
        _db.execSQL("DROP TABLE IF EXISTS `log`");
        _db.execSQL("DROP TABLE IF EXISTS `client`");
        _db.execSQL("DROP TABLE IF EXISTS `gdpr`");
        _db.execSQL("DROP TABLE IF EXISTS `gamecategory`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables for a new database, telling the registered callbacks in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the tracker is initialised, and the tracker before the
        // callbacks run, so a callback's onOpen can already use this database with invalidation
        // tracking in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content sync triggers before a migration; this schema defines no FTS
        // tables, which is also why the shadow table map below is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2eb6de123e704879452f304b6bcd39c3", "47be270e1e0a7f99f95275eab4613e4e");
    // The helper gets the context, the file name from the builder configuration and the callback
    // above; with a null name, SupportSQLiteOpenHelper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Which SQLite implementation opens the file depends on the factory set in the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so each table is
    // tracked only under its own name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified by these names, so a table created in createAllTables but absent from
    // this list would change without notifying anyone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account","translations","game","configuration","favoriteorder","log","client","gdpr","gamecategory","category");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All ten DELETEs run in one transaction, so a failure part way through rolls back and no
    // table is left half cleared; the finally block still ends the transaction.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `translations`");
      _db.execSQL("DELETE FROM `game`");
      _db.execSQL("DELETE FROM `configuration`");
      _db.execSQL("DELETE FROM `favoriteorder`");
      _db.execSQL("DELETE FROM `log`");
      _db.execSQL("DELETE FROM `client`");
      _db.execSQL("DELETE FROM `gdpr`");
      _db.execSQL("DELETE FROM `gamecategory`");
      _db.execSQL("DELETE FROM `category`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file,
      // and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is skipped when
      // the caller had one open around this call.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO types the getters return, and each value comes from the implementation
    // class that getter builds; for example, BatchDao maps to AccountDaoImpl's list, matching
    // userDao.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BatchDao.class, AccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemLoader.class, TranslationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemGroupDao.class, GameDao.getRequiredConverters());
    _typeConvertersMap.put(ItemResponseRepository.class, ConfigurationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemLocalDataSource.class, FavoriteOrderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemEntryDao.class, LogDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CurrentItemRepository.class, ClientDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, GdprDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemRecordDao.class, GameCategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemBatchRepository.class, CategoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this schema needs no auto-migration specs, and getAutoMigrations below adds no
    // migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public BatchDao userDao() {
    // Double-checked lazy creation: the first volatile read avoids locking once the DAO exists.
    // The second check inside the lock stops two threads that both saw null from building two
    // AccountDaoImpl objects. Each getter below follows the same steps with its own field.
    if (_batchDao != null) {
      return _batchDao;
    } else {
      synchronized(this) {
        if(_batchDao == null) {
          _batchDao = new AccountDaoImpl(this);
        }
        return _batchDao;
      }
    }
  }

  @Override
  public ItemLoader walletDao() {
    if (_itemLoader != null) {
      return _itemLoader;
    } else {
      synchronized(this) {
        if(_itemLoader == null) {
          _itemLoader = new TranslationDaoImpl(this);
        }
        return _itemLoader;
      }
    }
  }

  @Override
  public ItemGroupDao historyDao() {
    if (_itemGroupDao != null) {
      return _itemGroupDao;
    } else {
      synchronized(this) {
        if(_itemGroupDao == null) {
          _itemGroupDao = new GameDao(this);
        }
        return _itemGroupDao;
      }
    }
  }

  @Override
  public ItemResponseRepository eventDao() {
    if (_itemResponseRepository != null) {
      return _itemResponseRepository;
    } else {
      synchronized(this) {
        if(_itemResponseRepository == null) {
          _itemResponseRepository = new ConfigurationDaoImpl(this);
        }
        return _itemResponseRepository;
      }
    }
  }

  @Override
  public ItemLocalDataSource favoriteDao() {
    if (_itemLocalDataSource != null) {
      return _itemLocalDataSource;
    } else {
      synchronized(this) {
        if(_itemLocalDataSource == null) {
          _itemLocalDataSource = new FavoriteOrderDaoImpl(this);
        }
        return _itemLocalDataSource;
      }
    }
  }

  @Override
  public ItemEntryDao logDao() {
    if (_itemEntryDao != null) {
      return _itemEntryDao;
    } else {
      synchronized(this) {
        if(_itemEntryDao == null) {
          _itemEntryDao = new LogDaoImpl(this);
        }
        return _itemEntryDao;
      }
    }
  }

  @Override
  public CurrentItemRepository depositDao() {
    if (_currentItemRepository != null) {
      return _currentItemRepository;
    } else {
      synchronized(this) {
        if(_currentItemRepository == null) {
          _currentItemRepository = new ClientDaoImpl(this);
        }
        return _currentItemRepository;
      }
    }
  }

  @Override
  public SettingsDao messageDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new GdprDaoImpl(this);
        }
        return _settingsDao;
      }
    }
  }

  @Override
  public ItemRecordDao gameDao() {
    if (_itemRecordDao != null) {
      return _itemRecordDao;
    } else {
      synchronized(this) {
        if(_itemRecordDao == null) {
          _itemRecordDao = new GameCategoryDaoImpl(this);
        }
        return _itemRecordDao;
      }
    }
  }

  // All getters lock on this database instance, so first-time creation of different DAOs is
  // serialized, while calls after creation return the cached object without locking.
  @Override
  public ItemBatchRepository bonusDao() {
    if (_itemBatchRepository != null) {
      return _itemBatchRepository;
    } else {
      synchronized(this) {
        if(_itemBatchRepository == null) {
          _itemBatchRepository = new CategoryDaoImpl(this);
        }
        return _itemBatchRepository;
      }
    }
  }
}
