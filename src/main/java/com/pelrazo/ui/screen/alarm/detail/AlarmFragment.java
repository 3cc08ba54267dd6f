/*
 * Screen for creating or editing an alarm. The time comes from two NumberPickers and the name from
 * an EditText, while voice, picture, ringtone, repeat-day and snooze popups report back through
 * the listener interfaces this fragment implements. Each choice is written into the
 * AlarmDetailPresenter, which in turn calls the AlarmDetailView methods here to refresh labels and
 * open popups. The view is built once: onCreateView calls setupViews, which attaches to the
 * presenter, reads navigation arguments and starts loading lists. onViewCreated then observes the
 * activity's MainViewModel, and leaving the screen goes through a sound and a confirmation popup.
 */
package com.pelrazo.ui.screen.alarm.detail;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.callback.select.CostumeSelectListener;
import com.pelrazo.callback.select.OutfitSelectListener;
import com.pelrazo.callback.select.PictureListListener;
import com.pelrazo.callback.select.PictureSelectListener;
import com.pelrazo.callback.select.PictureTypeSelectListener;
import com.pelrazo.callback.select.PicturesLoadListener;
import com.pelrazo.ui.alarm.popup.AlarmPicturePopup;
import com.pelrazo.popup.randomwarning.RandomWarningPopup;
import com.pelrazo.popup.alarmrepetition.AlarmRepetitionPopup;
import com.pelrazo.popup.ringtone.AlarmRingtonePopup;
import com.pelrazo.alarm.snooze.AlarmSnoozeDialog;
import com.pelrazo.alarm.voice.AlarmVoicePopup;
import com.pelrazo.popup.ConfirmTwoPopup;
import com.pelrazo.k.services.AlarmScheduler;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.data.model.api.response.EntryListResponse;
import com.pelrazo.alarm.model.RepeatCount;
import com.pelrazo.alarm.model.SnoozeDuration;
import com.pelrazo.alarm.model.Weekday;
import com.pelrazo.binding.FragmentAlarmBinding;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.DisplayUtils;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pelrazo.ai.R;

public class AlarmFragment extends BaseFragment<FragmentAlarmBinding, AlarmDetailPresenter> implements AlarmDetailView, PictureListListener, PictureTypeSelectListener, PicturesLoadListener, CostumeSelectListener, OutfitSelectListener, PictureSelectListener, TextWatcher, VoidCallback, View.OnClickListener {

    @javax.inject.Inject
    ViewModelFactory viewModelFactory;
    /**
     * Set in createViewModel; nearly every method dereferences it, so it must exist before
     * onCreateView runs setupViews.
     */
    private AlarmDetailPresenter viewModel;

    private FragmentAlarmBinding binding;
    /**
     * Cached so a recreated view reuses the same root, and setupViews with its loads runs only
     * once per fragment instance.
     */
    private View rootView;
    private MainViewModel activityViewModel;

    private Alarm alarmModel;
    private AlarmSnoozeDialog snoozePopup;
    private AlarmVoicePopup voicePopup;
    private AlarmPicturePopup picturePopup;
    private AlarmScheduler voiceDetailHelper;

