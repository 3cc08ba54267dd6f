/*
 * Handles the alarm list's server calls and local alarm store updates. Every request subscribes on
 * the io scheduler, delivers on the ui scheduler and is added to the shared disposables. Loading,
 * toggling and deleting share a loading flag that makes overlapping calls return early, and each
 * clears it on success or error. Fetched alarms get ringtone file paths from a ringtone list
 * cached after its first fetch, then go to the view's onAlarmsLoaded. The view model also derives
 * the next alarm number and the gift flag, and resolves pending one-shot turn-offs and a pending
 * deletion key kept in the store.
 */
package com.pelrazo.ui.screen.alarm.list;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.api.response.ItemListResponse;
import com.pelrazo.data.model.api.response.ItemResponse;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.Logger;

import java.util.List;
import java.util.Set;

public class AlarmListViewModel extends BaseViewModel<AlarmListView> {
    /**
     * Stays null until the first ringtone fetch succeeds; later loads reuse it instead of fetching
     * again.
     */
    private List<RingtoneEntity> ringtoneInfos;
    private int alarmGift = 0;
    private int nextAlarmNo = 0;

    public AlarmListViewModel(
            AccountSession accountSession,
            DispatcherProvider dispatcherProvider
    ) {
        super(accountSession, dispatcherProvider);
    }


    /**
     * If the ringtone fetch fails, the error is only logged, so onAlarmsLoaded is never called for
     * that load.
     */
    private void fetchRingtones(List<Alarm> alarms){
        getDisposables().add(getDataManager().getRingtones()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(data -> onRingtonesLoaded(alarms, data),
                        e -> Logger.logError("dataGetAllRingtone", e)));
    }

    /**
     * Each alarm takes the path of the first ringtone whose id equals its ringtone value, and
     * alarms with no match keep their ringtoneFile. getRingtone must be non-null, because equals
     * is called on it.
     */
    private void applyRingtones(List<Alarm> alarms) {
        for (Alarm alarm : alarms) {
            for (RingtoneEntity ringtoneInfo : ringtoneInfos) {
                if (alarm.getRingtone().equals(ringtoneInfo.getId())) {
                    alarm.setRingtoneFile(ringtoneInfo.getResolvedFilePath());
                    break;
                }
            }
        }
        getView().onAlarmsLoaded(alarms);
    }

    private void onRingtonesLoaded(List<Alarm> alarms, List<RingtoneEntity> result) throws Exception {
        this.ringtoneInfos = result;
        applyRingtones(alarms);
    }

    /**
     * nextAlarmNo is the highest alarm number plus one, so numbers 2 and 5 give 6 and an empty
     * list gives 1. alarmGift becomes 1 only when there is no active state, no alarm has gift 1,
     * and there are exactly two alarms; every other case leaves it 0.
     */
    void updateAlarmStats(List<Alarm> alarms) {
        this.alarmGift = 0;
        int maxNo = 0;
        boolean hasGift = false;
        for (Alarm alarm : alarms) {
            if (alarm.getAlarmNo() > maxNo) {
                maxNo = alarm.getAlarmNo();
            }
            if(alarm.getAlarmGift()==1) {
                hasGift = true;
            }
        }
        this.nextAlarmNo = maxNo + 1;
        if(hasActiveState()){
            this.alarmGift = 0;
        } else if(hasGift) {
            this.alarmGift = 0;
        } else if(alarms.size() == 2) {
            this.alarmGift = 1;
        }
    }

    public void showPaidLimitPopup() {
        getView().showPaidLimitPopup();
    }

    /**
     * Copies the display model field by field into the request model that updateAlarmSetting
     * sends.
     */
    private com.pelrazo.data.model.api.request.Alarm toAlarmRequest(Alarm alarm) {
        com.pelrazo.data.model.api.request.Alarm alarmRequest = new com.pelrazo.data.model.api.request.Alarm(
                alarm.getAlarmNo(),
                alarm.getAlarmGift(),
                alarm.getAlarmName(),
                alarm.getRingingTime(),
                alarm.getRepetition(),
                alarm.getRingtone(),
                alarm.getRedialInterval(),
                alarm.getRedialCount(),
                alarm.getVibration(),
                alarm.getContentsId(),
                alarm.getVoices(),
                alarm.getAvailable()
        );
        return alarmRequest;
    }

    /**
     * For each id in the store's no-repetition set, sends the matching stored alarm's current
     * settings through turnOffAlarm. Ids with no matching alarm are skipped and stay in the set.
     */
    public void turnOffRegisteredAlarms(){
        List<Alarm> alarms = getDataManager().getAlarmStore().getAlarms();
        Set<String> idList = getDataManager().getAlarmStore().getNoRepetitionAlarm();
        if(idList.size() > 0){
            for(String pendingId : idList){
                for(Alarm alarm : alarms){
                    if(alarm.getAlarmId().equals(pendingId)){
                        turnOffAlarm(alarm);
                        break;
                    }
                }
            }
        }
    }

