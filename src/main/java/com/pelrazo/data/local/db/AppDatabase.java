/*
 * Declares a Room database over six entity tables at schema version 1, with one abstract accessor
 * per DAO. The concrete subclass AppDatabase_Impl creates and checks the tables and hands out
 * cached DAO instances.
 */
package com.pelrazo.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.pelrazo.data.local.db.dao.ContentDao;
import com.pelrazo.data.local.db.dao.NoticeDao;
import com.pelrazo.data.local.db.dao.RingtoneDao;
import com.pelrazo.data.local.db.dao.UserCollectionDao;
import com.pelrazo.data.local.db.dao.UserHomeImageDao;
import com.pelrazo.data.local.db.dao.UserVoiceDao;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;

/**
 * Version 1 must match the number passed to RoomOpenHelper.Delegate in AppDatabase_Impl. Because
 * exportSchema is false, no schema file is written for this database.
 */
@Database(
        entities = {
                ContentsEntity.class,
                RingtoneEntity.class,
                NoticeEntity.class,
                UserVoiceEntity.class,
                UserCollectionEntity.class,
                UserHomeImageEntity.class
        },
        version = 1,
        exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ContentDao contentDao();
    public abstract UserHomeImageDao userHomeImageDao();
    public abstract UserVoiceDao userVoiceDao();
    public abstract UserCollectionDao userCollectionDao();
    public abstract RingtoneDao ringtoneDao();
    public abstract NoticeDao noticeDao();
}
