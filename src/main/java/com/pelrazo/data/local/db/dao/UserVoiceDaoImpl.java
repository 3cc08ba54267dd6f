/*
 * Implements UserVoiceDao with SQL against `user_voices`, whose columns end in `_v`. Three
 * statements built in the constructor are reused for every call. insert and delete work in one
 * transaction on the caller's thread, and deleteAll clears the table the same way. getAll returns
 * an RxJava Single that queries when subscribed and rebuilds each UserVoiceEntity through setters,
 * with the validity flag kept as 1 or 0.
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

import com.pelrazo.data.model.db.UserVoiceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserVoiceDaoImpl implements UserVoiceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserVoiceEntity> __insertionAdapterOfUserVoiceEntity;

  private final EntityDeletionOrUpdateAdapter<UserVoiceEntity> __deletionAdapterOfUserVoiceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserVoiceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserVoiceEntity = new EntityInsertionAdapter<UserVoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row whose key is already stored instead of aborting the insert.
        return "INSERT OR REPLACE INTO `user_voices` (`contents_id_v`,`contents_name_v`,`display_order_v`,`is_valid_v`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserVoiceEntity value) {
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
        // Display order travels as a String and is stored as text; null becomes SQL NULL.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayOrder());
        }
        final int _tmp;
        // true binds 1 and false binds 0; reading treats any nonzero integer as true.
        _tmp = value.isValid() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfUserVoiceEntity = new EntityDeletionOrUpdateAdapter<UserVoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // Only `contents_id_v` selects the row; a null id binds NULL and matches nothing.
        return "DELETE FROM `user_voices` WHERE `contents_id_v` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserVoiceEntity value) {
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
        final String _query = "DELETE FROM user_voices";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UserVoiceEntity> userVoices) {
    // Throws inside a suspending transaction, because this method starts a blocking one of its
    // own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows commit together; if one throws, none do, since setTransactionSuccessful is then
      // skipped.
      __insertionAdapterOfUserVoiceEntity.insert(userVoices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<UserVoiceEntity>> getAll() {
    final String _sql = "SELECT * FROM user_voices";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Building the Single runs nothing; each subscription calls call() afresh.
    return RxRoom.createSingle(new Callable<List<UserVoiceEntity>>() {
      @Override
      public List<UserVoiceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name; a missing one throws and becomes the Single's error.
          final int _cursorIndexOfContentsIdV = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_id_v");
          final int _cursorIndexOfContentsNameV = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_name_v");
          final int _cursorIndexOfDisplayOrderV = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order_v");
          final int _cursorIndexOfIsValidV = CursorUtil.getColumnIndexOrThrow(_cursor, "is_valid_v");
          final List<UserVoiceEntity> _result = new ArrayList<UserVoiceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserVoiceEntity _item;
            // Starts empty and takes each column through its setter.
            _item = new UserVoiceEntity();
            final String _tmpContentsIdV;
            _tmpContentsIdV = _cursor.getString(_cursorIndexOfContentsIdV);
            _item.setContentsId(_tmpContentsIdV);
            final String _tmpContentsNameV;
            _tmpContentsNameV = _cursor.getString(_cursorIndexOfContentsNameV);
            _item.setContentsName(_tmpContentsNameV);
            final String _tmpDisplayOrderV;
            _tmpDisplayOrderV = _cursor.getString(_cursorIndexOfDisplayOrderV);
            _item.setDisplayOrder(_tmpDisplayOrderV);
            final boolean _tmpIsValidV;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValidV);
            _tmpIsValidV = _tmp != 0;
            _item.setValid(_tmpIsValidV);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Freed in finally, so a failed row mapping still closes the cursor.
          _cursor.close();
        }
      }

			// The query stays acquired for later subscriptions and is released only when this
			// Callable is garbage-collected.
			@Override
			protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired first and released in finally after the transaction ends,
    // on success or failure.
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
  public void delete(final List<UserVoiceEntity> userVoices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by its `contents_id_v` in one transaction; ids with no stored row
      // change nothing.
      __deletionAdapterOfUserVoiceEntity.handleMultiple(userVoices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
