/*
 * Declares Room access to the `user_collections` table. It offers a bulk insert that replaces rows
 * on key conflict, a read of every row as an RxJava Single, a whole-table delete, and a delete of
 * listed entities by key.
 */
package com.pelrazo.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import com.pelrazo.data.model.db.UserCollectionEntity;

import java.util.List;

@Dao
public interface UserCollectionDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<UserCollectionEntity> userCollections);

  @Query("SELECT * FROM user_collections")
  Single<List<UserCollectionEntity>> getAll();

  @Query("DELETE FROM user_collections")
  void deleteAll();

  @Delete
  void delete(List<UserCollectionEntity> userCollections);
}
