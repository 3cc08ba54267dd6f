/*
 * Drives the user-settings screen: it attaches itself to a SettingPresenter built from the
 * injected ViewModelFactory, forwards button and popup choices to that presenter, and renders
 * whatever the presenter pushes back through the SettingUserView methods. The viewModel field is
 * assigned only in createViewModel, so that method has to run before onCreate reaches attachView,
 * and the binding must exist before any view update. Banner and rewarded ads appear only for
 * logged-in users without the no-ads flag; a rewarded ad is loaded on demand and shown as soon as
 * it loads. Turning notifications on either asks for confirmation or sends the user to system
 * settings, and a flag in user settings lets onResume notice the return from there. The screen
 * closes by opening MainActivity or by finishing with refresh flags in the result intent.
 */
package com.pelrazo.ui.screen.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.androidnetworking.error.ANError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelrazo.binding.ActivitySettingUserBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.popup.ConfirmOnePopup;
import com.pelrazo.popup.ConfirmTwoPopup;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.common.popup.user.picture.AlarmPicturePopup;
import com.pelrazo.common.popup.user.birthday.BirthdayPopup;
import com.pelrazo.popup.usertitle.UserTitlesPopup;
import com.pelrazo.popup.vip.UserVipPopup;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.k.services.BillingManager;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.alarm.model.UserTitle;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.DisplayUtils;
import com.pelrazo.util.AppUtil;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainActivity;

import javax.inject.Inject;

import java.util.Date;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