    /**
     * Picker listeners that copy each new value straight into the presenter.
     */
    NumberPicker.OnValueChangeListener hourChangeListener = this::onHourChanged;
    NumberPicker.OnValueChangeListener minuteChangeListener = this::onMinuteChanged;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An emptied field stores the same default name that setupViews first puts into the field, so
     * the presenter never holds an empty name.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            viewModel.setAlarmName(s.toString());
        } else {
            viewModel.setAlarmName("アラーム");
        }
    }

    /**
     * Ignores its argument. Random mode shows the random label; otherwise it shows the current
     * alarm's name, first loading the current contents from preferences into the presenter if none
     * is set.
     */
    @Override
    public void showAlarmName(String name) {
        if (viewModel.isRandomMode()) {
            binding.textThree.setText("ランダム");
        } else if (viewModel.getCurrentAlarm() != null) {
            binding.textThree.setText(viewModel.getCurrentAlarm().getName());
        } else {
            viewModel.setCurrentAlarm(viewModel.getDataManager().getPreferences().getCurrentContents());
            binding.textThree.setText(viewModel.getDataManager().getPreferences().getCurrentContents().getName());
        }
    }

    /**
     * Builds a new voice popup on each call and keeps it, so showAlarmList can later refresh that
     * same instance.
     */
    @Override
    public void showSoundSelection() {
        voicePopup = new AlarmVoicePopup(viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
        voicePopup.setAllVoices(viewModel.getAlarmList());
        voicePopup.setSelectedVoices(viewModel.getSelectedAlarms());
        voicePopup.setDecideListener(this);
        voicePopup.setSettingsListener(this);
        voicePopup.show(getChildFragmentManager(), "AlarmVoicePopup");
    }

    /**
     * Only refreshes a picture popup that showVoiceSettings already created; before that it does
     * nothing.
     */
    @Override
    public void showRepeatSettings() {
        if (picturePopup != null) {
            picturePopup.updateState(viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
            picturePopup.setPictures(viewModel.getVisibleAlarms());
            picturePopup.setSelectedPicture(viewModel.getCurrentAlarm());
            picturePopup.setCharacters(viewModel.getVoiceList());
            picturePopup.setDefaultPicture(viewModel.getDataManager().getPreferences().getDefaultHomeAudio());
        }
    }

    @Override
    public void showRingtoneName(String name) {
        binding.textFive.setText(name);
    }

    @Override
    public void showAlarmCleared() {
        AlarmRepetitionPopup popup = new AlarmRepetitionPopup(this, viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
        popup.setSelectedDays(viewModel.getCategories());
        popup.show(getChildFragmentManager(), "AlarmRepetitionPopup");
    }

    /**
     * Toggles between 1 and 0: a count of 1 becomes 0 and any other value becomes 1. The switch
     * icon then shows on only for 1.
     */
    @Override
    public void showVolumeSetting() {
        int newCount = viewModel.getSnoozeCount() == 1 ? 0 : 1;
        viewModel.setSnoozeCount(newCount);
        updateSwitchIcon();
    }

    /**
     * The picture label at textThree is refreshed too, through updateRingtoneText, so both labels
     * stay in step.
     */
    @Override
    public void showSoundName(String name) {
        if (viewModel.isRandomMode()) {
            binding.textNine.setText("ランダム");
        } else if (viewModel.getSelectedAlarms() != null) {
            binding.textNine.setText(viewModel.getSelectedAlarms().get(0).getCharacterName() + " - " + name);
        } else {
            binding.textNine.setText(name);
        }
        updateRingtoneText();
    }

    /**
     * Preselects a tone only when the presenter already has a ringtone.
     */
    @Override
    public void showRingtoneList() {
        AlarmRingtonePopup popup = new AlarmRingtonePopup(this, viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
        popup.setTones(viewModel.getRingtoneList());
        if (viewModel.getRingtone() != null) {
            popup.setSelectedTone(viewModel.getRingtone());
        }
        popup.show(getChildFragmentManager(), "AlarmRingtonePopup");
    }

    /**
     * In random mode a warning replaces the picture picker. Otherwise a current alarm is ensured
     * from preferences before it is preselected.
     */
    @Override
    public void showVoiceSettings() {
        if (viewModel.isRandomMode()) {
            new RandomWarningPopup().show(getChildFragmentManager(), "RandomWarningPopup");
        } else {
            picturePopup = new AlarmPicturePopup(viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
            picturePopup.setPictures(viewModel.getVisibleAlarms());
            if (viewModel.getCurrentAlarm() == null) {
                viewModel.setCurrentAlarm(viewModel.getDataManager().getPreferences().getCurrentContents());
                if (viewModel.isRandomMode()) {
                    binding.textThree.setText("ランダム");
                } else {
                    binding.textThree.setText(viewModel.getDataManager().getPreferences().getCurrentContents().getName());
                }
            }
            picturePopup.setSelectedPicture(viewModel.getCurrentAlarm());
            picturePopup.setCharacters(viewModel.getVoiceList());
            picturePopup.setDefaultPicture(viewModel.getDataManager().getPreferences().getDefaultHomeAudio());
            picturePopup.setPictureListener(this);
            picturePopup.setConfirmListener(this);
            picturePopup.show(getChildFragmentManager(), "AlarmPicturePopup");
        }
    }

    /**
     * Without a network only a toast is shown. HTTP 410 forces a logout; 401 marks the token
     * expired and clears the daily login. Other HTTP codes and other errors are only logged.
     */
    @Override
    public void handleError(Throwable e) {
        if (!hasNetwork()) {
            CommonUtil.showCenteredToast(getBaseActivity(), "サーバ通信に失敗しました。\n通信環境のよいところで再度行ってください。");
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Logger.logErrorWithThrowable(e, "HttpException");
            if (httpException.code() == 410) {
                getBaseActivity().forceLogout();
            }
            if (httpException.code() == 401) {
                viewModel.getDataManager().getPreferences().setTokenExpired(true);
                viewModel.getDataManager().getPreferences().clearLoginDailyExpired();
            }
        } else {
            Logger.logErrorWithThrowable(e, "ApiError");
        }
    }

    private void updateRingtoneText() {
        if (viewModel.isRandomMode()) {
            binding.textThree.setText("ランダム");
        } else if (viewModel.getCurrentAlarm() != null) {
            binding.textThree.setText(viewModel.getCurrentAlarm().getName());
        } else {
            viewModel.setCurrentAlarm(viewModel.getDataManager().getPreferences().getCurrentContents());
            binding.textThree.setText(viewModel.getDataManager().getPreferences().getCurrentContents().getName());
        }
    }

    /**
     * Leaves the screen: it hides the alarm notify bar and, when a menu position is pending (not
     * -1), runs that main menu action before navigating up.
     */
    @Override
    public void showPermissionRequest() {
        setMainBarVisible(false);
        if (viewModel.getSelectedPosition() != -1) {
            CommonUtil.handleMainMenuAction(getActivity(), viewModel.getSelectedPosition());
        }
        Navigation.findNavController(binding.getRoot()).navigateUp();
    }

    @Override
    public void playOkSound() {
        AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.ok);
    }

    /**
     * The snooze dialog gets getSoundFormat as its minute and getVoiceType as its count, the same
     * pair that updateSnoozeText reads.
     */
    @Override
    public void showVoiceList() {
        snoozePopup = new AlarmSnoozeDialog(this, this);
        snoozePopup.applyPremiumState(viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
        snoozePopup.setPremiumListener(this);
        snoozePopup.setMinute(viewModel.getSoundFormat());
        snoozePopup.setCount(viewModel.getVoiceType());
        snoozePopup.show(getChildFragmentManager(), "AlarmSnoozePopup");
    }

    /**
     * Refreshes the voice popup kept by showSoundSelection, if one exists.
     */
    @Override
    public void showAlarmList() {
        if (voicePopup != null) {
            voicePopup.updatePremiumState(viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
            voicePopup.setAllVoices(viewModel.getAlarmList());
            voicePopup.setSelectedVoices(viewModel.getSelectedAlarms());
        }
    }

    @Override
    public void onPictureTypeSelected(RingtoneEntity ringtone) {
        viewModel.setRingtone(ringtone);
    }

    @Override
    public void onPictureSelected(ContentsEntity picture) {
        viewModel.setCurrentAlarm(picture);
        updateRingtoneText();
    }

    /**
     * Stores the chosen list. Random mode picks one entry uniformly and then a picture of that
     * entry's character; otherwise the first entry decides the character.
     */
    @Override
    public void onPicturesLoaded(List<ContentsEntity> sounds) {
        timber.log.Timber.tag("JohnDoeSetAlarm").d(sounds.size() + " ");
        viewModel.setSelectedAlarms(sounds);
        if (viewModel.isRandomMode()) {
            ContentsEntity randomPicture = sounds.get(new Random().nextInt(sounds.size()));
            pickRandomAlarm(randomPicture);
        } else {
            selectPresetAlarm(sounds.get(0));
        }
    }

    @Override
    public void onCostumeSelected(SnoozeDuration minute) {
        viewModel.setSnoozeDuration(minute);
    }

    /**
     * Only this callback refreshes the snooze text; a duration chosen alone is shown once a count
     * arrives or another refresh runs.
     */
    @Override
    public void onOutfitSelected(RepeatCount count) {
        viewModel.setRepeatCount(count);
        updateSnoozeText();
    }

    /**
     * Replaces the contents of the presenter's own list rather than the list object, sorted so the
     * label lists days in their natural order.
     */
    @Override
    public void onPictureListLoaded(List<Weekday> days) {
        viewModel.getCategories().clear();
        Collections.sort(days);
        viewModel.getCategories().addAll(days);
        updateRepeatText();
    }

    @Override
    public void onConfirmed() {
        activityViewModel.setLoading(true);
    }

    @Override
    public AlarmDetailPresenter createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AlarmDetailPresenter.class);
        return viewModel;
    }

    /**
     * The confirmation is shown only after the cancel sound finishes, through the player's
     * completion listener.
     */
    @Override
    public void cancel() {
        AudioPlayer.getInstance().playRawResourceWithListener(getActivity(), R.raw.cancel,this::showMoveConfirm);
    }

    /**
     * The first button leaves the screen through showPermissionRequest. The second resets the
     * pending menu position and stays.
     */
    private void showMoveConfirm(MediaPlayer player) {
        AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.alert);
        ConfirmTwoPopup popup = new ConfirmTwoPopup();
        popup.setFirstText("移動する");
        popup.setSecondText(getString(R.string.text_return_setting_alarm));
        popup.setFirstListener(this::showPermissionRequest);
        popup.setPopupTitle(getString(R.string.message_delete_setting_alarm_and_return));
        popup.setSecondListener(this::clearAlarmId);
        popup.show(getChildFragmentManager(), "ConfirmTwoPopup");
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Creates the scheduler lazily and cancels the alarm before scheduling it again, so one alarm
     * is not left registered twice, then leaves the screen.
     */
    @Override
    public void onVoiceSelected(Alarm alarm) {
        if (voiceDetailHelper == null) {
            voiceDetailHelper = new AlarmScheduler(getBaseActivity());
        }
        voiceDetailHelper.cancel(alarm);
        voiceDetailHelper.rescheduleAlarm(alarm);
        showPermissionRequest();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            setupViews();
        }
        return rootView;
    }

    /**
     * The observers are bound to the view lifecycle, so they stop when the view is destroyed.
     * Settings are loaded only after they are registered.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        activityViewModel.getCurrentTab().observe(getViewLifecycleOwner(), this::onSettingsChanged);
        activityViewModel.getLoggedIn().observe(getViewLifecycleOwner(), this::onSwitchChanged);
        activityViewModel.getBadgeCount().observe(getViewLifecycleOwner(), this::onDismissResult);
        viewModel.loadSettings();
    }

    /**
     * Sets the content's minimum height to the scroll viewport height, minus 50dp when there is no
     * active state, which is when updateAdBanner can show the banner. Example: 1600px at density 3
     * gives 1600 − 150 = 1450.
     */
    private void updateScrollMinHeight() {
        FragmentAlarmBinding currentBinding = binding;
        if (viewModel.hasActiveState()) {
            currentBinding.layoutOne.setMinimumHeight(currentBinding.scrollView.getMeasuredHeight());
        } else {
            currentBinding.layoutOne.setMinimumHeight(currentBinding.scrollView.getMeasuredHeight() - DisplayUtils.dpToPx(50.0F));
        }
    }

    /**
     * Order matters here. attachView comes first so presenter callbacks can reach this view. The
     * pickers are set up before their values are read for a new alarm. The name text is set before
     * the text watcher is added, so those setText calls do not reach afterTextChanged.
     */
    private void setupViews() {
        viewModel.attachView(this);
        binding = getBinding();

        String defaultAlarmName = "アラーム";
        binding.editText.setText(defaultAlarmName);
        setMainBarVisible(true);
        updateAdBanner();
        setupPickers();

        // The alarm travels as JSON. A null JSON string gives a null alarmModel, which takes the
        // new-alarm path below.
        if (getArguments() != null) {
            AlarmFragmentArgs args = AlarmFragmentArgs.fromBundle(getArguments());
            viewModel.setAlarmGift(args.getAlarmGift());
            viewModel.setAlarmNo(args.getAlarmNo());
            alarmModel = new Gson().fromJson(args.getAlarm(), Alarm.class);
            if (viewModel.isRandomMode()) {
                binding.textThree.setText("ランダム");
            } else if (viewModel.getCurrentAlarm() != null) {
                binding.textThree.setText(viewModel.getCurrentAlarm().getName());
            } else {
                binding.textThree.setText(viewModel.getDataManager().getPreferences().getCurrentContents().getName());
            }
        }

        // A new alarm takes the pickers' values, which setupPickers set to the current time. An
        // edited alarm fills the name, pickers and labels from the presenter after
        // setEditingAlarm.
        if (alarmModel == null) {
            viewModel.setHour(binding.hourPicker.getValue());
            viewModel.setMinute(binding.minutePicker.getValue());
            if (viewModel.isRandomMode()) {
                binding.textThree.setText("ランダム");
            } else if (viewModel.getCurrentAlarm() != null) {
                binding.textThree.setText(viewModel.getCurrentAlarm().getName());
            } else {
                binding.textThree.setText(viewModel.getDataManager().getPreferences().getCurrentContents().getName());
            }
        } else {
            viewModel.setEditingAlarm(alarmModel);
            binding.editText.setText(viewModel.getEditingAlarm().getAlarmName());
            binding.hourPicker.setValue(viewModel.getHour());
            binding.minutePicker.setValue(viewModel.getMinute());
            updateRepeatText();
            updateSnoozeText();
            updateSwitchIcon();
        }

        viewModel.loadRingtones();
        viewModel.loadUserVoices();
        viewModel.loadAllVoices();
        binding.editText.addTextChangedListener(this);
        int accentColor = getResources().getColor(R.color.colorPrimaryDark, null);

        int dpValue = DisplayUtils.dpToPx(12.0F);
        BindingAdapters.setPillBackground(binding.textEight, accentColor);
        BindingAdapters.setRoundedStroke(binding.editText, accentColor, DisplayUtils.dpToPx(8.0F));
        BindingAdapters.setRoundedRadius(binding.layoutThree, dpValue);
        BindingAdapters.setRoundedRadius(binding.layoutFour, dpValue);
        BindingAdapters.setRoundedRadius(binding.layoutSeven, dpValue);
        BindingAdapters.setRoundedRadius(binding.layoutFive, dpValue);
        BindingAdapters.setRoundedRadius(binding.layoutSix, dpValue);
        BindingAdapters.setRoundedRadius(binding.layoutTwo, dpValue);
        BindingAdapters.setRoundedStroke(binding.textOne, accentColor, dpValue);
        BindingAdapters.setRoundedStroke(binding.textSix, accentColor, dpValue);

        // Posted so the scroll view has been measured before its height is read.
        binding.scrollView.post(this::updateScrollMinHeight);
    }

    private void updateSwitchIcon() {
        if (viewModel.getSnoozeCount() == 1) {
            binding.imageView.setImageResource(R.drawable.ic_switch_on);
        } else {
            binding.imageView.setImageResource(R.drawable.ic_switch_off);
        }
    }

    /**
     * Zero days shows "none" and all seven days shows "daily". Any other count joins the day names
     * with no separator, in list order.
     */
    private void updateRepeatText() {
        StringBuilder displayText = new StringBuilder();
        if (viewModel.getCategories().size() == 0) {
            displayText.append(getResources().getString(R.string.text_none));
        } else if (viewModel.getCategories().size() == 7) {
            displayText.append(getString(R.string.text_daily));
        } else {
            for (Weekday day : viewModel.getCategories()) {
                displayText.append(day.getDisplayName());
            }
        }
        binding.textFour.setText(displayText);
    }

    /**
     * Shows "duration count" only when both are set; if either is missing, both are reset to null
     * so no half-set snooze is kept.
     */
    private void updateSnoozeText() {
        String displayText = getString(R.string.text_none);
        if (viewModel.getSoundFormat() != null && viewModel.getVoiceType() != null) {
            displayText = viewModel.getSoundFormat().getLabel() + " " + viewModel.getVoiceType().getLabel();
        } else {
            viewModel.setSnoozeDuration(null);
            viewModel.setRepeatCount(null);
        }
        binding.textSeven.setText(displayText);
    }

    /**
     * Acts only when the picture's character differs from the current alarm's character. It then
     * finds that character's voice entry and makes the first visible alarm of the same character
     * current, with changed ending the outer loop after the first hit. With no match, the current
     * alarm stays.
     */
    private void selectPresetAlarm(ContentsEntity picture) {
        boolean changed = false;
        if (!picture.getCharacterId().equals(viewModel.getCurrentAlarm().getCharacterId())) {
            for (EntryListResponse.Entry voice : viewModel.getVoiceList()) {
                if (changed) {
                    break;
                }
                if (voice.getId().equals(picture.getCharacterId())) {
                    for (ContentsEntity alarm : viewModel.getVisibleAlarms()) {
                        if (alarm.getCharacterId().equals(voice.getId())) {
                            viewModel.setCurrentAlarm(alarm);
                            changed = true;
                            break;
                        }
                    }
                }
            }
        }
        updateRingtoneText();
    }

    private void pickRandomAlarm(ContentsEntity sound) {
        // Collect the usable pictures of the same character and pick one of them at random
        List<ContentsEntity> matchingAlarms = new ArrayList<>();
        for (ContentsEntity alarm : viewModel.getVisibleAlarms()) {
            // A picture qualifies with an active state, or if it is contents type one or bought.
            // Featured pictures never qualify. No match leaves the current alarm unchanged.
            boolean match = viewModel.hasActiveState() || alarm.isContentsTypeOne() || alarm.isBought();
            if (alarm.getCharacterId().equals(sound.getCharacterId()) && match && !alarm.isFeatured()) {
                matchingAlarms.add(alarm);
            }
        }
        // One match is taken directly and several are chosen uniformly; for example, 3 matches
        // give an index from 0 to 2.
        if (matchingAlarms.size() == 1) {
            viewModel.setCurrentAlarm(matchingAlarms.get(0));
        } else if (matchingAlarms.size() > 0) {
            int randomIndex = new Random().nextInt(matchingAlarms.size());
            viewModel.setCurrentAlarm(matchingAlarms.get(randomIndex));
        }
        timber.log.Timber.tag("JohnDoeSetAlarm").d(viewModel.getCurrentAlarm().getCharacterId() + " " + matchingAlarms.size());
        updateRingtoneText();
    }

    /**
     * Reacts only to a true value: voices are reloaded and the ad banner and the snooze popup's
     * state are refreshed.
     */
    private void onSwitchChanged(Boolean loggedIn) {
        if (loggedIn) {
            viewModel.loadUserVoices();
            viewModel.loadAllVoices();
            updateAdBanner();
            if (snoozePopup != null) {
                snoozePopup.applyPremiumState(viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
            }
        }
    }

    /**
     * Runs on every tab value, whatever the mode, doing the same refresh as a login.
     */
    private void onSettingsChanged(Integer mode) {
        viewModel.loadUserVoices();
        viewModel.loadAllVoices();
        updateAdBanner();
        if (snoozePopup != null) {
            snoozePopup.applyPremiumState(viewModel.hasActiveState(), viewModel.isTutorialDone(), viewModel.isMaintenance());
        }
    }

    /**
     * With an active state the ad is destroyed and hidden. Otherwise each call loads a new
     * request, and the banner stays hidden during maintenance even though it was loaded.
     */
    private void updateAdBanner() {
        if (viewModel.hasActiveState()) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest request = new AdRequest.Builder().build();
            binding.adView.loadAd(request);
            binding.adView.setVisibility(viewModel.isMaintenance() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * -1 marks no pending menu action, so showPermissionRequest then only navigates up.
     */
    private void clearAlarmId() {
        viewModel.setSelectedPosition(-1);
    }

    /**
     * Hours range over 0 to 23 and minutes over 0 to 59, zero-padded so 7 shows as "07", and both
     * start at the current time.
     */
    private void setupPickers() {
        NumberPicker hourPicker = binding.hourPicker;
        hourPicker.setOnValueChangedListener(hourChangeListener);
        hourPicker.setFormatter(value -> String.format(Locale.JAPANESE, "%02d", value));
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(DateUtils.getHour(new Date()));

        NumberPicker minutePicker = binding.minutePicker;
        minutePicker.setOnValueChangedListener(minuteChangeListener);
        minutePicker.setFormatter(value -> String.format(Locale.JAPANESE, "%02d", value));
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(DateUtils.getMinute(new Date()));
    }

    private void onHourChanged(NumberPicker picker, int oldVal, int newVal) {
        viewModel.setHour(newVal);
    }

    private void onMinuteChanged(NumberPicker picker, int oldVal, int newVal) {
        viewModel.setMinute(newVal);
    }

    /**
     * -1 means nothing is pending. Any other value is reset to -1 first, so it is handled once,
     * then stored as the menu position before the leave confirmation starts. For example, 2 leads
     * to menu action 2 if the user chooses to move.
     */
    private void onDismissResult(Integer count) {
        if (count != -1) {
            activityViewModel.setBadgeCount(-1);
            viewModel.setSelectedPosition(count);
            cancel();
        }
    }

    /**
     * Has effect only when the host is a MainActivity. setupViews turns the bar on and leaving the
     * screen turns it off.
     */
    private void setMainBarVisible(boolean visible) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAlarmNotifyEnabled(visible);
        }
    }

}
