/*
 * Backs UserCollectionDao with SQL on the `user_collections` table, whose columns all end in `_c`.
 * The constructor prepares three statements that are reused for every call. insert and delete
 * write within one transaction on the caller's thread, and deleteAll clears the table the same
 * way. getAll defers its SELECT into an RxJava Single that builds each UserCollectionEntity
 * through its no-argument constructor and setters, with `is_valid_c` stored as 1 or 0.
 */
package com.pelrazo.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import com.pelrazo.data.model.db.UserCollectionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserCollectionDaoImpl implements UserCollectionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserCollectionEntity> __insertionAdapterOfUserCollectionEntity;

  private final EntityDeletionOrUpdateAdapter<UserCollectionEntity> __deletionAdapterOfUserCollectionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserCollectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserCollectionEntity = new EntityInsertionAdapter<UserCollectionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose key already exists overwrite the stored row rather than
        // abort the batch.
        return "INSERT OR REPLACE INTO `user_collections` (`contents_id_c`,`contents_name_c`,`display_order_c`,`is_valid_c`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCollectionEntity value) {
        if (value.getContentsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentsId());
        }
        if (value.getContentsName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentsName());
        }
        // Display order is held and stored as a String, not a number; null binds SQL NULL.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayOrder());
        }
        final int _tmp;
        // The validity flag becomes 1 or 0; getAll maps any nonzero value back to true.
        _tmp = value.isValid() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfUserCollectionEntity = new EntityDeletionOrUpdateAdapter<UserCollectionEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on `contents_id_c` alone; a null id binds NULL, which equals no row, so such an
        // entity deletes nothing.
        return "DELETE FROM `user_collections` WHERE `contents_id_c` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCollectionEntity value) {
        if (value.getContentsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentsId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_collections";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UserCollectionEntity> userCollections) {
    // Fails fast when called inside a suspending transaction, because a blocking one is opened
    // next.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is written in the same transaction, so an exception leaves none
      // of them stored.
      __insertionAdapterOfUserCollectionEntity.insert(userCollections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<UserCollectionEntity>> getAll() {
    final String _sql = "SELECT * FROM user_collections";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Deferred: call() runs anew for each subscription, so a held Single reports the table as of
    // subscription time.
    return RxRoom.createSingle(new Callable<List<UserCollectionEntity>>() {
      @Override
      public List<UserCollectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per query; a missing column throws and errors
          // the Single.
          final int _cursorIndexOfContentsIdC = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_id_c");
          final int _cursorIndexOfContentsNameC = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_name_c");
          final int _cursorIndexOfDisplayOrderC = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order_c");
          final int _cursorIndexOfIsValidC = CursorUtil.getColumnIndexOrThrow(_cursor, "is_valid_c");
          final List<UserCollectionEntity> _result = new ArrayList<UserCollectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserCollectionEntity _item;
            // Built empty, then each column is copied in through its setter.
            _item = new UserCollectionEntity();
            final String _tmpContentsIdC;
            _tmpContentsIdC = _cursor.getString(_cursorIndexOfContentsIdC);
            _item.setContentsId(_tmpContentsIdC);
            final String _tmpContentsNameC;
            _tmpContentsNameC = _cursor.getString(_cursorIndexOfContentsNameC);
            _item.setContentsName(_tmpContentsNameC);
            final String _tmpDisplayOrderC;
            _tmpDisplayOrderC = _cursor.getString(_cursorIndexOfDisplayOrderC);
            _item.setDisplayOrder(_tmpDisplayOrderC);
            final boolean _tmpIsValidC;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValidC);
            _tmpIsValidC = _tmp != 0;
            _item.setValid(_tmpIsValidC);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a row that fails to map still releases the cursor.
          _cursor.close();
        }
      }

			// Releasing the pooled query waits for garbage collection of this Callable, since
			// later subscriptions reuse it.
			@Override
			protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it is acquired once here and released in finally after the
    // transaction ends, whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final List<UserCollectionEntity> userCollections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Issues the key delete per entity inside one transaction; entities with no stored row are
      // ignored, and any exception rolls back the whole call.
      __deletionAdapterOfUserCollectionEntity.handleMultiple(userCollections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