    public void turnOffAlarm(Alarm alarm) {
        getDisposables().add(getDataManager().updateAlarmSetting(toAlarmRequest(alarm), alarm.getAlarmId())
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(response -> onAlarmTurnedOff(alarm, response),
                        throwable -> Logger.logErrorWithThrowable(throwable, "apiTurnOffAlarm")));
    }

    /**
     * The id leaves the pending set only on code 200; any other code keeps it, so the next reload
     * sends it again.
     */
    private void onAlarmTurnedOff(Alarm alarm, ItemResponse response) throws Exception {
        if (response.getCode() == 200) {
            Set<String> idList = getDataManager().getAlarmStore().getNoRepetitionAlarm();
            idList.remove(alarm.getAlarmId());
            getDataManager().getAlarmStore().setNoRepetitionAlarm(idList);
        }
    }

    public void toggleAlarm(Alarm alarm) {
        // The shared loading flag makes a second toggle, delete or load during a request return at
        // once.
        if (getLoading().get()) {
            return;
        }
        setLoading(true);
        getDisposables().add(getDataManager().updateAlarmSetting(toAlarmRequest(alarm), alarm.getAlarmId())
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(response -> onAlarmUpdated(alarm, response),
                        throwable -> onUpdateError(throwable)));
    }

    /**
     * The response code is not inspected. The stored copy is replaced only when one matched, and
     * the list is saved either way before the view updates the row and the scheduler.
     */
    private void onAlarmUpdated(Alarm alarm, ItemResponse response) throws Exception {
        List<Alarm> alarms = getDataManager().getAlarmStore().getAlarms();
        boolean isRemove = alarms.removeIf(s -> s.isSameAlarm(alarm));
        if(isRemove){
            alarms.add(alarm);
        }
        getDataManager().getAlarmStore().saveAlarms(alarms);
        getView().updateAlarmItem(alarm);
        setLoading(false);
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        setLoading(false);
        getView().handleError(throwable);
    }

    /**
     * Goes through the same loading guard as toggleAlarm. On success the view and the store both
     * drop the alarm; on error the view is shown the throwable.
     */
    public void deleteAlarm(Alarm alarm) {
        if (getLoading().get()) {
            return;
        }
        setLoading(true);
        getDisposables().add(getDataManager().getAlarmSettingById(alarm.getAlarmId())
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(response -> onDeleteSuccess(alarm, response),
                        throwable -> onDeleteError(throwable)));
    }

    /**
     * The view is updated first, so the adapter row and the scheduled alarm go before the store is
     * saved.
     */
    private void onDeleteSuccess(Alarm alarm, ApiResponse response) throws Exception {
        getView().onAlarmDeleted(alarm);
        List<Alarm> alarms = getDataManager().getAlarmStore().getAlarms();
        alarms.removeIf(s -> s.isSameAlarm(alarm));
        getDataManager().getAlarmStore().saveAlarms(alarms);
        setLoading(false);
    }

    private void onDeleteError(Throwable throwable) {
        setLoading(false);
        getView().handleError(throwable);
    }

    /**
     * The pending key is read from the alarm store; when it is present, a request by that key
     * runs, and a 200 reply clears the key.
     */
    public void fetchPendingAlarm(){
        String pendingKey = getDataManager().getAlarmStore().getThirdAlarmDeleting();
        if(pendingKey != null){
            fetchAlarmByKey(pendingKey);
        }
    }

    private void fetchAlarmByKey(String key) {
        getDisposables().add(getDataManager().getAlarmSettingById(key)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(response -> onClearResponse(response),
                        throwable -> onGenericError(throwable)));
    }

    private void onClearResponse(ApiResponse response) throws Exception {
        if(response.getCode() == 200) {
            getDataManager().getAlarmStore().setThirdAlarmDeleting(null);
        }
    }

    private void onGenericError(Throwable throwable) throws Exception {
        getView().handleError(throwable);
    }

    public void loadAlarms() {
        if (getLoading().get()) {
            return;
        }
        setLoading(true);
        getDisposables().add(getDataManager().getAlarmSetting()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(response -> onAlarmListFetched(response),
                        throwable -> onFetchError(throwable)));
    }

    /**
     * The loading flag is cleared right after the ringtone fetch starts, so it does not cover that
     * second request.
     */
    private void onAlarmListFetched(ItemListResponse response) throws Exception {
        List<Alarm> alarms = response.getData();
        if (ringtoneInfos == null) {
            fetchRingtones(alarms);
        } else {
            applyRingtones(alarms);
        }
        setLoading(false);
    }

    private void onFetchError(Throwable throwable) throws Exception {
        setLoading(false);
        getView().handleError(throwable);
    }

    public void navigateToAddAlarm() {
        getView().navigateToAddAlarm();
    }

    /**
     * Both values are set only by updateAlarmStats; the fragment reads them after a reload or
     * deletion has recomputed them.
     */
    public int getAlarmGift() {
        return alarmGift;
    }

    public int getNextAlarmNo() {
        return nextAlarmNo;
    }
}
