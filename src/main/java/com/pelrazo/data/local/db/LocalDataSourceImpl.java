/*
 * Backs the local data source with the Room database. Reads return the DAO query results converted
 * with toObservable. Each save, remove and clear wraps a private helper in
 * Observable.fromCallable, and that helper makes one DAO call and then returns true. No scheduler
 * is set here, so the subscriber decides which thread runs each write.
 */
package com.pelrazo.data.local.db;

import io.reactivex.Observable;

import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;

import javax.inject.Inject;
import javax.inject.Singleton;

import java.util.List;

@Singleton
public class LocalDataSourceImpl implements LocalDataSource {

    /**
     * Each method asks this database for its DAO on every call. AppDatabase_Impl caches its DAOs,
     * so repeated calls reuse the same instances.
     */
    private final AppDatabase database;

    @Inject
    public LocalDataSourceImpl(AppDatabase database) {
        this.database = database;
    }

    @Override
    public Observable<Boolean> saveContents(List<ContentsEntity> contentsEntities) {
        // insertContents is not called on this line. Writes run only when the lambda handed to
        // Observable.L2 is invoked, and the same holds for every save, clear and remove below.
        return Observable.fromCallable(() -> insertContents(contentsEntities));
    }

    @Override
    public Observable<List<ContentsEntity>> getContents() {
        // The DAO method builds the reactive source itself and toObservable only adapts it. How
        // often it emits therefore follows the DAO's return type.
        return database.contentDao().getAll().toObservable();
    }

    @Override
    public Observable<List<ContentsEntity>> getContentsByType(int contentsFormat) {
        // The int is forwarded unchanged to getByFormat. No range check is made here, so any value
        // reaches the query.
        return database.contentDao().getByFormat(contentsFormat).toObservable();
    }

    @Override
    public Observable<List<ContentsEntity>> getSelectedContents() {
        // Takes no argument and delegates to getFormatTwo, so the selection rule lives entirely in
        // that DAO query.
        return database.contentDao().getFormatTwo().toObservable();
    }

    @Override
    public Observable<Boolean> clearContents() {
        // Each subscription calls clearContentsTable again, so subscribing twice to the same
        // Observable issues two deletes.
        return Observable.fromCallable(this::clearContentsTable);
    }

    @Override
    public Observable<Boolean> saveRingtones(List<RingtoneEntity> ringtones) {
        // The list reference is captured now but read at subscription. Changes made to the list in
        // between are what gets inserted.
        return Observable.fromCallable(() -> insertRingtones(ringtones));
    }

    @Override
    public Observable<List<RingtoneEntity>> getRingtones() {
        return database.ringtoneDao().getAll().toObservable();
    }

    @Override
    public Observable<Boolean> clearRingtones() {
        return Observable.fromCallable(this::clearRingtonesTable);
    }

    @Override
    public Observable<Boolean> removeRingtones(List<RingtoneEntity> ringtones) {
        // Deletes only the passed entities through ringtoneDao().delete. clearRingtones, by
        // contrast, goes through deleteAll.
        return Observable.fromCallable(() -> deleteRingtones(ringtones));
    }

    @Override
    public Observable<Boolean> saveNotices(List<NoticeEntity> notices) {
        return Observable.fromCallable(() -> insertNotices(notices));
    }

    @Override
    public Observable<List<NoticeEntity>> getNotices() {
        return database.noticeDao().getAll().toObservable();
    }

    @Override
    public Observable<Boolean> clearNotices() {
        return Observable.fromCallable(this::clearNoticesTable);
    }

    @Override
    public Observable<Boolean> saveUserVoices(List<UserVoiceEntity> userVoiceEntities) {
        return Observable.fromCallable(() -> insertUserVoices(userVoiceEntities));
    }

    @Override
    public Observable<List<UserVoiceEntity>> getUserVoices() {
        return database.userVoiceDao().getAll().toObservable();
    }

    @Override
    public Observable<Boolean> clearUserVoices() {
        return Observable.fromCallable(this::clearUserVoicesTable);
    }

    @Override
    public Observable<Boolean> removeUserVoices(List<UserVoiceEntity> userVoiceEntity) {
        return Observable.fromCallable(() -> deleteUserVoices(userVoiceEntity));
    }

    @Override
    public Observable<Boolean> saveUserCollections(List<UserCollectionEntity> userCollectionEntities) {
        return Observable.fromCallable(() -> insertUserCollections(userCollectionEntities));
    }

    @Override
    public Observable<List<UserCollectionEntity>> getUserCollections() {
        return database.userCollectionDao().getAll().toObservable();
    }

    @Override
    public Observable<Boolean> clearUserCollections() {
        return Observable.fromCallable(this::clearUserCollectionsTable);
    }

    @Override
    public Observable<Boolean> removeUserCollections(List<UserCollectionEntity> userCollectionEntity) {
        return Observable.fromCallable(() -> deleteUserCollections(userCollectionEntity));
    }

    @Override
    public Observable<Boolean> saveUserHomeImages(List<UserHomeImageEntity> userHomeImageEntities) {
        return Observable.fromCallable(() -> insertUserHomeImages(userHomeImageEntities));
    }

    @Override
    public Observable<List<UserHomeImageEntity>> getUserHomeImages() {
        return database.userHomeImageDao().getAll().toObservable();
    }

    @Override
    public Observable<Boolean> clearUserHomeImages() {
        return Observable.fromCallable(this::clearUserHomeImagesTable);
    }

    @Override
    public Observable<Boolean> removeUserHomeImages(List<UserHomeImageEntity> userHomeImageEntity) {
        return Observable.fromCallable(() -> deleteUserHomeImages(userHomeImageEntity));
    }

    /**
     * The true carries no count: an empty list and a list of a hundred rows both yield true once
     * insertAll returns.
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

    /**
     * The user-table DAOs name their bulk write insert rather than insertAll. The whole list still
     * goes in one call.
     */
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

    /**
     * The full list is passed to delete in one call. This helper returns true whenever that call
     * returns, whether or not any row matched.
     */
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
     * Clears through the DAO's deleteAll rather than clearAllTables, so no WAL checkpoint or
     * VACUUM follows.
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

    /**
     * Behaves like the other delete helpers: one DAO delete with the whole list, then true.
     */
    private Boolean deleteRingtones(List<RingtoneEntity> ringtones) throws Exception {
        database.ringtoneDao().delete(ringtones);
        return true;
    }
}
