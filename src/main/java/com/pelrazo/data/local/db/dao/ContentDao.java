/*
 * Declares the Room operations on the contents table: a bulk insert that replaces conflicting
 * rows, a full read, a full delete, and reads filtered by contents_format.
 */
package com.pelrazo.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import com.pelrazo.data.model.db.ContentsEntity;

import java.util.List;

@Dao
public interface ContentDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<ContentsEntity> contents);

  @Query("SELECT * FROM contents")
  Single<List<ContentsEntity>> getAll();

  @Query("DELETE FROM contents")
  void deleteAll();

  /**
   * Rows are sorted by character_display_order first, with display_order breaking ties. For
   * example, (A,2),(A,1),(B,0) come back as (A,1),(A,2),(B,0).
   */
  @Query("SELECT * FROM contents " +
      "WHERE contents_format = :format " +
      "ORDER  BY character_display_order, display_order")
  Single<List<ContentsEntity>> getByFormat(int format);

  /**
   * Returns the same rows in the same order as getByFormat(2), with the format fixed in the SQL.
   */
  @Query("SELECT * FROM contents " +
          "WHERE contents_format = 2 " +
          " ORDER  BY character_display_order, display_order")
  Single<List<ContentsEntity>> getFormatTwo();

}