import pelrazo.ai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingUserActivity extends BaseActivity<ActivitySettingUserBinding, SettingPresenter>
    implements SettingUserView, ValueCallback<String> {

    /**
     * Boolean extra copied into viewModel.finishOnDone in onCreate; false when the intent does not
     * carry it.
     */
    public static final String EXTRA_IS_DEFAULT_DATA = "EXTRA_IS_DEFAULT_DATA";

    /**
     * Set by SettingUserActivityMembersInjector, and must be in place before createViewModel uses
     * it.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Created on the first openBilling call and reused by later calls.
     */
    private BillingManager billingManager;

    /**
     * Kept so refreshAlarmPopup can update the last popup shown; null until showAlarmPicturePopup
     * first runs.
     */
    AlarmPicturePopup alarmPicturePopup;
    private SettingPresenter viewModel;
    ActivitySettingUserBinding binding;
    /**
     * Non-null from the start of a load until it fails, the ad is closed, it fails to show or the
     * reward is earned; each of those paths resets it so loadAdIfNeeded can start a fresh load.
     */
    private RewardedAd rewardedAd;

    /**
     * Adds no extras, so an activity started this way reads EXTRA_IS_DEFAULT_DATA as false.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, SettingUserActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached before the presenter calls below, so view callbacks they trigger reach this
        // activity.
        viewModel.attachView(this);
        binding = getBinding();

        viewModel.finishOnDone = getIntent().getBooleanExtra(EXTRA_IS_DEFAULT_DATA, false);
        // Runs before the user type is known; updateUserType runs it again, so banner state
        // follows later user-type changes.
        updateAdVisibility();

        viewModel.startTimer();
        viewModel.init();
        setupViews();

        // Only a successful task with a non-null result passes its token to setNickname; failures
        // are dropped.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            handleInstanceId(task);
        });

        // Cleared on every creation, so a stale flag from an earlier visit cannot make onResume
        // treat this launch as a return from system settings.
        viewModel.getDataManager().getUserSettings().setAwaitingSettingsReturn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showNotificationConfirm sets this flag just before sending the user to system settings;
        // clearing it here handles a single return. If notifications are still disabled, nothing
        // changes and the switch keeps its image.
        if (viewModel.getDataManager().getUserSettings().isAwaitingSettingsReturn()) {
            viewModel.getDataManager().getUserSettings().setAwaitingSettingsReturn(false);
            if (AppUtil.areNotificationsEnabled2(this)) {
                viewModel.setSubscribed(true);
                binding.imageNotificationSwitch.setImageResource(R.drawable.ic_switch_on);
            }
        }
    }

    /**
     * The scroll view's measured height is 0 until layout has run, so the min-height calculation
     * is posted to run after layout.
     */
    private void setupViews() {
        roundedCorner(binding.buttonSave);
        roundedCornerEdit(binding.editUserName);
        roundedCorner(binding.buttonTitle);
        roundedCorner(binding.buttonBirthday);
        roundedCorner(binding.buttonVip);
        roundedCorner(binding.buttonSpeaker);
        roundedCorner(binding.buttonAlarmPicture);
        roundedCorner(binding.buttonNotification);

        binding.scrollView.post(() -> updateMinHeight());
    }

    /**
     * Content at least fills the scroll view, minus 50dp when ads are shown; for example, a 1000px
     * scroll view at 2x density gives a minimum height of 900px.
     */
    private void updateMinHeight() {
        if (viewModel.isNoAds()) {
            binding.layoutContent.setMinHeight(binding.scrollView.getMeasuredHeight());
        } else {
            binding.layoutContent.setMinHeight(binding.scrollView.getMeasuredHeight() - DisplayUtils.dpToPx(50.0F));
        }
    }

    private void handleInstanceId(Task<InstanceIdResult> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            viewModel.setNickname(task.getResult().getToken());
        }
    }

    /**
     * Completion listener for the first sound in playPointSound, so rankup plays only after
     * pointup ends.
     */
    private void playRankUpSound(MediaPlayer mediaPlayer) {
        AudioPlayer.getInstance().play(SettingUserActivity.this, R.raw.rankup);
    }

    /**
     * currentState is the value before the toggle; presenter and switch image both get its
     * negation, so true leads to setSubscribed(false) and ic_switch_off.
     */
    private void toggleNotification(boolean currentState) {
        final boolean isNotificationSubscribed = !currentState;
        viewModel.setSubscribed(isNotificationSubscribed);
        binding.imageNotificationSwitch.setImageResource(
            isNotificationSubscribed ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    private void onAlarmPictureSelected(ContentsEntity contents) {
        viewModel.setSelectedRingtone(contents);
    }

    /**
     * Opens this package's system notification page; onResume picks up the return through the
     * awaiting-settings flag.
     */
    private void openNotificationSettings() {
        final Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(settingsIntent);
    }

    private void onBirthdaySelected(Date date) {
        viewModel.setBirthday(date);
        binding.textBirthday.setText(viewModel.getBirthdayDisplay());
    }

    private void onTitleSelected(UserTitle userTitle) {
        viewModel.setCategory(userTitle);
        binding.textTitle.setText(userTitle.getName());
    }

    /**
     * The ternary unboxes isPublic, so a null value throws NullPointerException.
     */
    private void onSpeakerSelected(Boolean isPublic) {
        viewModel.setPublic(isPublic);
        final String publicName = isPublic ? getString(R.string.default_wakeup_voice_speaker_on)
            : getString(R.string.default_wakeup_voice_speaker_off);
        binding.textSpeaker.setText(publicName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_user;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public SettingPresenter createViewModel() {
        // Scoped to this activity through ViewModelProvider, so the same presenter instance
        // survives configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SettingPresenter.class);
        return viewModel;
    }

    @Override
    public void openMain() {
        // Finishing means Back from the main screen does not return here.
        startActivity(MainActivity.createIntent(this));
        finish();
    }

    @Override
    public void onValueSelected(final String nickname) {
        // The value is stored before clearAccount runs, in that order.
        viewModel.setSelectedId(nickname);
        viewModel.clearAccount();
    }

    @Override
    public void showAlarmPicturePopup() {
        // The popup gets showVipPopup as its upgrade action plus the current ad and banner flags;
        // listener, items and selection are all set before show.
        alarmPicturePopup = new AlarmPicturePopup(this::showVipPopup, viewModel.isNoAds(), viewModel.hasBanner(),
            viewModel.isBannerHidden());
        alarmPicturePopup.setListener(contents -> onAlarmPictureSelected(contents));
        alarmPicturePopup.setItems(viewModel.getRingtoneList());
        alarmPicturePopup.selectPicture(viewModel.getSelectedRingtone());
        alarmPicturePopup.show(getSupportFragmentManager(), "AlarmPicturePopup");
    }

    @Override
    public void refreshAlarmPopup() {
        // Does nothing if no popup has been shown yet; otherwise it pushes the current no-ads
        // flag, ringtone list and selection into it.
        if (alarmPicturePopup != null) {
            alarmPicturePopup.setMember(viewModel.isNoAds());
            alarmPicturePopup.setItems(viewModel.getRingtoneList());
            alarmPicturePopup.selectPicture(viewModel.getSelectedRingtone());
        }
    }

    @Override
    public void setAlarmName(final String name) {
        binding.textAlarmName.setText(name);
    }

    @Override
    public void playPointSound(final int newPoints) {
        // Only 1 and 2 make a sound: 2 plays pointup alone, and 1 plays pointup and then rankup
        // through the completion listener. Any other value is silent.
        if (newPoints == 2) {
            AudioPlayer.getInstance().play(this, R.raw.pointup);
        } else if (newPoints == 1) {
            AudioPlayer.getInstance().playRawResourceWithListener(this, R.raw.pointup, this::playRankUpSound);
        }
    }

    @Override
    public void saveUserName() {
        AudioPlayer.getInstance().play(this, R.raw.ok);

        // Ideographic spaces (U+3000) become ASCII spaces before trimming, so a name made only of
        // them ends up empty and is rejected below.
        String name = binding.editUserName.getText().toString()
            .replace("\u3000", " ")
            .trim();

        boolean isForeignSpace = false;
        if (binding.editUserName.getText().toString().contains("\u3000")) {
            isForeignSpace = true;
            name = name.replace("\u3000", " ").trim();
        }

        if (name.isEmpty()) {
            AudioPlayer.getInstance().play(this, R.raw.alert);
            showInfoPopup(getString(R.string.message_this_username_cannot_be_used));
        } else {
            if (isForeignSpace) {
                name = binding.editUserName.getText().toString()
                    .replaceAll("^[\\x00-\\x20\\u3000]+|[\\x00-\\x20\\u3000]+$", "");
            }
            viewModel.submit(name);
        }
    }

    @Override
    public void showVipPopup() {
        // The purchase action goes to openBilling, and the VIP price from user settings is passed
        // to setVipCount.
        final UserVipPopup popup = new UserVipPopup(() -> openBilling(), viewModel.hasBanner(),
            viewModel.isBannerHidden());
        popup.setVipCount(viewModel.getDataManager().getUserSettings().getProductVipPrice());
        popup.show(getSupportFragmentManager(), "UserVipPopup");
    }

    @Override
    public void showOpenSettingsPopup() {
        ConfirmTwoPopup confirmPopup = new ConfirmTwoPopup();
        confirmPopup.setFirstText(getString(R.string.text_cancel));
        confirmPopup.setSecondText(getString(R.string.text_setting));
        confirmPopup.setPopupTitle(getString(R.string.message_user_open_setting_notice));
        confirmPopup.setSecondListener(() -> openNotificationSettings());
        confirmPopup.show(getSupportFragmentManager(), "ConfirmTwoPopup");
    }

    @Override
    public void showSavedDateTime() {
        // First-time users go on through navigateToTop; everyone else sees the current date and
        // time as the save time.
        if (viewModel.getDataManager().getUserSettings().isFirstTimeUser()) {
            navigateToTop();
        } else {
            final Date date = new Date();
            binding.textDate.setText(DateUtils.format(date, "yyyy/MM/dd"));
            binding.textDate.setVisibility(View.VISIBLE);
            binding.textTime.setText(DateUtils.format(date, "HH : mm"));
            binding.textTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNotificationConfirm() {
        AudioPlayer.getInstance().play(this, R.raw.alert);

        // Read once, so the confirm action toggles from the state at the moment the popup opened.
        // Switching off is always offered; switching on is offered only when the system allows
        // notifications, and otherwise the user is sent to settings.
        final boolean isSubscribed = viewModel.isSubscribed();
        String title = "プッシュ通知オンにしてもよろしいですか？";
        if (isSubscribed) {
            title = "プッシュ通知オフにしてもよろしいですか？";
        }
        if (isSubscribed || AppUtil.areNotificationsEnabled2(SettingUserActivity.this)) {
            ConfirmOnePopup confirmOnePopup = new ConfirmOnePopup(getString(R.string.text_not_allow), null,
                getString(R.string.text_allow), () -> {
                toggleNotification(isSubscribed);
            });
            confirmOnePopup.setPopupTitle(title);
            confirmOnePopup.setBody("通知オフにすると最新の情報を取得できなくなりますがよろしいでしょうか？");
            confirmOnePopup.show(getSupportFragmentManager(), "ConfirmOnePopup");
        } else {
            // notifications are disabled in the system; ask the user to enable them there
            viewModel.getDataManager().getUserSettings().setAwaitingSettingsReturn(true);
            showOpenSettingsPopup();
        }
    }

    @Override
    public void showMoveAlarmPopup() {
        ConfirmTwoPopup confirmPopup = new ConfirmTwoPopup();
        confirmPopup.setFirstText("移動する");
        // Only the first button gets a listener here; it leaves through finishWithResult and so
        // returns the refresh flags.
        confirmPopup.setFirstListener(this::finishWithResult);
        confirmPopup.setSecondText(getString(R.string.text_return_setting_alarm));
        confirmPopup.setPopupTitle("設定が完了していません。移動してよろしいでしょうか?");
        confirmPopup.show(getSupportFragmentManager(), "ConfirmTwoPopup");
    }

    @Override
    public void setUserName(final String name) {
        binding.editUserName.setText(name);
        // Besides the name, title and birthday are refreshed from the presenter, so getCategory()
        // must be non-null when this runs.
        binding.textTitle.setText(viewModel.getCategory().getName());
        binding.textBirthday.setText(viewModel.getBirthdayDisplay());
    }

    @Override
    public void updateUserType(final int userType) {
        // user types 1 and 2 are VIP users
        if (userType == 1 || userType == 2) {
            binding.buttonVip.setClickable(false);
            binding.textUserType.setText(getString(R.string.text_vip_user));
            binding.buttonRewardAd.setVisibility(View.GONE);
        } else {
            binding.buttonVip.setClickable(true);
            binding.textUserType.setText(getString(R.string.text_free_user));
            binding.buttonRewardAd.setVisibility(View.VISIBLE);
        }
        // Runs after the branch and can hide the reward button again for a free user who is logged
        // out, has the no-ads flag or has the banner hidden.
        updateAdVisibility();
    }

    private void loadAdIfNeeded() {
        // A second request while a load is pending is ignored until a callback clears the field.
        if (rewardedAd == null) {
            loadRewardedAd();
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        super.handleError(throwable);
        try {
            final ANError anError = (ANError) throwable;
            // The string from anError.getErrorBody() is parsed as JSON and its "message" read. When message
            // is an object, the key present picks the popup: "name" rejects the username,
            // "birthday" rejects the chosen date. Null or non-JSON input is only logged below.
            final Object message = new JSONObject(anError.getErrorBody()).get("message");
            // For example, a body of {"message":{"name":["x"]}} plays the alert and shows the
            // username popup, while {"message":"text"} gives a String, so no popup appears.
            if (message instanceof JSONObject) {
                final JSONObject jsonObject = (JSONObject) message;
                if (jsonObject.has("name")) {
                    AudioPlayer.getInstance().play(this, R.raw.alert);
                    showInfoPopup(getString(R.string.message_this_username_cannot_be_used));
                } else if (jsonObject.has("birthday")) {
                    showInfoPopup(viewModel.getBirthdayDisplay() + "にはご指定できません。");
                }
            }
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void showInfoPopup(final String message) {
        InfoPopup popup = new InfoPopup();
        popup.setTitle(message);
        popup.show(getSupportFragmentManager(), "InfoPopup");
    }

    @Override
    public void watchRewardAd() {
        // The loading state is cleared by a load failure, a show failure, or the ad opening.
        viewModel.setLoading(true);
        loadAdIfNeeded();
    }

    @Override
    public void showBirthdayPopup() {
        final BirthdayPopup popup = new BirthdayPopup(viewModel.isNoAds(), viewModel.isLoggedOut(),
            viewModel.hasBanner(), viewModel.isBannerHidden());
        // The popup opens with the stored birthday preselected and reports a new date through
        // onBirthdaySelected.
        popup.setCallbackAndDate(date -> onBirthdaySelected(date), viewModel.getBirthday());
        popup.show(getSupportFragmentManager(), "UserBirthdayPopup");
    }

    @Override
    public void showTitlePopup() {
        final UserTitlesPopup popup = new UserTitlesPopup(viewModel.isNoAds(), viewModel.isLoggedOut(),
            viewModel.hasBanner(), viewModel.isBannerHidden());
        popup.setSelection(userTitle -> onTitleSelected(userTitle), viewModel.getCategory());
        popup.show(getSupportFragmentManager(), "UserTitlesPopup");
    }

    @Override
    public void showSpeakerPopup() {
        // Shares its simple name with the title popup, so it is written fully qualified; both
        // popups use the tag "UserTitlesPopup".
        final com.pelrazo.common.popup.user.speaker.UserTitlesPopup popup = new com.pelrazo.common.popup.user.speaker.UserTitlesPopup(viewModel.isNoAds(), viewModel.isLoggedOut(),
            viewModel.hasBanner(), viewModel.isBannerHidden());
        popup.setOptions(speaker -> onSpeakerSelected(speaker), viewModel.isPublic());
        popup.show(getSupportFragmentManager(), "UserTitlesPopup");
    }

    private void updateAdVisibility() {
        // The banner request is made even when the banner-hidden flag hides it; in the other
        // branch the adView is destroyed rather than only hidden.
        if (!viewModel.isLoggedOut() && !viewModel.isNoAds()) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(viewModel.isBannerHidden() ? View.GONE : View.VISIBLE);
            binding.buttonRewardAd.setVisibility(viewModel.isBannerHidden() ? View.GONE : View.VISIBLE);
        } else {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
            binding.buttonRewardAd.setVisibility(View.GONE);
        }
    }

    private void loadRewardedAd() {
        final LorlevikRewardedVideoSettings videoSettings =
            new LorlevikRewardedVideoSettings.Builder().appLovinActiveStatus(false).unityAdsActiveStatus(false)
                .testMode(true).debugMode(true).build();

        final LorlevikAdRequestTargeting targeting = new LorlevikAdRequestTargeting();
        targeting.setGender(LorlevikAdRequestTargeting.LorlevikGender.MALE);

        final AdRequest.Builder builder = new AdRequest.Builder();
        final Bundle bundle = new Bundle();
        // The lorlevik settings and targeting reach the mediation adapter through network extras
        // under the keys "settings" and "targeting".
        bundle.putParcelable("settings", videoSettings);
        bundle.putParcelable("targeting", targeting);

        builder.addNetworkExtrasBundle(MediationExtrasReceiver.class, bundle);
        final AdRequest request = builder.build();

        // A new RewardedAd is built for each load; once loaded it is shown at once, so one tap
        // both loads and shows.
        rewardedAd = new RewardedAd(this, getString(R.string.google_admob_reward_unit_id));

        final RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                showRewardedAd();
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                viewModel.setLoading(false);
                // Clearing the field lets the next watchRewardAd retry the load.
                rewardedAd = null;
            }
        };
        rewardedAd.loadAd(request, adLoadCallback);
    }

    /**
     * Called only from onRewardedAdLoaded, so rewardedAd is non-null here.
     */
    private void showRewardedAd() {
        final RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdClosed() {
                rewardedAd = null;
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                viewModel.setLoading(false);
                rewardedAd = null;
            }

            @Override
            public void onRewardedAdOpened() {
                viewModel.setLoading(false);
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // After a reward, the reward button and banner stay off for this screen until
                // updateAdVisibility runs again.
                viewModel.fetchMission();

                binding.buttonRewardAd.setVisibility(View.GONE);
                binding.adView.destroy();
                binding.adView.setVisibility(View.GONE);
                rewardedAd = null;
            }
        };
        rewardedAd.show(this, adCallback);
    }

    private void openBilling() {
        // The first call creates the manager with a restore listener and this activity as
        // callback; launchBillingFlow is called directly only when a manager already exists.
        if (billingManager == null) {
            (billingManager = new BillingManager(this, new BillingManager.PurchaseListener() {
                @Override
                public void onPurchaseRestored(Purchase purchase, List<String> skus) {
                    // A restored purchase and its SKU list are stored as the current VIP data in
                    // user settings.
                    viewModel.getDataManager().getUserSettings().setCurrentVipUser(purchase);
                    viewModel.getDataManager().getUserSettings().setCurrentVipSkuList(skus);
                }
            })).setCallback(this);
        } else {
            billingManager.launchBillingFlow();
        }
    }

    /**
     * Posted so the view's height is known. The fill color is kept only from a ColorDrawable
     * background, and the radius scales with height, so a 100px-tall view gets about 22px.
     */
    public static void roundedCorner(final View view) {
        view.post(() -> {
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            final Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                gradientDrawable.setColor(((ColorDrawable) background).getColor());
            }
            gradientDrawable.setCornerRadius(view.getHeight() * 0.22115384f);
            view.setBackground(gradientDrawable);
        });
    }

    /**
     * setCornerRadii takes an x,y pair for each of the four corners: x comes from width and y from
     * height. For example, a 400x80 view gets about 9.5 by 19.2 px, plus a 2dp stroke in
     * colorPrimaryDark.
     */
    public static void roundedCornerEdit(final View view) {
        view.post(() -> {
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            final Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                gradientDrawable.setColor(((ColorDrawable) background).getColor());
            }
            final float horizontal = view.getWidth() * 0.023866348f;
            final float vertical = view.getHeight() * 0.24050634f;
            gradientDrawable.setCornerRadii(
                new float[] { horizontal, vertical, horizontal, vertical, horizontal, vertical, horizontal, vertical });
            gradientDrawable.setStroke(DisplayUtils.dpToPx(2.0F),
                view.getResources().getColor(R.color.colorPrimaryDark, null));
            view.setBackground(gradientDrawable);
        });
    }

    @Override
    public void finishWithResult() {
        // Always RESULT_OK; the caller reads the three MAIN_REFRESH_* keys, filled from the
        // presenter's flags as they stand when this runs.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MAIN_REFRESH_USER", viewModel.ringtoneSaved);
        returnIntent.putExtra("MAIN_REFRESH_VIP", viewModel.userLoaded);
        returnIntent.putExtra("MAIN_REFRESH_AD_VIEW", viewModel.cacheCleared);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

}
