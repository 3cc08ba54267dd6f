/*
 * Declares the Room operations on the ringtone table: a bulk insert that replaces conflicts, a
 * full read as a Single, a full delete, and a delete of the given entities.
 */
package com.pelrazo.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import com.pelrazo.data.model.db.RingtoneEntity;

import java.util.List;

@Dao
public interface RingtoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RingtoneEntity> ringtones);

    @Query("SELECT * FROM ringtone")
    Single<List<RingtoneEntity>> getAll();

    @Query("DELETE FROM ringtone")
    void deleteAll();

    @Delete
    void delete(List<RingtoneEntity> ringtoneEntity);

}
