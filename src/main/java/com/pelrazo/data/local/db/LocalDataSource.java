package com.pelrazo.data.local.db;

import c.a.b0;

import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;

import java.util.List;

/**
 * This interface covers the six local tables. Every save, clear and remove yields b0<Boolean>. In
 * LocalDataSourceImpl the value is always true, and a DAO failure surfaces as an exception, never
 * as false.
 */
public interface LocalDataSource {

    // Contents operations
    b0<Boolean> saveContents(List<ContentsEntity> contentsEntities);
    b0<List<ContentsEntity>> getContents();
    /**
     * The argument is a contents_format value, not a contents_type value, despite the method name.
     */
    b0<List<ContentsEntity>> getContentsByType(int contentsFormat);
    b0<List<ContentsEntity>> getSelectedContents();
    b0<Boolean> clearContents();

    // Ringtone operations
    b0<Boolean> saveRingtones(List<RingtoneEntity> ringtones);
    b0<List<RingtoneEntity>> getRingtones();
    b0<Boolean> clearRingtones();
    b0<Boolean> removeRingtones(List<RingtoneEntity> ringtones);

    // Notice operations
    b0<Boolean> saveNotices(List<NoticeEntity> notices);
    b0<List<NoticeEntity>> getNotices();
    b0<Boolean> clearNotices();

    // User Voice operations
    b0<Boolean> saveUserVoices(List<UserVoiceEntity> userVoiceEntities);
    b0<List<UserVoiceEntity>> getUserVoices();
    b0<Boolean> clearUserVoices();
    b0<Boolean> removeUserVoices(List<UserVoiceEntity> userVoiceEntity);

    // User Collection operations
    b0<Boolean> saveUserCollections(List<UserCollectionEntity> userCollectionEntities);
    b0<List<UserCollectionEntity>> getUserCollections();
    b0<Boolean> clearUserCollections();
    b0<Boolean> removeUserCollections(List<UserCollectionEntity> userCollectionEntity);

    // User Home image operations
    b0<Boolean> saveUserHomeImages(List<UserHomeImageEntity> userHomeImageEntities);
    b0<List<UserHomeImageEntity>> getUserHomeImages();
    b0<Boolean> clearUserHomeImages();
    b0<Boolean> removeUserHomeImages(List<UserHomeImageEntity> userHomeImageEntity);

}
