package com.pelrazo.data.local.db;

import c.a.b0;

import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;

import d.a.a_2;
import d.a.f_2;

import java.util.List;

/**
 * Holds nothing but the database. Every call goes straight to a DAO, and repeated calls get the
 * same DAO instance.
 */
@f_2
public class LocalDataSourceImpl implements LocalDataSource {

    private final AppDatabase database;

    @a_2
    public LocalDataSourceImpl(AppDatabase database) {
        this.database = database;
    }

    @Override
    public b0<Boolean> saveContents(List<ContentsEntity> contentsEntities) {
        // insertContents is not called on this line. Writes run only when the lambda handed to
        // b0.L2 is invoked, and the same holds for every save, clear and remove below.
        return b0.L2(() -> insertContents(contentsEntities));
    }

    @Override
    public b0<List<ContentsEntity>> getContents() {
        // Each read passes the DAO's result through x1() with no filtering or mapping here.
        return database.contentDao().getAll().x1();
    }

    @Override
    public b0<List<ContentsEntity>> getContentsByType(int contentsFormat) {
        return database.contentDao().getByFormat(contentsFormat).x1();
    }

    @Override
    public b0<List<ContentsEntity>> getSelectedContents() {
        return database.contentDao().getFormatTwo().x1();
    }

    @Override
    public b0<Boolean> clearContents() {
        return b0.L2(this::clearContentsTable);
    }

    @Override
    public b0<Boolean> saveRingtones(List<RingtoneEntity> ringtones) {
        return b0.L2(() -> insertRingtones(ringtones));
    }

    @Override
    public b0<List<RingtoneEntity>> getRingtones() {
        return database.ringtoneDao().getAll().x1();
    }

    @Override
    public b0<Boolean> clearRingtones() {
        return b0.L2(this::clearRingtonesTable);
    }

    @Override
    public b0<Boolean> removeRingtones(List<RingtoneEntity> ringtones) {
        return b0.L2(() -> deleteRingtones(ringtones));
    }

    @Override
    public b0<Boolean> saveNotices(List<NoticeEntity> notices) {
        return b0.L2(() -> insertNotices(notices));
    }

    @Override
    public b0<List<NoticeEntity>> getNotices() {
        return database.noticeDao().getAll().x1();
    }

    @Override
    public b0<Boolean> clearNotices() {
        return b0.L2(this::clearNoticesTable);
    }

    @Override
    public b0<Boolean> saveUserVoices(List<UserVoiceEntity> userVoiceEntities) {
        return b0.L2(() -> insertUserVoices(userVoiceEntities));
    }

    @Override
    public b0<List<UserVoiceEntity>> getUserVoices() {
        return database.userVoiceDao().getAll().x1();
    }

    @Override
    public b0<Boolean> clearUserVoices() {
        return b0.L2(this::clearUserVoicesTable);
    }

    @Override
    public b0<Boolean> removeUserVoices(List<UserVoiceEntity> userVoiceEntity) {
        return b0.L2(() -> deleteUserVoices(userVoiceEntity));
    }

    @Override
    public b0<Boolean> saveUserCollections(List<UserCollectionEntity> userCollectionEntities) {
        return b0.L2(() -> insertUserCollections(userCollectionEntities));
    }

    @Override
    public b0<List<UserCollectionEntity>> getUserCollections() {
        return database.userCollectionDao().getAll().x1();
    }

    @Override
    public b0<Boolean> clearUserCollections() {
        return b0.L2(this::clearUserCollectionsTable);
    }

    @Override
    public b0<Boolean> removeUserCollections(List<UserCollectionEntity> userCollectionEntity) {
        return b0.L2(() -> deleteUserCollections(userCollectionEntity));
    }

    @Override
    public b0<Boolean> saveUserHomeImages(List<UserHomeImageEntity> userHomeImageEntities) {
        return b0.L2(() -> insertUserHomeImages(userHomeImageEntities));
    }

    @Override
    public b0<List<UserHomeImageEntity>> getUserHomeImages() {
        return database.userHomeImageDao().getAll().x1();
    }

    @Override
    public b0<Boolean> clearUserHomeImages() {
        return b0.L2(this::clearUserHomeImagesTable);
    }

    @Override
    public b0<Boolean> removeUserHomeImages(List<UserHomeImageEntity> userHomeImageEntity) {
        return b0.L2(() -> deleteUserHomeImages(userHomeImageEntity));
    }

    /**
     * Each helper returns true only after its DAO call returns normally. A DAO exception leaves
     * the method through throws Exception, so false is never produced. This applies to every
     * insert, delete and clear helper below.
     */
    private Boolean insertContents(List<ContentsEntity> contents) throws Exception {
        database.contentDao().insertAll(contents);
        return true;
    }

    private Boolean insertRingtones(List<RingtoneEntity> ringtones) throws Exception {
        database.ringtoneDao().insertAll(ringtones);
        return true;
    }

    private Boolean insertNotices(List<NoticeEntity> notices) throws Exception {
        database.noticeDao().insertAll(notices);
        return true;
    }

    private Boolean insertUserVoices(List<UserVoiceEntity> userVoices) throws Exception {
        database.userVoiceDao().insert(userVoices);
        return true;
    }

    private Boolean insertUserCollections(List<UserCollectionEntity> userCollections) throws Exception {
        database.userCollectionDao().insert(userCollections);
        return true;
    }

    private Boolean insertUserHomeImages(List<UserHomeImageEntity> userHomeImages) throws Exception {
        database.userHomeImageDao().insert(userHomeImages);
        return true;
    }

    private Boolean deleteUserVoices(List<UserVoiceEntity> userVoice) throws Exception {
        database.userVoiceDao().delete(userVoice);
        return true;
    }

    private Boolean deleteUserCollections(List<UserCollectionEntity> userCollection) throws Exception {
        database.userCollectionDao().delete(userCollection);
        return true;
    }

    private Boolean deleteUserHomeImages(List<UserHomeImageEntity> userHomeImage) throws Exception {
        database.userHomeImageDao().delete(userHomeImage);
        return true;
    }

    /**
     * Each table is cleared through its own DAO's deleteAll, one table per call.
     * AppDatabase.clearAllTables differs: it empties all six in one transaction and then
     * checkpoints and vacuums.
     */
    private Boolean clearContentsTable() throws Exception {
        database.contentDao().deleteAll();
        return true;
    }

    private Boolean clearRingtonesTable() throws Exception {
        database.ringtoneDao().deleteAll();
        return true;
    }

    private Boolean clearNoticesTable() throws Exception {
        database.noticeDao().deleteAll();
        return true;
    }

    private Boolean clearUserVoicesTable() throws Exception {
        database.userVoiceDao().deleteAll();
        return true;
    }

    private Boolean clearUserCollectionsTable() throws Exception {
        database.userCollectionDao().deleteAll();
        return true;
    }

    private Boolean clearUserHomeImagesTable() throws Exception {
        database.userHomeImageDao().deleteAll();
        return true;
    }

    private Boolean deleteRingtones(List<RingtoneEntity> ringtones) throws Exception {
        database.ringtoneDao().delete(ringtones);
        return true;
    }
}
