package com.pelrazo.data.local.db;

import io.reactivex.Observable;

import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;

import java.util.List;

/**
 * This interface covers the six local tables. Every save, clear and remove yields Observable<Boolean>. In
 * LocalDataSourceImpl the value is always true, and a DAO failure surfaces as an exception, never
 * as false.
 */
public interface LocalDataSource {

    // Contents operations
    Observable<Boolean> saveContents(List<ContentsEntity> contentsEntities);
    Observable<List<ContentsEntity>> getContents();
    /**
     * The argument is a contents_format value, not a contents_type value, despite the method name.
     */
    Observable<List<ContentsEntity>> getContentsByType(int contentsFormat);
    Observable<List<ContentsEntity>> getSelectedContents();
    Observable<Boolean> clearContents();

    // Ringtone operations
    Observable<Boolean> saveRingtones(List<RingtoneEntity> ringtones);
    Observable<List<RingtoneEntity>> getRingtones();
    Observable<Boolean> clearRingtones();
    Observable<Boolean> removeRingtones(List<RingtoneEntity> ringtones);

    // Notice operations
    Observable<Boolean> saveNotices(List<NoticeEntity> notices);
    Observable<List<NoticeEntity>> getNotices();
    Observable<Boolean> clearNotices();

    // User Voice operations
    Observable<Boolean> saveUserVoices(List<UserVoiceEntity> userVoiceEntities);
    Observable<List<UserVoiceEntity>> getUserVoices();
    Observable<Boolean> clearUserVoices();
    Observable<Boolean> removeUserVoices(List<UserVoiceEntity> userVoiceEntity);

    // User Collection operations
    Observable<Boolean> saveUserCollections(List<UserCollectionEntity> userCollectionEntities);
    Observable<List<UserCollectionEntity>> getUserCollections();
    Observable<Boolean> clearUserCollections();
    Observable<Boolean> removeUserCollections(List<UserCollectionEntity> userCollectionEntity);

    // User Home image operations
    Observable<Boolean> saveUserHomeImages(List<UserHomeImageEntity> userHomeImageEntities);
    Observable<List<UserHomeImageEntity>> getUserHomeImages();
    Observable<Boolean> clearUserHomeImages();
    Observable<Boolean> removeUserHomeImages(List<UserHomeImageEntity> userHomeImageEntity);

}
