/*
 * Supplies the concrete Room database behind AppDatabase. It builds the SQLite open helper, whose
 * callback creates, drops and validates the six tables, and it registers those tables with the
 * invalidation tracker. It can also wipe every table on request and hands out one lazily built DAO
 * per table. The SQL in createAllTables and the TableInfo maps in onValidateSchema describe the
 * same schema. A change to one must be mirrored in the other, or validation reports a mismatch.
 */
package com.pelrazo.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelrazo.data.local.db.dao.ContentDao;
import com.pelrazo.data.local.db.dao.ContentDaoImpl;
import com.pelrazo.data.local.db.dao.NoticeDao;
import com.pelrazo.data.local.db.dao.NoticeDaoImpl;
import com.pelrazo.data.local.db.dao.RingtoneDao;
import com.pelrazo.data.local.db.dao.RingtoneDaoImpl;
import com.pelrazo.data.local.db.dao.UserCollectionDao;
import com.pelrazo.data.local.db.dao.UserCollectionDaoImpl;
import com.pelrazo.data.local.db.dao.UserHomeImageDao;
import com.pelrazo.data.local.db.dao.UserHomeImageDaoImpl;
import com.pelrazo.data.local.db.dao.UserVoiceDao;
import com.pelrazo.data.local.db.dao.UserVoiceDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each DAO getter reads its volatile field first and takes the lock only while that field is still
 * null. After the first call, every getter returns the same object without synchronisation.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * These cached DAO fields stay null until the matching getter first runs. Volatile lets threads
   * that skip the lock see a fully constructed instance.
   */
  private volatile ContentDao _contentDao;

  private volatile RingtoneDao _ringtoneDao;

  private volatile NoticeDao _noticeDao;

  private volatile UserHomeImageDao _userHomeImageDao;

  private volatile UserVoiceDao _userVoiceDao;

  private volatile UserCollectionDao _userCollectionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 here matches the @Database version. The two hash strings passed after the delegate let
    // the helper tell whether the file on disk was built from this schema, and the first one
    // equals the identity_hash that createAllTables stores.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every INTEGER column across the six tables is NOT NULL, while every TEXT column except
        // the key allows null. These flags must agree with the notNull arguments in
        // onValidateSchema, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contents` (`id` TEXT NOT NULL, `name` TEXT, `contents_type` INTEGER NOT NULL, `contents_format` INTEGER NOT NULL, `target_real_rank` INTEGER NOT NULL, `display_order` INTEGER NOT NULL, `file_path` TEXT, `character_id` TEXT, `character_name` TEXT, `character_display_order` TEXT, `use_from` TEXT, `use_to` TEXT, `selected` INTEGER NOT NULL, `isBought` INTEGER NOT NULL, `isRequireRanking` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ringtone` (`id` TEXT NOT NULL, `name` TEXT, `filePath` TEXT, `is_default` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notices` (`id` TEXT NOT NULL, `message_type` TEXT, `subject` TEXT, `description` TEXT, `display_from` TEXT, `displayTo` TEXT, `position` TEXT, `next_action` TEXT, `url` TEXT, `file_path` TEXT, PRIMARY KEY(`id`))");
        // The three user tables share one layout: id, name, display order and a validity flag.
        // They differ only by the _v, _c or _h suffix on every column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_voices` (`contents_id_v` TEXT NOT NULL, `contents_name_v` TEXT, `display_order_v` TEXT, `is_valid_v` INTEGER NOT NULL, PRIMARY KEY(`contents_id_v`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_collections` (`contents_id_c` TEXT NOT NULL, `contents_name_c` TEXT, `display_order_c` TEXT, `is_valid_c` INTEGER NOT NULL, PRIMARY KEY(`contents_id_c`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_home_images` (`contents_id_h` TEXT NOT NULL, `contents_name_h` TEXT, `display_order_h` TEXT, `is_valid_h` INTEGER NOT NULL, PRIMARY KEY(`contents_id_h`))");
        // IF NOT EXISTS lets this run on a file that already holds the table without raising an
        // error. INSERT OR REPLACE then overwrites the single identity row instead of adding a
        // second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e217ec2c2145c3235900ed563061dc52')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped. room_master_table and its identity row stay in
        // place until createAllTables replaces that row.
        _db.execSQL("DROP TABLE IF EXISTS `contents`");
        _db.execSQL("DROP TABLE IF EXISTS `ringtone`");
        _db.execSQL("DROP TABLE IF EXISTS `notices`");
        _db.execSQL("DROP TABLE IF EXISTS `user_voices`");
        _db.execSQL("DROP TABLE IF EXISTS `user_collections`");
        _db.execSQL("DROP TABLE IF EXISTS `user_home_images`");
        // Callbacks are notified only after the drops, so an onDestructiveMigration handler finds
        // the entity tables already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the creation event to each registered callback in list order. When mCallbacks
        // is null, nothing is called.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned and the invalidation tracker initialised before any user callback
        // runs. As a result, a callback's onOpen can already query and observe the six tables.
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
        // Removes any FTS sync triggers before migrations run. None of the six tables here is
        // declared as FTS.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with the live file, in the order
        // contents, ringtone, notices, user_voices, user_collections, user_home_images. The first
        // mismatch returns false with an Expected/Found message, and the later tables are not
        // checked.
        final HashMap<String, TableInfo.Column> _columnsContents = new HashMap<String, TableInfo.Column>(15);
        // The Column arguments are name, SQL type, not-null flag, primary-key position, default
        // value and origin. Only the key column gets position 1, matching PRIMARY KEY(`id`); every
        // other column uses 0.
        _columnsContents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("contents_type", new TableInfo.Column("contents_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("contents_format", new TableInfo.Column("contents_format", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("target_real_rank", new TableInfo.Column("target_real_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("character_id", new TableInfo.Column("character_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("character_name", new TableInfo.Column("character_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("character_display_order", new TableInfo.Column("character_display_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("use_from", new TableInfo.Column("use_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("use_to", new TableInfo.Column("use_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("isBought", new TableInfo.Column("isBought", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContents.put("isRequireRanking", new TableInfo.Column("isRequireRanking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the check expects no foreign keys and no indices. A table on disk that
        // has either will fail the equals comparison below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContents = new TableInfo("contents", _columnsContents, _foreignKeysContents, _indicesContents);
        final TableInfo _existingContents = TableInfo.read(_db, "contents");
        // Suppose the file held `name` as TEXT NOT NULL. That column would read back with notNull
        // true instead of false, equals would fail, and this branch would return the message with
        // both descriptions.
        if (! _infoContents.equals(_existingContents)) {
          return new RoomOpenHelper.ValidationResult(false, "contents(com.pelrazo.data.model.db.Content).\n"
                  + " Expected:\n" + _infoContents + "\n"
                  + " Found:\n" + _existingContents);
        }
        final HashMap<String, TableInfo.Column> _columnsRingtone = new HashMap<String, TableInfo.Column>(5);
        _columnsRingtone.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRingtone.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRingtone.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRingtone.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRingtone.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRingtone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRingtone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRingtone = new TableInfo("ringtone", _columnsRingtone, _foreignKeysRingtone, _indicesRingtone);
        final TableInfo _existingRingtone = TableInfo.read(_db, "ringtone");
        if (! _infoRingtone.equals(_existingRingtone)) {
          return new RoomOpenHelper.ValidationResult(false, "ringtone(com.pelrazo.data.model.db.Ringtone).\n"
                  + " Expected:\n" + _infoRingtone + "\n"
                  + " Found:\n" + _existingRingtone);
        }
        final HashMap<String, TableInfo.Column> _columnsNotices = new HashMap<String, TableInfo.Column>(10);
        _columnsNotices.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("display_from", new TableInfo.Column("display_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // displayTo, like filePath in ringtone and isBought and isRequireRanking in contents, is
        // camel case beside snake-case neighbours. Names are matched exactly here and in the
        // CREATE TABLE statements.
        _columnsNotices.put("displayTo", new TableInfo.Column("displayTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("next_action", new TableInfo.Column("next_action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotices.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotices = new TableInfo("notices", _columnsNotices, _foreignKeysNotices, _indicesNotices);
        final TableInfo _existingNotices = TableInfo.read(_db, "notices");
        if (! _infoNotices.equals(_existingNotices)) {
          return new RoomOpenHelper.ValidationResult(false, "notices(com.pelrazo.data.model.db.Notice).\n"
                  + " Expected:\n" + _infoNotices + "\n"
                  + " Found:\n" + _existingNotices);
        }
        // Same four-column check as the other two user tables; only the table name and column
        // suffix change.
        final HashMap<String, TableInfo.Column> _columnsUserVoices = new HashMap<String, TableInfo.Column>(4);
        _columnsUserVoices.put("contents_id_v", new TableInfo.Column("contents_id_v", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserVoices.put("contents_name_v", new TableInfo.Column("contents_name_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserVoices.put("display_order_v", new TableInfo.Column("display_order_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserVoices.put("is_valid_v", new TableInfo.Column("is_valid_v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserVoices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserVoices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserVoices = new TableInfo("user_voices", _columnsUserVoices, _foreignKeysUserVoices, _indicesUserVoices);
        final TableInfo _existingUserVoices = TableInfo.read(_db, "user_voices");
        if (! _infoUserVoices.equals(_existingUserVoices)) {
          return new RoomOpenHelper.ValidationResult(false, "user_voices(com.pelrazo.data.model.db.UserVoice).\n"
                  + " Expected:\n" + _infoUserVoices + "\n"
                  + " Found:\n" + _existingUserVoices);
        }
        final HashMap<String, TableInfo.Column> _columnsUserCollections = new HashMap<String, TableInfo.Column>(4);
        _columnsUserCollections.put("contents_id_c", new TableInfo.Column("contents_id_c", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCollections.put("contents_name_c", new TableInfo.Column("contents_name_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCollections.put("display_order_c", new TableInfo.Column("display_order_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCollections.put("is_valid_c", new TableInfo.Column("is_valid_c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCollections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCollections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCollections = new TableInfo("user_collections", _columnsUserCollections, _foreignKeysUserCollections, _indicesUserCollections);
        final TableInfo _existingUserCollections = TableInfo.read(_db, "user_collections");
        if (! _infoUserCollections.equals(_existingUserCollections)) {
          return new RoomOpenHelper.ValidationResult(false, "user_collections(com.pelrazo.data.model.db.UserCollection).\n"
                  + " Expected:\n" + _infoUserCollections + "\n"
                  + " Found:\n" + _existingUserCollections);
        }
        final HashMap<String, TableInfo.Column> _columnsUserHomeImages = new HashMap<String, TableInfo.Column>(4);
        _columnsUserHomeImages.put("contents_id_h", new TableInfo.Column("contents_id_h", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserHomeImages.put("contents_name_h", new TableInfo.Column("contents_name_h", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserHomeImages.put("display_order_h", new TableInfo.Column("display_order_h", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserHomeImages.put("is_valid_h", new TableInfo.Column("is_valid_h", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserHomeImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserHomeImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserHomeImages = new TableInfo("user_home_images", _columnsUserHomeImages, _foreignKeysUserHomeImages, _indicesUserHomeImages);
        final TableInfo _existingUserHomeImages = TableInfo.read(_db, "user_home_images");
        if (! _infoUserHomeImages.equals(_existingUserHomeImages)) {
          return new RoomOpenHelper.ValidationResult(false, "user_home_images(com.pelrazo.data.model.db.UserHomeImage).\n"
                  + " Expected:\n" + _infoUserHomeImages + "\n"
                  + " Found:\n" + _existingUserHomeImages);
        }
        // Reached only when all six tables matched their expected descriptions. The null means
        // there is no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e217ec2c2145c3235900ed563061dc52", "ca4afc5f09a51b3181763a14a4fc3555");
    // The helper is configured with the database name carried in configuration. The callback above
    // handles create, upgrade and open events for that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Which SQLite implementation backs the helper is decided by the factory in configuration, not
    // by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has an FTS shadow table and no database view is
    // declared. The tracker therefore watches only the six tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observable queries are told about changes only for tables in this list, so a new entity
    // table must be added here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contents","ringtone","notices","user_voices","user_collections","user_home_images");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM below all
    // run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETE statements share one transaction. If any of them throws, none of the
      // deletes is committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contents`");
      _db.execSQL("DELETE FROM `ringtone`");
      _db.execSQL("DELETE FROM `notices`");
      _db.execSQL("DELETE FROM `user_voices`");
      _db.execSQL("DELETE FROM `user_collections`");
      _db.execSQL("DELETE FROM `user_home_images`");
      super.setTransactionSuccessful();
    } finally {
      // Sitting in finally, endTransaction closes the transaction even when a DELETE throws. The
      // checkpoint and VACUUM after it still run in that case.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main file before VACUUM rebuilds
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If an outer transaction was open when
      // clearAllTables was called, it is still open after endTransaction, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContentDao contentDao() {
    // The unlocked read serves every call after the first. The second null test inside
    // synchronized stops two threads that both saw null from each building a ContentDaoImpl.
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new ContentDaoImpl(this);
        }
        return _contentDao;
      }
    }
  }

  /**
   * Same lazy pattern as contentDao. All six getters lock on this one database instance, so
   * concurrent first calls to different getters also wait on each other.
   */
  @Override
  public RingtoneDao ringtoneDao() {
    if (_ringtoneDao != null) {
      return _ringtoneDao;
    } else {
      synchronized(this) {
        if(_ringtoneDao == null) {
          _ringtoneDao = new RingtoneDaoImpl(this);
        }
        return _ringtoneDao;
      }
    }
  }

  @Override
  public NoticeDao noticeDao() {
    if (_noticeDao != null) {
      return _noticeDao;
    } else {
      synchronized(this) {
        if(_noticeDao == null) {
          _noticeDao = new NoticeDaoImpl(this);
        }
        return _noticeDao;
      }
    }
  }

  @Override
  public UserHomeImageDao userHomeImageDao() {
    if (_userHomeImageDao != null) {
      return _userHomeImageDao;
    } else {
      synchronized(this) {
        if(_userHomeImageDao == null) {
          _userHomeImageDao = new UserHomeImageDaoImpl(this);
        }
        return _userHomeImageDao;
      }
    }
  }

  @Override
  public UserVoiceDao userVoiceDao() {
    if (_userVoiceDao != null) {
      return _userVoiceDao;
    } else {
      synchronized(this) {
        if(_userVoiceDao == null) {
          _userVoiceDao = new UserVoiceDaoImpl(this);
        }
        return _userVoiceDao;
      }
    }
  }

  /**
   * Each DaoImpl is constructed with this database instance, so all six DAOs share it.
   */
  @Override
  public UserCollectionDao userCollectionDao() {
    if (_userCollectionDao != null) {
      return _userCollectionDao;
    } else {
      synchronized(this) {
        if(_userCollectionDao == null) {
          _userCollectionDao = new UserCollectionDaoImpl(this);
        }
        return _userCollectionDao;
      }
    }
  }
}
