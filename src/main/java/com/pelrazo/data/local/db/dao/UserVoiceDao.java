/*
 * Declares Room access to `user_voices`. It can insert rows, replacing on key conflict, read all
 * rows as an RxJava Single, clear the table, or delete listed entities by their key.
 */
package com.pelrazo.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import com.pelrazo.data.model.db.UserVoiceEntity;

import java.util.List;

@Dao
public interface UserVoiceDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<UserVoiceEntity> userVoices);

  @Query("SELECT * FROM user_voices")
  Single<List<UserVoiceEntity>> getAll();

  @Query("DELETE FROM user_voices")
  void deleteAll();

  @Delete
  void delete(List<UserVoiceEntity> userVoices);
}
