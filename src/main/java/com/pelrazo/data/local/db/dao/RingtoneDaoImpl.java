/*
 * Reads and writes the `ringtone` table for RingtoneDao through Room's RoomDatabase. The
 * constructor prepares three statements once: an INSERT OR REPLACE adapter, a delete matched on
 * `id`, and a delete of the whole table. insertAll, delete and deleteAll each run their statement
 * inside a transaction on the calling thread. getAll instead returns an RxJava Single whose query
 * runs on subscription and maps each row to a RingtoneEntity, with boolean fields stored as 1 or
 * 0.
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

import com.pelrazo.data.model.db.RingtoneEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RingtoneDaoImpl implements RingtoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RingtoneEntity> __insertionAdapterOfRingtoneEntity;

  private final EntityDeletionOrUpdateAdapter<RingtoneEntity> __deletionAdapterOfRingtoneEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RingtoneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRingtoneEntity = new EntityInsertionAdapter<RingtoneEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a key conflict into replacing the stored row, so inserting an entity
        // again overwrites it instead of failing the batch.
        return "INSERT OR REPLACE INTO `ringtone` (`id`,`name`,`filePath`,`is_default`,`selected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RingtoneEntity value) {
        // Placeholders are 1-based and follow the column order of the query above; a null string
        // binds SQL NULL.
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
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        final int _tmp;
        // Stored as an integer: true writes 1 and false writes 0, and getAll reads any nonzero
        // value back as true.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPreset() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__deletionAdapterOfRingtoneEntity = new EntityDeletionOrUpdateAdapter<RingtoneEntity>(__db) {
      @Override
      public String createQuery() {
        // Only `id` picks the row, and the entity's other fields are ignored. A null id binds
        // NULL, and `id = NULL` matches no row in SQL, so nothing is deleted.
        return "DELETE FROM `ringtone` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RingtoneEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ringtone";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<RingtoneEntity> list) {
    // Throws if the calling thread is inside a suspending transaction, since this method opens its
    // own blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if any row fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of the call.
      __insertionAdapterOfRingtoneEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<RingtoneEntity>> getAll() {
    final String _sql = "SELECT * FROM ringtone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs here; each subscription to the Single calls call() again and sees the table as
    // it is at that moment.
    return RxRoom.createSingle(new Callable<List<RingtoneEntity>>() {
      @Override
      public List<RingtoneEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in `SELECT *` does not matter; a missing
          // column throws and fails the Single.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // Sized to the row count; an empty table gives an empty list, not an error.
          final List<RingtoneEntity> _result = new ArrayList<RingtoneEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RingtoneEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            // The constructor takes four values. The `selected` column is applied afterwards
            // through setPreset, and inserts write that column from isPreset().
            _item = new RingtoneEntity(_tmpId,_tmpName,_tmpFilePath,_tmpIsDefault);
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_1 != 0;
            _item.setPreset(_tmpSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

			// The pooled query is handed back only when this Callable is garbage-collected,
			// because every new subscription reuses it.
			@Override
			protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and returned in finally after endTransaction, so the shared
    // statement is freed on success and failure alike.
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
  public void delete(final List<RingtoneEntity> ringtones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the `id` delete once per entity in one transaction; an entity with no matching row is
      // skipped without error.
      __deletionAdapterOfRingtoneEntity.handleMultiple(ringtones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
