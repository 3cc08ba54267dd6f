/*
 * Declares the Room operations on the notices table: a bulk insert that replaces conflicting rows,
 * a read of every row as a Single, and a delete of every row.
 */
package com.pelrazo.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import com.pelrazo.data.model.db.NoticeEntity;

import java.util.List;

@Dao
public interface NoticeDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<NoticeEntity> notices);

  @Query("SELECT * FROM notices")
  Single<List<NoticeEntity>> getAll();
  
  @Query("DELETE FROM notices")
  void deleteAll();
}
