/*
 * Declares Room access to the `user_home_images` table. It offers a bulk insert that replaces rows
 * on key conflict, a read of all rows as an RxJava Single, and deletes of either the whole table
 * or the listed entities by key.
 */
package com.pelrazo.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import com.pelrazo.data.model.db.UserHomeImageEntity;

import java.util.List;

@Dao
public interface UserHomeImageDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<UserHomeImageEntity> userHomeImages);

  @Query("SELECT * FROM user_home_images")
  Single<List<UserHomeImageEntity>> getAll();

  @Query("DELETE FROM user_home_images")
  void deleteAll();

  @Delete
  void delete(List<UserHomeImageEntity> userHomeImages);
}
