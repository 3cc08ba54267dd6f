/*
 * Carries out the contents table operations against a RoomDatabase. Rows go in through an
 * insertion adapter that binds each ContentsEntity field to one of fifteen placeholders. Rows come
 * out through three readers that share one row-to-entity mapping and differ only in their WHERE
 * clause. Inserts and the bulk delete run synchronously inside a transaction, while reads are
 * deferred into RxJava Singles that query when subscribed. The insertion adapter and the delete
 * statement are built once in the constructor and reused by every call.
 */
package com.pelrazo.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import com.pelrazo.data.model.db.ContentsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContentDaoImpl implements ContentDao {
  /**
   * Database handle that every method uses for transactions, cursors and statement compilation.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE text and the per-entity binding. insertAll reuses it so the
   * statement is compiled once and rebound for each row.
   */
  private final EntityInsertionAdapter<ContentsEntity> __insertionAdapterOfContentsEntity;

  /**
   * Compiled DELETE that deleteAll borrows and must hand back after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Both statement holders are created here against the same database, so the object is ready for
   * any call order once constructed.
   */
  public ContentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentsEntity = new EntityInsertionAdapter<ContentsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
        // key constraint before inserting, so reinserting an entity overwrites it instead of
        // failing. The fifteen placeholders are 1-based and must stay aligned with the bind()
        // indexes below.
        return "INSERT OR REPLACE INTO `contents` (`id`,`name`,`contents_type`,`contents_format`,`target_real_rank`,`display_order`,`file_path`,`character_id`,`character_name`,`character_display_order`,`use_from`,`use_to`,`selected`,`isBought`,`isRequireRanking`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentsEntity value) {
        // Nullable string fields are bound as SQL NULL instead of calling bindString with null.
        // This pattern repeats for every String column.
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
        // The four int fields are bound with no null check, because primitives can't be null.
        stmt.bindLong(3, value.getContentsType());
        stmt.bindLong(4, value.getContentsFormat());
        stmt.bindLong(5, value.getTargetRealRank());
        stmt.bindLong(6, value.getDisplayOrder());
        if (value.getFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilePath());
        }
        if (value.getCharacterId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCharacterId());
        }
        if (value.getCharacterName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCharacterName());
        }
        // character_display_order is written as a string, and every reader reads it back with
        // getString.
        if (value.getCharacterDisplayOrder() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCharacterDisplayOrder());
        }
        if (value.getUseFrom() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUseFrom());
        }
        if (value.getUseTo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUseTo());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true, so a
        // stored 2 would also read as true.
        _tmp = value.isSelectable() ? 1 : 0;
        // Column 13 "selected" holds isSelectable, 14 "isBought" holds isBought and 15
        // "isRequireRanking" holds isFeatured. All three readers use the same pairing.
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBought() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFeatured() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contents";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ContentsEntity> contents) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping the whole list in one transaction makes the batch all-or-nothing. If any row fails,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row already inserted
    // in this call.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element. An empty list runs no
      // inserts and commits an empty transaction.
      __insertionAdapterOfContentsEntity.insert(contents);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even on an exception. It commits only if it was marked
      // successful first.
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ContentsEntity>> getAll() {
    final String _sql = "SELECT * FROM contents";
    // Takes a query object from Room's pool with zero argument slots. The object is returned to
    // the pool in finalize() below, not after the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database here. The Callable runs only when the Single is subscribed and
    // runs again on each new subscription, so callers choose the thread with their Rx scheduler.
    return RxRoom.createSingle(new Callable<List<ContentsEntity>>() {
      @Override
      public List<ContentsEntity> call() throws Exception {
        // The false argument asks Room not to copy the cursor into memory first, and null passes
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query instead of assumed from SELECT
          // *, so column order in the table doesn't matter. A missing column makes
          // getColumnIndexOrThrow throw, and the Single fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
          final int _cursorIndexOfContentsFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_format");
          final int _cursorIndexOfTargetRealRank = CursorUtil.getColumnIndexOrThrow(_cursor, "target_real_rank");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfCharacterId = CursorUtil.getColumnIndexOrThrow(_cursor, "character_id");
          final int _cursorIndexOfCharacterName = CursorUtil.getColumnIndexOrThrow(_cursor, "character_name");
          final int _cursorIndexOfCharacterDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "character_display_order");
          final int _cursorIndexOfUseFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "use_from");
          final int _cursorIndexOfUseTo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_to");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfIsBought = CursorUtil.getColumnIndexOrThrow(_cursor, "isBought");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequireRanking");
          // Presizes the list to the row count. An empty table yields an empty list, not an error.
          final List<ContentsEntity> _result = new ArrayList<ContentsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentsEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpContentsType;
            _tmpContentsType = _cursor.getInt(_cursorIndexOfContentsType);
            final int _tmpContentsFormat;
            _tmpContentsFormat = _cursor.getInt(_cursorIndexOfContentsFormat);
            final int _tmpTargetRealRank;
            _tmpTargetRealRank = _cursor.getInt(_cursorIndexOfTargetRealRank);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpCharacterId;
            _tmpCharacterId = _cursor.getString(_cursorIndexOfCharacterId);
            final String _tmpCharacterName;
            _tmpCharacterName = _cursor.getString(_cursorIndexOfCharacterName);
            final String _tmpCharacterDisplayOrder;
            _tmpCharacterDisplayOrder = _cursor.getString(_cursorIndexOfCharacterDisplayOrder);
            // The constructor takes the file path before the display order, which is the reverse
            // of their column order. Swapping these two arguments would still compile, since both
            // types differ only if ContentsEntity is kept as is.
            _item = new ContentsEntity(_tmpId,_tmpName,_tmpContentsType,_tmpContentsFormat,_tmpTargetRealRank,_tmpFilePath,_tmpDisplayOrder,_tmpCharacterId,_tmpCharacterName,_tmpCharacterDisplayOrder);
            // useFrom, useTo and the three flags are not constructor parameters, so they are
            // applied through setters after construction.
            final String _tmpUseFrom;
            _tmpUseFrom = _cursor.getString(_cursorIndexOfUseFrom);
            _item.setUseFrom(_tmpUseFrom);
            final String _tmpUseTo;
            _tmpUseTo = _cursor.getString(_cursorIndexOfUseTo);
            _item.setUseTo(_tmpUseTo);
            final boolean _tmpIsSelectable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelectable);
            // Any nonzero stored value maps to true and only 0 maps to false, which mirrors the
            // 1/0 encoding in bind().
            _tmpIsSelectable = _tmp != 0;
            _item.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsBought;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBought);
            _tmpIsBought = _tmp_1 != 0;
            _item.setBought(_tmpIsBought);
            final boolean _tmpIsFeatured;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp_2 != 0;
            _item.setFeatured(_tmpIsFeatured);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup or mapping
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE. A nested call on the same statement would get a fresh
    // one instead of this instance.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row. The count of affected rows that executeUpdateDelete returns is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the holder only after the transaction ends, including on
      // failure, so later deleteAll calls can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<ContentsEntity>> getByFormat(final int format) {
    // Same filter and order as getFormatTwo, but with the format as a parameter. For example,
    // getByFormat(2) returns exactly the rows getFormatTwo returns.
    final String _sql = "SELECT * FROM contents WHERE contents_format = ? ORDER  BY character_display_order, display_order";
    // One argument slot, for the format placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The format is bound now, when the method is called, not at subscription. Each Single
    // therefore keeps the value it was created with.
    _statement.bindLong(_argIndex, format);
    return RxRoom.createSingle(new Callable<List<ContentsEntity>>() {
      @Override
      public List<ContentsEntity> call() throws Exception {
        // From here on, the mapping is identical to getAll(). Any change to the column mapping
        // must be made in all three readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
          final int _cursorIndexOfContentsFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_format");
          final int _cursorIndexOfTargetRealRank = CursorUtil.getColumnIndexOrThrow(_cursor, "target_real_rank");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfCharacterId = CursorUtil.getColumnIndexOrThrow(_cursor, "character_id");
          final int _cursorIndexOfCharacterName = CursorUtil.getColumnIndexOrThrow(_cursor, "character_name");
          final int _cursorIndexOfCharacterDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "character_display_order");
          final int _cursorIndexOfUseFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "use_from");
          final int _cursorIndexOfUseTo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_to");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfIsBought = CursorUtil.getColumnIndexOrThrow(_cursor, "isBought");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequireRanking");
          final List<ContentsEntity> _result = new ArrayList<ContentsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentsEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpContentsType;
            _tmpContentsType = _cursor.getInt(_cursorIndexOfContentsType);
            final int _tmpContentsFormat;
            _tmpContentsFormat = _cursor.getInt(_cursorIndexOfContentsFormat);
            final int _tmpTargetRealRank;
            _tmpTargetRealRank = _cursor.getInt(_cursorIndexOfTargetRealRank);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpCharacterId;
            _tmpCharacterId = _cursor.getString(_cursorIndexOfCharacterId);
            final String _tmpCharacterName;
            _tmpCharacterName = _cursor.getString(_cursorIndexOfCharacterName);
            final String _tmpCharacterDisplayOrder;
            _tmpCharacterDisplayOrder = _cursor.getString(_cursorIndexOfCharacterDisplayOrder);
            _item = new ContentsEntity(_tmpId,_tmpName,_tmpContentsType,_tmpContentsFormat,_tmpTargetRealRank,_tmpFilePath,_tmpDisplayOrder,_tmpCharacterId,_tmpCharacterName,_tmpCharacterDisplayOrder);
            final String _tmpUseFrom;
            _tmpUseFrom = _cursor.getString(_cursorIndexOfUseFrom);
            _item.setUseFrom(_tmpUseFrom);
            final String _tmpUseTo;
            _tmpUseTo = _cursor.getString(_cursorIndexOfUseTo);
            _item.setUseTo(_tmpUseTo);
            final boolean _tmpIsSelectable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelectable);
            _tmpIsSelectable = _tmp != 0;
            _item.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsBought;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBought);
            _tmpIsBought = _tmp_1 != 0;
            _item.setBought(_tmpIsBought);
            final boolean _tmpIsFeatured;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp_2 != 0;
            _item.setFeatured(_tmpIsFeatured);
            _result.add(_item);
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

  @Override
  public Single<List<ContentsEntity>> getFormatTwo() {
    // The literal 2 in the SQL means no arguments are bound, unlike getByFormat.
    final String _sql = "SELECT * FROM contents WHERE contents_format = 2  ORDER  BY character_display_order, display_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ContentsEntity>>() {
      @Override
      public List<ContentsEntity> call() throws Exception {
        // Same cursor handling and row mapping as getAll() and getByFormat().
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
          final int _cursorIndexOfContentsFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_format");
          final int _cursorIndexOfTargetRealRank = CursorUtil.getColumnIndexOrThrow(_cursor, "target_real_rank");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfCharacterId = CursorUtil.getColumnIndexOrThrow(_cursor, "character_id");
          final int _cursorIndexOfCharacterName = CursorUtil.getColumnIndexOrThrow(_cursor, "character_name");
          final int _cursorIndexOfCharacterDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "character_display_order");
          final int _cursorIndexOfUseFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "use_from");
          final int _cursorIndexOfUseTo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_to");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfIsBought = CursorUtil.getColumnIndexOrThrow(_cursor, "isBought");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequireRanking");
          final List<ContentsEntity> _result = new ArrayList<ContentsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentsEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpContentsType;
            _tmpContentsType = _cursor.getInt(_cursorIndexOfContentsType);
            final int _tmpContentsFormat;
            _tmpContentsFormat = _cursor.getInt(_cursorIndexOfContentsFormat);
            final int _tmpTargetRealRank;
            _tmpTargetRealRank = _cursor.getInt(_cursorIndexOfTargetRealRank);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpCharacterId;
            _tmpCharacterId = _cursor.getString(_cursorIndexOfCharacterId);
            final String _tmpCharacterName;
            _tmpCharacterName = _cursor.getString(_cursorIndexOfCharacterName);
            final String _tmpCharacterDisplayOrder;
            _tmpCharacterDisplayOrder = _cursor.getString(_cursorIndexOfCharacterDisplayOrder);
            _item = new ContentsEntity(_tmpId,_tmpName,_tmpContentsType,_tmpContentsFormat,_tmpTargetRealRank,_tmpFilePath,_tmpDisplayOrder,_tmpCharacterId,_tmpCharacterName,_tmpCharacterDisplayOrder);
            final String _tmpUseFrom;
            _tmpUseFrom = _cursor.getString(_cursorIndexOfUseFrom);
            _item.setUseFrom(_tmpUseFrom);
            final String _tmpUseTo;
            _tmpUseTo = _cursor.getString(_cursorIndexOfUseTo);
            _item.setUseTo(_tmpUseTo);
            final boolean _tmpIsSelectable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelectable);
            _tmpIsSelectable = _tmp != 0;
            _item.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsBought;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBought);
            _tmpIsBought = _tmp_1 != 0;
            _item.setBought(_tmpIsBought);
            final boolean _tmpIsFeatured;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp_2 != 0;
            _item.setFeatured(_tmpIsFeatured);
            _result.add(_item);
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
}
