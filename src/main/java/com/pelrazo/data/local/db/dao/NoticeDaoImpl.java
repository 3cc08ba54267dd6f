/*
 * Carries out the notices table operations against a RoomDatabase, following the same pattern as
 * the contents access code. An insertion adapter binds the ten string fields of a NoticeEntity to
 * an INSERT OR REPLACE. The bulk insert and bulk delete run synchronously inside a transaction.
 * getAll defers its query into an RxJava Single that maps each row onto a NoticeEntity built with
 * its no-argument constructor and filled through setters. The adapter and the delete statement are
 * created once in the constructor and shared by all calls.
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

import com.pelrazo.data.model.db.NoticeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NoticeDaoImpl implements NoticeDao {
  private final RoomDatabase __db;

  /**
   * Reused by insertAll so the insert is compiled once and rebound for each notice.
   */
  private final EntityInsertionAdapter<NoticeEntity> __insertionAdapterOfNoticeEntity;

  /**
   * Compiled DELETE that deleteAll borrows and returns after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NoticeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoticeEntity = new EntityInsertionAdapter<NoticeEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten 1-based placeholders line up with the bind indexes below. Column 6 is named
        // displayTo, unlike its snake_case neighbours, and the reader looks it up under that same
        // name.
        return "INSERT OR REPLACE INTO `notices` (`id`,`message_type`,`subject`,`description`,`display_from`,`displayTo`,`position`,`next_action`,`url`,`file_path`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoticeEntity value) {
        // Every notice field is a String, so each one is bound as SQL NULL when absent and as text
        // otherwise.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageType());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getDisplayFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayFrom());
        }
        if (value.getDisplayTo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayTo());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPosition());
        }
        if (value.getNextAction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNextAction());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilePath());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notices";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<NoticeEntity> notices) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // A single transaction covers the whole list, so a failure on any notice rolls back all of
    // this call's inserts.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoticeEntity.insert(notices);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran. Otherwise it rolls back, and it runs even
      // when insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<NoticeEntity>> getAll() {
    final String _sql = "SELECT * FROM notices";
    // Pooled query with no arguments. It is released in finalize() when the Callable is collected,
    // so repeated subscriptions can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on subscription and again on each new subscription, on whatever thread the
    // subscriber's scheduler provides.
    return RxRoom.createSingle(new Callable<List<NoticeEntity>>() {
      @Override
      public List<NoticeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name, so the SELECT * column order is irrelevant. A
          // renamed or missing column makes the Single fail with the exception from
          // getColumnIndexOrThrow.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDisplayFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "display_from");
          final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfNextAction = CursorUtil.getColumnIndexOrThrow(_cursor, "next_action");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          // Presized to the row count. An empty table produces an empty list.
          final List<NoticeEntity> _result = new ArrayList<NoticeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoticeEntity _item;
            // Unlike the contents reader, each field is applied through a setter on an empty
            // entity. A new column needs both a bind() line and a setter call here.
            _item = new NoticeEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpDisplayFrom;
            _tmpDisplayFrom = _cursor.getString(_cursorIndexOfDisplayFrom);
            _item.setDisplayFrom(_tmpDisplayFrom);
            final String _tmpDisplayTo;
            _tmpDisplayTo = _cursor.getString(_cursorIndexOfDisplayTo);
            _item.setDisplayTo(_tmpDisplayTo);
            final String _tmpPosition;
            _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpNextAction;
            _tmpNextAction = _cursor.getString(_cursorIndexOfNextAction);
            _item.setNextAction(_tmpNextAction);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping doesn't leak the cursor.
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
    // Borrows the shared compiled DELETE for the duration of this call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every notice. The affected-row count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned after the transaction ends, on success or failure, so the next deleteAll can
      // reuse the statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
