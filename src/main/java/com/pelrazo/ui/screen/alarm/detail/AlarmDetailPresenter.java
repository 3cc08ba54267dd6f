/*
 * Backs the alarm create and edit screen. It loads the user's voice entries, collection entries,
 * ringtones and character entries through the data manager, sorts the entries by whether the user
 * may use them, and shows the results through the view. On save it builds an alarm request, sends
 * it to create or update a setting, and stores the result in the local list of scheduled alarms.
 * Each load subscribes on the IO dispatcher, delivers on the default dispatcher, and is tracked in
 * the composite disposable. For an edit, setEditingAlarm must run before the loads finish, because
 * highlightAlarm, selectAlarms and onRingtonesLoaded read editingAlarm to decide what to
 * preselect.
 */
package com.pelrazo.ui.screen.alarm.detail;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.data.model.api.response.EntryListResponse;
import com.pelrazo.data.model.api.response.ItemResponse;
import com.pelrazo.alarm.model.ContentsInfo;
import com.pelrazo.alarm.model.RepeatCount;
import com.pelrazo.alarm.model.SnoozeDuration;
import com.pelrazo.alarm.model.Weekday;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import timber.log.Timber;

public class AlarmDetailPresenter
extends BaseViewModel<AlarmDetailView> {
    /**
     * Character name that marks the entries preselected when no alarm is being edited;
     * highlightAlarm and selectAlarms compare it with getCharacterName.
     */
    public static final String defaultCategory = "\u6c34\u539f\u5343\u9db4";
    /**
     * Entries from the type-one load, with usable non-featured entries first; selectAlarms picks
     * from this list, and onVolumeClick needs it to be non-empty.
     */
    private List<ContentsEntity> alarmList;
    /**
     * Alarm being edited, or null when creating; it is set only through setEditingAlarm and
     * decides between create and update on save.
     */
    private Alarm editingAlarm;
    /**
     * Entry whose id is sent as the request's main contents id; highlightAlarm, setCurrentAlarm or
     * pickRandomAlarm replace it.
     */
    private ContentsEntity currentAlarm;
    /**
     * Selected weekdays, filled by setCategoryJson and turned into a seven-digit mask by
     * buildDayMask.
     */
    private List<Weekday> categories;
    /**
     * Ringtone sent with the request; while it is null, onSaveClick sends nothing.
     */
    private RingtoneEntity ringtone;
    private List<RingtoneEntity> ringtoneList;
    /**
     * Entries from the selected-contents load, in the order onAlarmsLoaded gives them;
     * highlightAlarm and pickRandomAlarm search this list.
     */
    private List<ContentsEntity> visibleAlarms;
    /**
     * Replaced only by a response whose code is 200.
     */
    private List<EntryListResponse.Entry> voiceList;
    /**
     * Starts at -1 and is read and written only through its accessors here.
     */
    private int selectedPosition;
    /**
     * Alarm number, 1 by default; it is appended to the name when the name was left at its
     * default.
     */
    private int alarmNo;
    /**
     * isNewAlarm is true only when this is 1; it starts at 0.
     */
    private int alarmGift;
    private String alarmName;
    /**
     * Snooze duration; null is sent as 0 minutes.
     */
    private SnoozeDuration soundFormat;
    /**
     * Repeat count; null is sent as a count of 0.
     */
    private RepeatCount voiceType;
    /**
     * Entries chosen as alarm targets: one entry names the alarm, several switch on random mode,
     * and none falls back to the stored fallback content.
     */
    private List<ContentsEntity> selectedAlarms;
    private int hour;
    private int minute;
    /**
     * Sent as the request's snooze count; setEditingAlarm fills it from the alarm's vibration
     * value.
     */
    private int snoozeCount;
    /**
     * True only while more than one entry is selected, as set by updateSelectedAlarmName.
     */
    private boolean randomMode;

    public AlarmDetailPresenter(AccountSession accountSession, DispatcherProvider dispatcherProvider) {
        super(accountSession, dispatcherProvider);
        this.alarmList = new ArrayList<ContentsEntity>();
        this.ringtoneList = new ArrayList<RingtoneEntity>();
        this.visibleAlarms = new ArrayList<ContentsEntity>();
        this.voiceList = new ArrayList<EntryListResponse.Entry>();
        this.alarmNo = 1;
        this.alarmGift = 0;
        this.alarmName = "\u30a2\u30e9\u30fc\u30e0";
        this.categories = new ArrayList();
        this.selectedAlarms = new ArrayList<ContentsEntity>();
        this.snoozeCount = 1;
        // Reads the stored selected voice alarm so currentAlarm has a value before any load
        // finishes.
        this.currentAlarm = this.getDataManager().getLocalDataSource().getSelectedVoiceAlarm();
        this.selectedPosition = -1;
        this.randomMode = false;
    }

    // Picks a random usable entry of the same character as the given one.
    private void pickRandomAlarm(ContentsEntity contentsEntity) {
        // Candidates share the given entry's character, are usable and are not featured.
        ArrayList<ContentsEntity> arrayList = new ArrayList<ContentsEntity>();
        for (ContentsEntity candidate : this.getVisibleAlarms()) {
            // An entry is usable when the active state holds, when it is type one, or when it is
            // bought. Featured entries are skipped even when usable.
            boolean selectable = this.hasActiveState() || candidate.isContentsTypeOne() || candidate.isBought();
            if (!candidate.getCharacterId().equals(contentsEntity.getCharacterId()) || !selectable || candidate.isFeatured()) continue;
            arrayList.add(candidate);
        }
        // One candidate is taken directly; with none, currentAlarm stays as it was.
        if (arrayList.size() == 1) {
            this.setCurrentAlarm(arrayList.get(0));
        } else if (arrayList.size() > 0) {
            // nextInt returns 0 to size minus 1, so with three candidates each of index 0, 1 and 2
            // is equally likely.
            int n = new Random().nextInt(arrayList.size());
            this.setCurrentAlarm(arrayList.get(n));
        }
        String string = this.getCurrentAlarm().getCharacterId() + " " + this.getSelectedAlarms().size();
    }

    /**
     * Marks one visible entry selectable and makes it current. When creating, this is the first
     * entry of the default character; when editing, it is the entry whose id equals the edited
     * alarm's contents id. Unlike selectAlarms it does not check usability, and when nothing
     * matches, currentAlarm and the shown name stay unchanged.
     */
    private void highlightAlarm() {
        if (this.editingAlarm == null) {
            for (ContentsEntity contentsEntity : this.visibleAlarms) {
                if (!contentsEntity.getCharacterName().equals(defaultCategory)) continue;
                contentsEntity.setSelectable(true);
                this.currentAlarm = contentsEntity;
                this.showCurrentAlarm();
                break;
            }
            return;
        }
        for (ContentsEntity contentsEntity : this.visibleAlarms) {
            if (!contentsEntity.getId().equals(this.editingAlarm.getContentsId())) continue;
            contentsEntity.setSelectable(true);
            this.currentAlarm = contentsEntity;
            this.showCurrentAlarm();
            break;
        }
    }

    /**
     * Loads the type-one entries and passes them to onAlarmsLoadedByFormat, together with the rank
     * and the given collection ids as bought ids.
     */
    private void loadAlarmsByRingtones(List<String> list) {
        // The rank is parsed before subscribing, so a non-numeric rank throws
        // NumberFormatException here rather than reaching the error handler.
        int n = Integer.parseInt(this.getSession().getCurrentRank());
        this.getCompositeDisposable().add(this.getDataManager().getContentsByType(1).subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(contents -> this.onAlarmsLoadedByFormat(n, list, contents), throwable -> Logger.logErrorWithThrowable(throwable, "dataGetContentsByFormat(1)")));
    }

    private void onVoicesLoaded(EntryListResponse entryListResponse) throws Exception {
        // Any other code keeps the previous list, which starts empty.
        if (entryListResponse.getCode() == 200) {
            // Copies the data into a new list, so later changes to the response's list do not
            // reach voiceList.
            this.voiceList = new ArrayList<EntryListResponse.Entry>(entryListResponse.getData());
        }
    }

    private void loadUserVoiceNames(List list) throws Exception {
        LinkedList<String> linkedList = new LinkedList<String>();
        // The loop body is empty: the update clause casts each element to UserVoiceEntity and
        // collects its contents id, so an element of any other type throws ClassCastException.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); linkedList.add(((UserVoiceEntity)iterator.next()).getContentsId())) {
        }
        // These ids become the bought ids for the selected-contents load.
        this.loadAlarmsByVoices(linkedList);
    }

    private void loadAllVoiceNames(List list) throws Exception {
        LinkedList<String> linkedList = new LinkedList<String>();
        // Same collecting pattern as loadUserVoiceNames, here over UserCollectionEntity elements.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); linkedList.add(((UserCollectionEntity)iterator.next()).getContentsId())) {
        }
        // These ids become the bought ids for the type-one load.
        this.loadAlarmsByRingtones(linkedList);
    }

    private void selectAlarms() {
        // Starts from an empty selection each time, so a reload replaces earlier choices instead
        // of adding to them.
        this.selectedAlarms.clear();
        if (this.editingAlarm == null) {
            // Without an alarm being edited, the first usable entry of the default character is chosen.
            for (ContentsEntity contentsEntity : this.alarmList) {
                boolean selectable = this.hasActiveState() || contentsEntity.isContentsTypeOne() || contentsEntity.isBought();
                // Featured entries are never preselected, even when usable.
                if (contentsEntity.isFeatured()) {
                    selectable = false;
                }
                if (!contentsEntity.getCharacterName().equals(defaultCategory) || !selectable) continue;
                contentsEntity.setSelectable(true);
                this.selectedAlarms.add(contentsEntity);
                // Stops at the first match, so this branch selects at most one entry.
                break;
            }
        } else {
            // For each voice of the edited alarm, in order, scans alarmList for the entry with
            // that voice's id.
            for (ContentsInfo contentsInfo : this.editingAlarm.getVoices()) {
                for (ContentsEntity contentsEntity : this.alarmList) {
                    // Entries passed over that are not already selected lose their selectable
                    // flag; entries after the match are not touched in that pass.
                    if (!this.selectedAlarms.contains(contentsEntity)) {
                        contentsEntity.setSelectable(false);
                    }
                    if (!contentsEntity.getId().equals(contentsInfo.getContentsId())) continue;
                    // The matching entry is flagged and added; a voice with no matching entry adds
                    // nothing.
                    contentsEntity.setSelectable(true);
                    this.selectedAlarms.add(contentsEntity);
                    break;
                }
            }
        }
        // Updates the shown name and random mode from the new selection size.
        this.updateSelectedAlarmName();
    }

    void setSelectedAlarms(List<ContentsEntity> list) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it show up here.
        this.selectedAlarms = list;
        this.updateSelectedAlarmName();
    }

    private void updateSelectedAlarmName() {
        // Cleared first, so only the branch for several entries leaves it true.
        this.randomMode = false;
        int n = this.selectedAlarms.size();
        if (n == 1) {
            // A single selection is also stored as the selected voice alarm.
            this.getDataManager().getLocalDataSource().setSelectedVoiceAlarm(this.selectedAlarms.get(0));
            this.getView().showSoundName(this.selectedAlarms.get(0).getName());
        } else if (n > 1) {
            this.randomMode = true;
            // Shows a fixed label instead of any entry's name.
            this.getView().showSoundName("\u30e9\u30f3\u30c0\u30e0");
        } else {
            // With no selection, the fallback content is stored and its name is shown.
            this.getDataManager().getLocalDataSource().setSelectedVoiceAlarm(this.getDataManager().getLocalDataSource().getFallbackContent());
            this.getView().showSoundName(this.getDataManager().getLocalDataSource().getFallbackContent().getName());
        }
    }

    /**
     * n is the user's rank, list holds the bought ids, and list2 holds the loaded entries.
     * visibleAlarms is ordered as usable, then unusable, then featured.
     */
    private void onAlarmsLoaded(int n, List list, List list2) throws Exception {
        ArrayList available = new ArrayList();
        ArrayList unavailable = new ArrayList();
        ArrayList featured = new ArrayList();
        new ArrayList();
        // Only ids in this set are kept; every other loaded entry is dropped entirely.
        Set set = this.getDataManager().getLocalDataSource().getAvailableContents();
        for (ContentsEntity contentsEntity : (List<ContentsEntity>) list2) {
            // A missing character display order defaults to the string "1".
            if (contentsEntity.getCharacterDisplayOrder() == null) {
                contentsEntity.setCharacterDisplayOrder(String.valueOf(1));
            }
            if (set.stream().noneMatch(id -> contentsEntity.getId().equals(id))) continue;
            // A rank below the entry's target rank marks it featured; for example, rank 3 against
            // target 5 sets the flag, while rank 5 against target 5 does not.
            if (n < contentsEntity.getTargetRealRank()) {
                contentsEntity.setFeatured(true);
            }
            // An id found in the bought list marks the entry bought, and that alone makes it
            // usable.
            for (String boughtId : (List<String>) list) {
                if (!contentsEntity.getId().equals(boughtId)) continue;
                contentsEntity.setBought(true);
                break;
            }
            boolean selectable = this.hasActiveState() || contentsEntity.isContentsTypeOne() || contentsEntity.isBought();
            // Featured is checked only for usable entries, so an unusable featured entry goes into
            // the unusable group.
            if (selectable) {
                if (contentsEntity.isFeatured()) {
                    featured.add(contentsEntity);
                    continue;
                }
                available.add(contentsEntity);
                continue;
            }
            unavailable.add(contentsEntity);
        }
        // visibleAlarms is cleared and refilled in place, so callers holding the list from
        // getVisibleAlarms see the new order.
        this.visibleAlarms.clear();
        available.addAll(unavailable);
        available.addAll(featured);
        this.visibleAlarms.addAll(available);
        // Picks and shows the current entry only after the ordered list is in place.
        this.highlightAlarm();
        this.getView().showRepeatSettings();
    }

    /**
     * Filters and flags entries the same way as onAlarmsLoaded, but uses two groups. Usable
     * non-featured entries come first, then usable featured and unusable entries together in load
     * order.
     */
    private void onAlarmsLoadedByFormat(int n, List list, List list2) throws Exception {
        ArrayList available = new ArrayList();
        ArrayList others = new ArrayList();
        Set set = this.getDataManager().getLocalDataSource().getAvailableContents();
        for (ContentsEntity contentsEntity : (List<ContentsEntity>) list2) {
            if (contentsEntity.getCharacterDisplayOrder() == null) {
                contentsEntity.setCharacterDisplayOrder(String.valueOf(1));
            }
            if (set.stream().noneMatch(id -> contentsEntity.getId().equals(id))) continue;
            if (n < contentsEntity.getTargetRealRank()) {
                contentsEntity.setFeatured(true);
            }
            for (String boughtId : (List<String>) list) {
                if (!contentsEntity.getId().equals(boughtId)) continue;
                contentsEntity.setBought(true);
                break;
            }
            boolean selectable = this.hasActiveState() || contentsEntity.isContentsTypeOne() || contentsEntity.isBought();
            if (selectable) {
                if (contentsEntity.isFeatured()) {
                    others.add(contentsEntity);
                    continue;
                }
                available.add(contentsEntity);
                continue;
            }
            others.add(contentsEntity);
        }
        // Refilled in place; selectAlarms must run after this because it reads this list.
        this.alarmList.clear();
        this.alarmList.addAll(available);
        this.alarmList.addAll(others);
        this.selectAlarms();
        this.getView().showAlarmList();
    }

    List<ContentsEntity> getAlarmList() {
        return this.alarmList;
    }

    public List<EntryListResponse.Entry> getVoiceList() {
        return this.voiceList;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int n) {
        this.selectedPosition = n;
    }

    /**
     * Each click handler first calls hideLoading, which only hides the keyboard, and then asks the
     * view to show one part of the screen.
     */
    public void onDateClick() {
        this.hideLoading();
        this.getView().showVolumeSetting();
    }

    public void onSoundClick() {
        this.hideLoading();
        this.getView().showAlarmCleared();
    }

    public void onRepeatClick() {
        this.hideLoading();
        this.getView().showVoiceList();
    }

    public void onVolumeClick() {
        this.hideLoading();
        // The sound selection opens only after the type-one entries have loaded.
        if (this.alarmList.size() > 0) {
            this.getView().showSoundSelection();
        }
    }

    public boolean isNewAlarm() {
        return this.alarmGift == 1;
    }

    public void setAlarmGift(int n) {
        this.alarmGift = n;
    }

    public boolean isRandomMode() {
        return this.randomMode;
    }

    public void onVoiceClick() {
        this.hideLoading();
        this.getView().showVoiceSettings();
    }

    public void onRingtoneListClick() {
        this.hideLoading();
        // The ringtone list opens only after onRingtonesLoaded has stored at least one ringtone.
        if (this.ringtoneList.size() > 0) {
            this.getView().showRingtoneList();
        }
    }

    public void onSaveClick() {
        this.hideLoading();
        this.getView().playOkSound();
        // An empty selection gets the stored fallback content added before the request is built.
        if (this.selectedAlarms.size() == 0) {
            this.selectedAlarms.add(this.getDataManager().getLocalDataSource().getFallbackContent());
        }
        // Without a ringtone nothing is sent, because buildAlarmRequest reads the ringtone's id.
        if (this.ringtone == null || this.selectedAlarms.size() == 0) {
            return;
        }
        // In random mode, one selected entry is drawn at random, and pickRandomAlarm may replace
        // currentAlarm with a usable entry of the same character. So the main contents id can
        // differ from one save to the next.
        if (this.randomMode) {
            int n = new Random().nextInt(this.getSelectedAlarms().size());
            this.pickRandomAlarm(this.getSelectedAlarms().get(n));
        }
        // editingAlarm decides whether the setting is created or updated.
        if (this.editingAlarm == null) {
            this.saveNewAlarm();
        } else {
            this.updateAlarm();
        }
    }

    public void hideLoading() {
        this.getView().hideKeyboard();
    }

    List<ContentsEntity> getVisibleAlarms() {
        return this.visibleAlarms;
    }

    public List<ContentsEntity> getSelectedAlarms() {
        return this.selectedAlarms;
    }

    Alarm getEditingAlarm() {
        return this.editingAlarm;
    }

    int getHour() {
        return this.hour;
    }

    void setHour(int n) {
        this.hour = n;
    }

    int getMinute() {
        return this.minute;
    }

    void setMinute(int n) {
        this.minute = n;
    }

    public void onCancel() {
        this.hideLoading();
        this.getView().cancel();
    }

    List<RingtoneEntity> getRingtoneList() {
        return this.ringtoneList;
    }

    List<Weekday> getCategories() {
        return this.categories;
    }

    public void setCategoryJson(String string) {
        this.categories = Weekday.parseSelected(string);
    }

    void setSoundFormat(int n) {
        // Takes the first SnoozeDuration whose minutes equal n; with no match, soundFormat keeps
        // its earlier value.
        for (SnoozeDuration snoozeDuration : SnoozeDuration.values()) {
            if (snoozeDuration.getMinutes() != n) continue;
            this.soundFormat = snoozeDuration;
            break;
        }
    }

    public void setSnoozeDuration(SnoozeDuration snoozeDuration) {
        this.soundFormat = snoozeDuration;
    }

    RepeatCount getVoiceType() {
        return this.voiceType;
    }

    void setVoiceType(int n) {
        // Takes the first RepeatCount whose count equals n; with no match, voiceType keeps its
        // earlier value.
        for (RepeatCount repeatCount : RepeatCount.values()) {
            if (repeatCount.getCount() != n) continue;
            this.voiceType = repeatCount;
            break;
        }
    }

    void setRepeatCount(RepeatCount repeatCount) {
        this.voiceType = repeatCount;
    }

    int getSnoozeCount() {
        return this.snoozeCount;
    }

    SnoozeDuration getSoundFormat() {
        return this.soundFormat;
    }

    ContentsEntity getCurrentAlarm() {
        return this.currentAlarm;
    }

    /**
     * Loads the selected contents and passes them to onAlarmsLoaded, together with the rank and
     * the given user voice ids as bought ids. The rank is parsed before subscribing, as in
     * loadAlarmsByRingtones.
     */
    private void loadAlarmsByVoices(List<String> list) {
        int n = Integer.parseInt(this.getSession().getCurrentRank());
        this.getCompositeDisposable().add(this.getDataManager().getSelectedContents().subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(contents -> this.onAlarmsLoaded(n, list, contents), throwable -> Logger.logErrorWithThrowable(throwable, "dataGetContentsByFormat(2)")));
    }

    void setCurrentAlarm(ContentsEntity contentsEntity) {
        this.currentAlarm = contentsEntity;
    }

    private void onRingtonesLoaded(List list) throws Exception {
        // Keeps the given list itself as ringtoneList; applyRingtoneFile later searches it for
        // file paths.
        this.ringtoneList = list;
        // When editing, the ringtone whose id matches the edited alarm's is preset and shown. With
        // no match, ringtone keeps its earlier value, which is null unless setRingtone has run.
        if (this.editingAlarm != null) {
            for (RingtoneEntity ringtoneEntity : (List<RingtoneEntity>) list) {
                if (!ringtoneEntity.getId().equals(this.editingAlarm.getRingtone())) continue;
                ringtoneEntity.setPreset(true);
                this.ringtone = ringtoneEntity;
                this.showCurrentRingtone();
                break;
            }
        } else if (list.size() > 0) {
            this.ringtone = this.ringtoneList.get(0);
            this.ringtone.setPreset(true);
            this.getView().showRingtoneName(this.ringtone.getName());
            this.showCurrentRingtone();
        }
    }

    private void showCurrentAlarm() {
        // Falls back to the stored selected voice alarm, so a name can be shown before any entry
        // has been chosen.
        if (this.currentAlarm == null) {
            this.setCurrentAlarm(this.getDataManager().getLocalDataSource().getSelectedVoiceAlarm());
        }
        this.getView().showAlarmName(this.currentAlarm.getName());
    }

    private void showCurrentRingtone() {
        this.getView().showRingtoneName(this.ringtone.getName());
    }

    void setAlarmName(String string) {
        this.alarmName = string;
    }

    RingtoneEntity getRingtone() {
        return this.ringtone;
    }

    void setRingtone(RingtoneEntity ringtoneEntity) {
        // ringtoneEntity must be non-null, because showCurrentRingtone reads its name.
        this.ringtone = ringtoneEntity;
        this.showCurrentRingtone();
    }

    void setAlarmNo(int n) {
        this.alarmNo = n;
    }

    void setTimeText(String string) {
        this.hour = DateUtils.getHour(string);
        this.minute = DateUtils.getMinute(string);
    }

    void setSnoozeCount(int n) {
        this.snoozeCount = n;
    }

    void setEditingAlarm(Alarm alarm) {
        // Copies the alarm's fields into the presenter's state; preselection in the later loads
        // follows this alarm.
        this.editingAlarm = alarm;
        this.setAlarmNo(alarm.getAlarmNo());
        this.setAlarmGift(alarm.getAlarmGift());
        this.setAlarmName(alarm.getAlarmName());
        this.setTimeText(alarm.getRingingTime());
        this.setCategoryJson(alarm.getRepetition());
        // A zero interval or count keeps the earlier snooze duration or repeat count. On a fresh
        // presenter that value is null, and the request then sends 0.
        if (alarm.getRedialInterval() != 0) {
            this.setSoundFormat(alarm.getRedialInterval());
        }
        if (alarm.getRedialCount() != 0) {
            this.setVoiceType(alarm.getRedialCount());
        }
        // The alarm's vibration value is stored as snoozeCount and sent back unchanged.
        this.setSnoozeCount(alarm.getVibration());
    }

    public void saveNewAlarm() {
        // The loading flag blocks a second request while one is pending; the success and error
        // callbacks both clear it.
        if (this.getLoading().get()) {
            return;
        }
        this.setLoading(true);
        // The request is built once and also passed to the success callback, so the stored alarm
        // matches what was sent.
        com.pelrazo.data.model.api.request.Alarm alarmRequest = this.buildAlarmRequest();
        this.getCompositeDisposable().add(this.getDataManager().createAlarmSetting(alarmRequest).subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(itemResponse -> this.onAlarmCreated(alarmRequest, itemResponse), throwable -> this.onCreateError(throwable)));
    }

    public void updateAlarm() {
        if (this.getLoading().get()) {
            return;
        }
        this.setLoading(true);
        com.pelrazo.data.model.api.request.Alarm alarmRequest = this.buildAlarmRequest();
        // Updates the setting under the edited alarm's id, so editingAlarm must be non-null here.
        this.getCompositeDisposable().add(this.getDataManager().updateAlarmSetting(alarmRequest, this.editingAlarm.getAlarmId()).subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(itemResponse -> this.onAlarmUpdated(alarmRequest, itemResponse), throwable -> this.onUpdateError(throwable)));
    }

    public void loadSettings() {
        // Errors are ignored, so voiceList keeps its previous contents when the load fails.
        this.getCompositeDisposable().add(this.getDataManager().getCharacters().subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(entryListResponse -> this.onVoicesLoaded(entryListResponse), throwable -> {}));
    }

    void loadRingtones() {
        this.getCompositeDisposable().add(this.getDataManager().getRingtones().subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(list -> this.onRingtonesLoaded(list), throwable -> Logger.logError("dataGetAllRingtone", throwable)));
    }

    public void loadUserVoices() {
        // Starts the chain of user voices, then selected contents, then onAlarmsLoaded.
        this.getCompositeDisposable().add(this.getDataManager().getUserVoices().subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(list -> this.loadUserVoiceNames(list), throwable -> Logger.logErrorWithThrowable(throwable, "dataGetAllUserVoices")));
    }

    public void loadAllVoices() {
        // Starts the chain of user collections, then type-one entries, then
        // onAlarmsLoadedByFormat.
        this.getCompositeDisposable().add(this.getDataManager().getUserCollections().subscribeOn(this.getRepository().getIoDispatcher()).observeOn(this.getRepository().getDefaultDispatcher()).subscribe(list -> this.loadAllVoiceNames(list), throwable -> Logger.logErrorWithThrowable(throwable, "dataGetAllUserVoices")));
    }

    private void onCreateError(Throwable throwable) throws Exception {
        // Clears the loading flag so a save can be tried again, then lets the view handle the
        // error.
        this.setLoading(false);
        this.getView().handleError(throwable);
    }

    private void onAlarmCreated(com.pelrazo.data.model.api.request.Alarm alarmRequest, ItemResponse itemResponse) throws Exception {
        // The stored alarm takes its id from the server response and every other field from the
        // request that was sent.
        Alarm alarm = Alarm.fromEntity(alarmRequest, itemResponse.getData().getId());
        this.applyRingtoneFile(alarm);
        List<Alarm> list = this.getDataManager().getLocalDataSource().getScheduledAlarms();
        // Appends the alarm to the stored scheduled list and writes the whole list back.
        list.add(alarm);
        this.getDataManager().getLocalDataSource().saveAlarms(list);
        this.getView().onVoiceSelected(alarm);
        this.setLoading(false);
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        this.setLoading(false);
        this.getView().handleError(throwable);
    }

    private void onAlarmUpdated(com.pelrazo.data.model.api.request.Alarm alarmRequest, ItemResponse itemResponse) throws Exception {
        List<Alarm> list = this.getDataManager().getLocalDataSource().getScheduledAlarms();
        Alarm alarm = Alarm.fromEntity(alarmRequest, this.editingAlarm.getAlarmId());
        this.applyRingtoneFile(alarm);
        // Every stored alarm that isSameAlarm matches is removed before the new one is added, so
        // an update replaces the entry instead of duplicating it.
        list.removeIf(savedAlarm -> savedAlarm.isSameAlarm(alarm));
        list.add(alarm);
        this.getDataManager().getLocalDataSource().saveAlarms(list);
        this.getView().onVoiceSelected(alarm);
        this.setLoading(false);
    }

    private void applyRingtoneFile(Alarm alarm) {
        // Copies the resolved file path of the ringtone whose id matches the alarm's ringtone.
        // With no match the file stays unset, so ringtoneList needs to be loaded before a save.
        for (RingtoneEntity ringtoneEntity : this.ringtoneList) {
            if (!alarm.getRingtone().equals(ringtoneEntity.getId())) continue;
            alarm.setRingtoneFile(ringtoneEntity.getResolvedFilePath());
            break;
        }
    }

    private com.pelrazo.data.model.api.request.Alarm buildAlarmRequest() {
        // currentAlarm must be non-null here; its id is logged under a fixed tag and sent as the
        // main contents id.
        Timber.tag("DevSetAlarm").d(this.currentAlarm.getId());
        // A name still equal to the default gets the alarm number appended, so alarm 3 is saved as
        // the default name followed by 3. Because alarmName is overwritten, a second build does
        // not append again.
        if (this.alarmName.equals("\u30a2\u30e9\u30fc\u30e0")) {
            String string = this.alarmName;
            this.alarmName = String.valueOf(string) + this.alarmNo;
        }
        // Hour and minute are written as two digits each, so hour 7 and minute 5 give 07:05.
        String string = String.format(Locale.JAPANESE, "%02d:%02d", this.hour, this.minute);
        // A missing snooze duration or repeat count is sent as 0.
        int n = this.soundFormat == null ? 0 : this.soundFormat.getMinutes();
        int n2 = this.voiceType != null ? this.voiceType.getCount() : 0;
        String dayMask = this.buildDayMask();
        return new com.pelrazo.data.model.api.request.Alarm(this.alarmNo, this.alarmGift, this.alarmName, string, dayMask, this.ringtone.getId(), n, n2, this.snoozeCount, this.currentAlarm.getId(), this.toAlarmTargets(), 1);
    }

    // One digit per weekday code 2..8: "1" when that day is selected, else "0".
    private String buildDayMask() {
        StringBuilder stringBuilder = new StringBuilder();
        // Codes 2 through 8 give seven digits in code order; selecting the weekdays with codes 2
        // and 8 gives 1000001, and an empty list gives 0000000.
        for (int i = 2; i < 9; ++i) {
            boolean found = false;
            // Codes outside 2 to 8 never match, so they add no digit.
            for (Weekday weekday : this.categories) {
                if (weekday.getCode() != i) continue;
                stringBuilder.append("1");
                found = true;
                break;
            }
            if (found) continue;
            stringBuilder.append("0");
        }
        return stringBuilder.toString();
    }

    private List<ContentsInfo> toAlarmTargets() {
        ArrayList<ContentsInfo> arrayList = new ArrayList<ContentsInfo>();
        // One target per selected entry, in selection order, holding only that entry's id.
        for (ContentsEntity contentsEntity : this.selectedAlarms) {
            arrayList.add(new ContentsInfo(contentsEntity.getId()));
        }
        return arrayList;
    }
}
