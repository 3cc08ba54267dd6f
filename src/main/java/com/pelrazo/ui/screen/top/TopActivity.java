/*
 * Runs the app's start screen. On creation it attaches itself to a TopPresenter taken from the
 * injected factory and shows the package version. In clear mode it seeds bundled ringtone and
 * collection records and copies the matching raw resources into app storage, and when the
 * presenter reports a login it connects a BillingClient. Presenter callbacks from TopView arrive
 * in the show and hide methods, which open popups, play bundled sounds or move to the download,
 * take-over, character or main screens. After billing setup succeeds, pending in-app purchases
 * stored in preferences are matched by purchase token against the client's purchases and synced
 * through the presenter, and the stored subscription is either acknowledged and renewed or its
 * history record captured. The download and take-over screens report back through
 * onActivityResult, which can reseed content or open the privacy-terms step.
 */
package com.pelrazo.ui.screen.top;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.pelrazo.k.services.AlarmScheduler;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.k.services.BillingManager;
import com.pelrazo.popup.ConfirmTwoPopup;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.common.popup.terms.PrivacyTermPopup;
import com.pelrazo.account.AccountSession;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.Product;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.billing.model.PurchaseInfo;
import com.pelrazo.binding.ActivityTopBinding;
import com.pelrazo.util.AppUtil;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.character.CharacterActivity;
import com.pelrazo.ui.screen.download.DownloadActivity;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.takeover.TakeOverActivity;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import pelrazo.ai.R;

/**
 * Also implements PurchasesUpdatedListener so the activity itself can be handed to
 * BillingClient.Builder.setListener in startBillingConnection.
 */
public class TopActivity extends BaseActivity<ActivityTopBinding, TopPresenter> implements TopView, PurchasesUpdatedListener {

    /**
     * Show the user changed device message
     */
    public static final String EXTRA_SHOW_USER_CHANGED_DEVICE = "SHOW_USER_CHANGED_DEVICE";
    /**
     * Boolean extra read from the download screen's result intent; when it is true,
     * onActivityResult calls setPurchaseEnabled(false), which opens the privacy-terms popup and
     * then the character screen without default data.
     */
    public static final String EXTRA_OPEN_CHARACTER_REGISTER = "OPEN_CHARACTER_REGISTER";
    /**
     * Request code sent with the DownloadActivity intent and compared in onActivityResult. It must
     * stay different from REQUEST_TAKE_OVER (101), or the two result branches would mix.
     */
    public static final int REQUEST_DOWNLOAD = 100;

    /**
     * Read by createViewModel, so injection must have filled it before that call; the factory
     * decides how TopPresenter is built.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    private ActivityTopBinding binding;
    /**
     * The same presenter instance that createViewModel returns to the base class. It is assigned
     * only there, and nearly every method here dereferences it.
     */
    private TopPresenter viewModel;
    /**
     * Created on first use in showAlarm and kept for later alarms, so each alarm goes to the same
     * scheduler instance.
     */
    private AlarmScheduler characterDialogHelper;
    /**
     * Built in onCreate before billing connects, because onBillingSetupFinished reads its
     * isSubscribed flag to pick the subscription path and showRestoreResult reads its subscription
     * token.
     */
    private BillingManager billingHelper;
    /**
     * Assigned only in startBillingConnection, which runs only when isLoggedIn2 is true. The
     * query, acknowledge and purchase-matching methods all dereference it, so they rely on that
     * connection having been started first.
     */
    private BillingClient billingClient;
    /**
     * Receives the original JSON of the first subscription history record with the literal sku,
     * set in checkVipPurchase; it stays null until such a record is found.
     */
    private String playPointSound;

    /**
     * Request code for TakeOverActivity; a RESULT_OK reply makes onActivityResult seed the records
     * and copy the bundled files, in the same order as onCreate.
     */
    private static final int REQUEST_TAKE_OVER = 101;

    @Override
    public TopPresenter createViewModel() {
        // ViewModelProvider keys the instance by class and scope, so the same TopPresenter comes
        // back for this activity across configuration changes instead of a new one each time.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TopPresenter.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        // Returned to the base class as the binding variable id; the value is used as it stands.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top;
    }


    @Override
    public void showProgress() {
        // Two-button dialog whose title embeds the presenter's total megabytes. Cancel skips the
        // download and routes by login mode through navigateAfterLogin; OK starts the download
        // with the presenter's current collections and ringtones.
        ConfirmTwoPopup confirmTwoPopup = new ConfirmTwoPopup();
        confirmTwoPopup.setFirstText(getString(R.string.text_cancel));
        confirmTwoPopup.setSecondText(getString(R.string.text_ok));
        confirmTwoPopup.setFirstListener(() -> navigateAfterLogin());
        confirmTwoPopup.setPopupTitle(getString(R.string.confirm_message_download, viewModel.getTotalMegabytes()));
        confirmTwoPopup.setSecondListener(this::startDownloadFromDialog);
        confirmTwoPopup.show(getSupportFragmentManager(), "ConfirmTwoPopup");
    }

    @Override
    public void setPurchaseEnabled(boolean loadData) {
        // The popup's callback opens the character screen and forwards loadData as
        // EXTRA_IS_DEFAULT_DATA. navigateAfterLogin passes true for the clear login mode, and the
        // download result path passes false.
        PrivacyTermPopup privacyTermPopup = new PrivacyTermPopup(() -> openCharacterScreen(loadData));
        privacyTermPopup.show(getSupportFragmentManager(), "ConfirmOnePopup");
    }

    @Override
    public void showPoints(int growthIndex) {
        // Value 2 plays the point-up sound once. Value 1 plays it and, when it finishes, the
        // completion listener chains the rank-up sound. Any other value plays nothing.
        if (growthIndex == 2) {
            AudioPlayer.getInstance2().playRawResource(TopActivity.this, R.raw.pointup);
        } else if (growthIndex == 1) {
            AudioPlayer.getInstance2().playRawResourceWithListener(this, R.raw.pointup, (mediaPlayer) -> {
                playRankUpSound(mediaPlayer);
            });
        }
    }

    @Override
    public void hideContent() {
        // The main screen replaces this one; finish removes this activity, so back navigation does
        // not return to the start screen.
        startActivity(MainActivity.createIntent(this));
        finish();
    }

    @Override
    public void showNewVersionDialog() {
        // The alert sound starts before the popup is shown, so both begin together.
        AudioPlayer.getInstance2().playRawResource(this, R.raw.alert);
        InfoPopup infoPopup = new InfoPopup();
        // With dismiss-on-click off, the popup does not close by itself on a tap; its listener
        // plays the ok sound and opens the market page instead.
        infoPopup.setDismissOnClick(false);
        infoPopup.setTitle(getString(R.string.message_newest_version));
        infoPopup.setListener(this::playOkSoundAndNotify);
        infoPopup.show(getSupportFragmentManager(), "InfoPopup");
    }

    @Override
    public void showCharacters(List<ContentsEntity> contentsEntities) {

        // Keeps the resolved file path of each entry whose format is 4 and whose id is in the
        // presenter's known id set. For example, three format-4 entries with only two ids known
        // give a two-path list. The list is stored even when it is empty.
        Set<String> set = viewModel.getKnownIds();
        List<String> ids = new ArrayList<>();
        for (ContentsEntity item : contentsEntities) {
            if (item.getContentsFormat() == 4) {
                if (set.contains(item.getId())) {
                    String content1 = item.getId() + " " + item.getFilePath() + " " + item.getResolvedFilePath();
                    ids.add(item.getResolvedFilePath());
                }
            }
        }

        viewModel.getDataManager().getPreferences().setAvailableHomeAudio(ids);
    }

    @Override
    public void showAlarm(Alarm alarm) {
        // Lazy creation, so no scheduler exists until the first alarm arrives.
        if (characterDialogHelper == null) {
            characterDialogHelper = new AlarmScheduler(this);
        }
        // The alarm is passed to the scheduler's cancel, not scheduled, whatever the method name
        // suggests.
        characterDialogHelper.cancel(alarm);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // Skipped when already acknowledged. Otherwise the callback below removes the
        // matching pending entry.
        if (purchase.isAcknowledged()) {
            return;
        }
        // Only the purchase token is needed to acknowledge, so the same builder shape is reused
        // for the subscription path in handleSubscriptions.
        AcknowledgePurchaseParams acknowledgeParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // The acknowledgement runs asynchronously. Its callback rereads the pending list from
        // preferences and removes every entry with this token whatever the result code, so a
        // failed acknowledgement also drops the entry.
        billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> removeConsumedContent(purchase, billingResult));
    }

    @Override
    public void showEmptyState() {
        // Launched for a result so that onActivityResult can seed bundled content once the
        // take-over screen returns RESULT_OK.
        Intent intent = TakeOverActivity.createIntent(this);
        startActivityForResult(intent, REQUEST_TAKE_OVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The download branch needs RESULT_OK and a non-null data intent; a result without data is
        // ignored. The take-over branch needs only RESULT_OK and reads no extras.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == Activity.RESULT_OK && data != null) {
            boolean openRegisterCharacter = data.getBooleanExtra(EXTRA_OPEN_CHARACTER_REGISTER, false);
            if (openRegisterCharacter) {
                setPurchaseEnabled(false);
            }
        } else if (requestCode == REQUEST_TAKE_OVER && resultCode == Activity.RESULT_OK) {
            // Records are saved before their files are copied, matching the order used in onCreate
            // for clear mode.
            loadInitialContent();
            registerRawResources();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so that textTitle can be set from the package version below.
        binding = getBinding();
        // viewModel is assigned only inside createViewModel, so that call must already have happened
        // by this line.
        viewModel.attachView(this);
        // Replaces the default activity transition with a fade for this screen's entry.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Only the restore callback is overridden. It writes the restored purchase as the current
        // VIP user and the sku list into preferences, which onBillingSetupFinished later reads to
        // decide whether to query subscriptions at all.
        billingHelper = new BillingManager(this, new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseRestored(Purchase purchase, List<String> skus) {
                viewModel.getDataManager().getPreferences().setCurrentVipUser(purchase);
                viewModel.getDataManager().getPreferences().setCurrentVipSkuList(skus);
            }
        });
        // Set to true before billing connects, so when setup succeeds with a stored subscription,
        // checkVipSubscription is taken rather than querySubscriptions, unless BillingManager
        // changes the flag in between.
        billingHelper.setSubscribed(true);
        // Asynchronous. onInstanceIdComplete stores the token through setAccountId only when the
        // task succeeds and its result is not null.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(this::onInstanceIdComplete);
        try {
            // Looks up this app's own package. The version name goes to setPinCode and into the
            // title as "Ver. " plus the name; if the lookup throws, both are skipped and only the
            // stack trace is printed.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            viewModel.setPinCode(packageInfo.versionName);
            binding.textTitle.setText("Ver. " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the launching intent's extra, so the device-change popup appears only when the
        // caller set it.
        showDeviceChangedDialog();
        // The files directory is handed to the presenter before the seeding and copying steps
        // below run in clear mode.
        viewModel.setStorageDir(getFilesDir());
        if (viewModel.isClearMode()) {
            loadInitialContent();
            registerRawResources();
        }
        // When the presenter does not report a login, billing never connects and billingClient
        // stays null, so no billing method may run on that path.
        if (viewModel.isLoggedIn2()) {
            startBillingConnection();
        }
    }

    @Override
    public void showRestoreResult() {
        // Online: the session key becomes the billing helper's subscription token, and a voice
        // clip plays whose completion triggers refreshHome. Offline: loading is turned off and a
        // message says server communication failed and asks the user to retry with a better
        // connection.
        if (isNetworkConnected()) {
            viewModel.setSessionKey(billingHelper.getSubscriptionToken());
            AudioPlayer audioPlayer = AudioPlayer.getInstance2();
            if (!audioPlayer.isPlaying()) {
                // If audio is already playing, the clip is skipped, and with it the refreshHome
                // call tied to its completion.
                audioPlayer.playRawResourceWithListener(this, R.raw.aichat_chizuru_01, mediaPlayer -> onVoicePlayed(mediaPlayer));
            }
        } else {
            viewModel.setLoading(false);
            showErrorMessage("サーバ通信に失敗しました。\n通信環境のよいところで再度行ってください。");
        }
    }

    /**
     * Each target name is an id seeded in loadInitialContent followed by that entry's extension,
     * so saved records and copied files line up one to one. Adding or removing bundled content
     * means editing both methods together, keeping id and extension in step.
     */
    private void registerRawResources() {
        // The first three copies match the three ringtone records seeded in loadInitialContent;
        // the rest of this block holds .mp3 collection entries.
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.rt_iphone), "03dd4891-1df6-4574-b871-d12d6f8d91ae.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.rt_line), "3bf86762-0e09-491f-9bc9-498ca94cb2bf.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.rt_oldphone), "751a7141-f2c6-4114-a243-39d93489c51f.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_32), "44c11137-898f-4734-a670-dad51b88047d.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_03), "222cd919-2fd5-4c9a-871b-ba5dbdef5e7e.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_24), "193c5c33-8903-4654-8cc1-559a24053fb0.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_07), "c82f9bfd-75e6-4ce8-9f39-9f5ccb9d87c2.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_15), "6f1ab5a9-6ffb-4b84-ada1-99ae6145f23b.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_08), "5bc59ad3-f325-4049-8c76-6929ec691bcf.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_09), "b1b6aa33-165b-477e-98f8-fef287384cfd.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_21), "e88ff7d7-e693-4006-aa88-13eab5116b73.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_27), "3dc5a108-9536-4070-a297-a023b1b5d585.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_82), "117a528e-c98e-4303-97ec-adbff26f75bc.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_84), "c19a00aa-fa7a-4129-b63f-0fb127fd17c0.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_87), "c182f325-bc36-40a0-8945-4b628eeeabb4.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_12), "e67f1d46-c19c-4aac-bf77-366fcf2de780.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_02), "5bf2a7f0-48e7-4a46-be90-9334ea32dfba.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_28), "1599f23e-d2ca-454b-99a9-7ff5c1b0ac5b.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_19), "5cff3e12-4452-4fcb-9215-55971a1c8350.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_88), "a71f2031-9e61-4ca8-946a-c450b1901378.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_31), "8c273156-4451-42e7-9803-03340935a513.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_20), "74869b91-2aee-4d8b-a19a-b24ed2598bde.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_26), "67bdef98-674f-4fd8-8c54-3b54f1c8bd5a.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_91), "7e46e478-99cb-401a-be7e-3aa8d9a6f167.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_23), "cd25983e-5dde-410d-81a0-209d6646cbbb.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_14), "f8ed62e2-5522-42fa-b86c-b3a144c3b5d1.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_04), "6a367a23-a5e1-4175-939c-174204ce4730.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_05), "49ea2a17-112b-4eb9-a04b-3c7292a6d917.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_22), "0f004da2-5610-4e0a-86e6-261d590ecd94.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_30), "a0bbcbae-e683-4d06-8df4-736968c27873.mp3");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.aichat_chizuru_29), "6aa639cb-b176-458c-a93c-04d645daa294.mp3");

        // Image collection entries follow, saved with .jpg names that match the .jpg records
        // seeded in loadInitialContent.
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection01_0003), "e9d5f664-06ef-4fcc-89c2-693d034a451f.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collectionop_0004), "fc124393-13f1-4d9a-98c8-9cdc1c8aff46.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection01_0023), "600f4bd8-f33d-4cf7-9094-877d133c3edd.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection03_0016), "9588f02f-4dd4-4065-a39d-4e6f0a07cf4c.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection04_0008), "c48c2087-85a4-45a2-aefd-77c8e8f5ed5b.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0014), "2a430768-aa21-473b-940b-2abc2d829884.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection01_0007), "47088601-a64e-4f0b-8a6f-21ebebe656e1.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection02_0003), "8ffdc5f6-5a2f-48f0-980a-587b1d49cf68.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection03_0024), "564b8261-2a26-4861-a8c2-f028295a35a9.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection04_0011), "18438ec4-2ebe-4271-9679-8b75819ae277.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0006), "e0a4cd98-6abf-4235-aade-3e2900fb54a2.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection04_0007), "c5670d8a-f9ac-48e0-b4e4-8fa283d30a9c.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection04_0014), "4a3eca15-40dd-42f6-99ea-190cad3fc7f5.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0000), "cc2a7fef-b288-41ab-816e-797110cc723c.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection01_0025), "b388d2e9-d716-4616-ab3f-68d28e38f83e.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0015), "6e6687b0-5116-4664-a6a5-b28a86ec1eda.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collectionop_0000), "40f41e6e-6757-4406-8279-3d7525a42a91.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0016), "bc1f9aff-2f1b-4767-8356-46fc07b5e7c3.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0007), "66ec9dc6-ef5c-410a-b73f-ba111a919114.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection01_0026), "cf4b8c61-74d1-482d-99e3-5e0eab81b932.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection02_0006), "5b75b68d-53c9-439d-af58-4d871495acff.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0010), "05a0cc60-8493-42e3-b939-77e8377c8635.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection10_0005), "01816e1f-14c2-43f0-a3bf-7c0787e3a0ab.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection08_0005), "a4795da7-c9a0-4a1b-8590-9ae478379c4a.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection06_0001), "39185108-7416-45b0-a2d1-235fa41c46a3.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection05_0008), "0881db2f-c18c-4d0c-86bc-8fff14e95a41.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection08_0011), "fd15fa01-3f41-423f-b498-7082e49a8496.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection10_0015), "75d6cde5-fa29-4645-a400-8db9ba1b3d14.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection12_0015), "28d6968a-8358-4cae-bb9f-3d5289d4f955.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection10_0006), "8df4e608-a83b-4dc0-af91-6d94bb8a84b5.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection06_0014), "033de2a9-4386-497f-874c-b37bf4973da0.jpg");
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw.collection12_0020), "79e2c810-7462-458c-b891-7295a109bb37.jpg");
        // The only .png copy, matching the single .png record at the end of the seeded collection
        // list.
        viewModel.copyStreamToFile(getResources().openRawResource(R.raw._02mizuhara_b_01), "01c28b27-8cb3-4020-a631-b6f2b04a9791.png");
    }

    private void startDownload(List<ContentsEntity> collections, List<RingtoneEntity> ringtones) {
        // Both lists are serialized to JSON with Gson under the keys DOWNLOAD_CONTENTS and
        // DOWNLOAD_RINGTONE, which the download screen must read back with the same names and
        // shapes.
        Intent downloadIntent = DownloadActivity.newIntent(this);
        String collectionString = new Gson().toJson(collections);
        String ringtoneString = new Gson().toJson(ringtones);
        downloadIntent.putExtra("DOWNLOAD_CONTENTS", collectionString);
        downloadIntent.putExtra("DOWNLOAD_RINGTONE", ringtoneString);

        // Started for a result, so the download screen's reply reaches onActivityResult under
        // REQUEST_DOWNLOAD.
        startActivityForResult(downloadIntent, REQUEST_DOWNLOAD);
    }

    private void queryInAppPurchases() {
        // A null or empty pending list does nothing. Otherwise only the first entry's skus are
        // sent to the detail query, although handleInAppPurchases later matches every pending
        // entry.
        ArrayList<PurchaseInfo> pendingPurchases = viewModel.getDataManager().getPreferences().getPendingPurchases();
        if (pendingPurchases != null && pendingPurchases.size() > 0) {
            ArrayList<String> skuDetailsList = pendingPurchases.get(0).getSkus();
            // The query is sent only when billingClient.isReady() is true. Otherwise nothing happens
            // until the next connection.
            if (billingClient.isReady()) {
                SkuDetailsParams skuDetailsParams =
                        SkuDetailsParams.newBuilder()
                        .setSkusList(skuDetailsList)
                        .setType("inapp")
                        .build();
                // The details callback goes to handleInAppPurchases, which does the token matching
                // once the query returns.
                billingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult, skuDetailsList1) -> handleInAppPurchases(billingResult, skuDetailsList1));
            }
        }
    }

    private void querySubscriptions() {
        // Asynchronous history query for subscriptions; handleSubscriptions acknowledges the
        // stored subscription when its token is found among the current purchases.
        billingClient.queryPurchaseHistoryAsync("subs", (billingResult, list) -> handleSubscriptions(billingResult, list));
    }

    private void handleInAppPurchases(@NonNull BillingResult billingResult, @Nullable List<?> list) {
        // Runs only for code 0 and a non-null list. The list is not read further; matching
        // uses the purchases queried locally.
        if (billingResult.getResponseCode() == 0 && list != null) {
            // queryPurchases returns the client's cached list of owned in-app purchases, which the
            // token matching below runs against.
            List<Purchase> purchases = billingClient.queryPurchases("inapp").getPurchasesList();
            // Ascending by purchase time, so matches are processed in that order.
            Collections.sort(purchases, (p1, p2) -> (int) (p1.getPurchaseTime() - p2.getPurchaseTime()));
            ArrayList<PurchaseInfo> pendingPurchases = viewModel.getDataManager().getPreferences().getPendingPurchases();
            if (pendingPurchases != null && pendingPurchases.size() > 0) {
                // Every pending entry is checked against every current purchase by token. A pending
                // entry that matches several purchases in state 1 (purchased) is synced once per
                // match.
                for (PurchaseInfo purchaseInfo : pendingPurchases) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseToken().equals(purchaseInfo.getPurchase().getPurchaseToken())) {
                            if (purchase.getPurchaseState() == 1) {
                                // The pending purchase and its token are set on the presenter
                                // before syncPurchase runs for that entry's product with false,
                                // repeated for each match.
                                viewModel.setPendingPurchase(purchaseInfo.getPurchase());
                                viewModel.setSessionKey(purchaseInfo.getPurchase().getPurchaseToken());
                                Product product = purchaseInfo.getProduct();
                                viewModel.syncPurchase(product, false);
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleSubscriptions(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
        // Same gate as handleInAppPurchases: code 0 and a non-null history list, but only
        // the locally queried purchases are matched.
        if (billingResult.getResponseCode() == 0 && list != null) {
            // Current subscription purchases from the client's cache; the stored VIP purchase from
            // preferences picks out the one to acknowledge.
            List<Purchase> purchases = billingClient.queryPurchases("subs").getPurchasesList();
            // The purchase stored by the restore callback in onCreate; when it is null, nothing
            // below runs.
            Purchase subscription = viewModel.getDataManager().getPreferences().getCurrentVipUser();
            Collections.sort(purchases, (p1, p2) -> (int) (p1.getPurchaseTime() - p2.getPurchaseTime()));
            if (subscription != null && purchases != null) {
                for (Purchase purchase : purchases) {
                    // The match is by purchase token alone, so a subscription whose token has
                    // changed since it was stored is not found.
                    if (purchase.getPurchaseToken().equals(subscription.getPurchaseToken())) {
                        // Only the stored subscription is acknowledged, and only when
                        // isAcknowledged() is false.
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgeParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            // The asynchronous callback sets the session key to the stored
                            // subscription's token and asks the presenter to renew the purchase.
                            billingClient.acknowledgePurchase(acknowledgeParams, result -> acknowledgePurchase(subscription, result));

                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the acknowledge callback in onPurchased. It rereads the pending list from
     * preferences, so the entries removed are those stored at that moment, not a copy taken
     * earlier.
     */
    private void removeConsumedContent(Purchase purchase, BillingResult billingResult) {
        ArrayList<PurchaseInfo> pendingPurchases = viewModel.getDataManager().getPreferences().getPendingPurchases();
        removeFromList(pendingPurchases, purchase);
    }

    /**
     * Runs for every result code. It sets the session key from the stored subscription rather than
     * from the acknowledged purchase, which share the same token in handleSubscriptions.
     */
    private void acknowledgePurchase(Purchase subscription, BillingResult result) {
        viewModel.setSessionKey(subscription.getPurchaseToken());
        viewModel.renewPurchase();
    }

    /**
     * A failed task or a null result leaves the account id unchanged.
     */
    private void onInstanceIdComplete(Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            // Get new Instance ID token
            if (task.getResult() != null) {
                String token = task.getResult().getToken();
                viewModel.setAccountId(token);
            }
        }
    }

    private void openCharacterScreen(boolean loadData) {
        // Starts the character screen and finishes this activity, so back navigation does not
        // return here.
        Intent characterIntent = CharacterActivity.newIntent(this);
        characterIntent.putExtra("EXTRA_IS_DEFAULT_DATA", loadData);
        startActivity(characterIntent);
        finish();
    }

    private void navigateAfterLogin() {
        // Routing by stored mode. The clear mode goes through the privacy-terms popup to the
        // character screen with default data. The take-over mode is first rewritten to logged in,
        // then goes to the main screen. Every other mode goes straight to the main screen.
        int loginMode = viewModel.getDataManager().getPreferences().getLoginMode();
        if (loginMode == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue()) {
            setPurchaseEnabled(true);
        } else if (loginMode == AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER.getValue()) {
            viewModel.getDataManager().getPreferences().setLoggedInMode(AccountSession.LoginMode.MODE_LOGGED_IN);
            hideContent();
        } else {
            hideContent();
        }
    }

    private void startDownloadFromDialog() {
        // Reads the presenter's current lists when the button is pressed, not when the dialog was
        // built.
        startDownload(viewModel.getCollections(), viewModel.getRingtones());
    }

    private void playRankUpSound(MediaPlayer mediaPlayer) {
        // Completion listener for the first point-up sound in showPoints; the finished player is
        // not used, and a new rank-up sound starts.
        AudioPlayer.getInstance2().playRawResource(TopActivity.this, R.raw.rankup);
    }

    private void onVoicePlayed(MediaPlayer mediaPlayer) {
        // Completion listener for the voice clip in showRestoreResult, so the home refresh waits
        // until playback ends.
        viewModel.refreshHome();
    }

    private void checkVipPurchase(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
        // Runs only for response code 0 with a non-null, non-empty history list; anything else
        // leaves playPointSound as it was.
        if (billingResult.getResponseCode() == 0 && purchaseHistoryRecords != null && purchaseHistoryRecords.size() > 0) {
            for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecords) {
                // Takes the first record whose sku equals the literal id. Later records are
                // ignored, and no match leaves playPointSound unchanged.
                if (purchaseHistoryRecord.getSku().equals("pelrazo.vip")) {
                    playPointSound = purchaseHistoryRecord.getOriginalJson();
                    return;
                }
            }
        }
    }

    private void playOkSoundAndNotify() {
        // The ok sound starts, and the market page then opens from the popup shown by
        // showNewVersionDialog.
        AudioPlayer.getInstance2().playRawResource(TopActivity.this, R.raw.ok);
        AppUtil.openMarketPage(TopActivity.this);
    }

    public static Intent createIntent(Context context) {
        // Plain explicit intent with no extras. Callers wanting the device-change popup must add
        // EXTRA_SHOW_USER_CHANGED_DEVICE themselves.
        return new Intent(context, TopActivity.class);
    }

    private void checkVipSubscription() {
        // Same history query as querySubscriptions, but the callback only records the matching
        // record's getOriginalJson() value.
        billingClient.queryPurchaseHistoryAsync("subs", (billingResult, purchaseHistoryRecords) -> checkVipPurchase(billingResult, purchaseHistoryRecords));
    }

    private void loadInitialContent() {
        // Three default ringtone records, each with the true flag and an id that
        // registerRawResources also uses as the file name. They are saved before the collections.
        List<RingtoneEntity> ringtones = new ArrayList<>();
        ringtones.add(new RingtoneEntity("03dd4891-1df6-4574-b871-d12d6f8d91ae", "スマホ風", "https://media.example/ringtones/5f894167657f6-1602830695.mp3", true));
        ringtones.add(new RingtoneEntity("3bf86762-0e09-491f-9bc9-498ca94cb2bf", "チャットアプリ風", "https://media.example/ringtones/5f89417105f54-1602830705.mp3", true));
        ringtones.add(new RingtoneEntity("751a7141-f2c6-4114-a243-39d93489c51f", "黒電話風", "https://media.example/ringtones/5f89417aa2007-1602830714.mp3", true));
        viewModel.saveDefaultRingtones(ringtones);
        List<ContentsEntity> collections = new ArrayList<>();
        // Each collection record pairs an id used as the copied file name with a title, numeric
        // fields and an extension, then a group id and name shared by all entries. The third
        // argument is 1 for every .mp3 except one entry with 4, 2 for each .jpg and 3 for the
        // .png.
        collections.add(new ContentsEntity("222cd919-2fd5-4c9a-871b-ba5dbdef5e7e", "朝-親密度－1", 1, 1, 1, ".mp3", 101, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("193c5c33-8903-4654-8cc1-559a24053fb0", "夜-親密度－1", 1, 1, 1, ".mp3", 701, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("c82f9bfd-75e6-4ce8-9f39-9f5ccb9d87c2", "イチカノ-朝", 2, 1, 1, ".mp3", 201, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("6f1ab5a9-6ffb-4b84-ada1-99ae6145f23b", "イチカノ-昼", 2, 1, 1, ".mp3", 501, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("5bc59ad3-f325-4049-8c76-6929ec691bcf", "イチカノ-朝２", 2, 1, 1, ".mp3", 202, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("b1b6aa33-165b-477e-98f8-fef287384cfd", "フタカノ-朝", 2, 1, 1, ".mp3", 203, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("e88ff7d7-e693-4006-aa88-13eab5116b73", "フタカノ-昼", 2, 1, 1, ".mp3", 502, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("3dc5a108-9536-4070-a297-a023b1b5d585", "フタカノ-夜", 2, 1, 1, ".mp3", 801, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("117a528e-c98e-4303-97ec-adbff26f75bc", "サンカノ-朝", 2, 1, 1, ".mp3", 204, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("c19a00aa-fa7a-4129-b63f-0fb127fd17c0", "サンカノ-昼", 2, 1, 1, ".mp3", 503, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("c182f325-bc36-40a0-8945-4b628eeeabb4", "サンカノ-夜", 2, 1, 1, ".mp3", 802, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("e67f1d46-c19c-4aac-bf77-366fcf2de780", "昼-親密度－2", 1, 1, 2, ".mp3", 602, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("5bf2a7f0-48e7-4a46-be90-9334ea32dfba", "朝-親密度－5", 1, 1, 5, ".mp3", 305, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("1599f23e-d2ca-454b-99a9-7ff5c1b0ac5b", "夜-親密度－8", 1, 1, 8, ".mp3", 908, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("5cff3e12-4452-4fcb-9215-55971a1c8350", "昼-親密度－11", 1, 1, 11, ".mp3", 611, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("a71f2031-9e61-4ca8-946a-c450b1901378", "一ノ瀬-親密度－15", 1, 1, 15, ".mp3", 1015, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("8c273156-4451-42e7-9803-03340935a513", "夜-親密度－18", 1, 1, 18, ".mp3", 918, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("74869b91-2aee-4d8b-a19a-b24ed2598bde", "昼-親密度－21", 1, 1, 21, ".mp3", 621, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("67bdef98-674f-4fd8-8c54-3b54f1c8bd5a", "夜-親密度－24", 1, 1, 24, ".mp3", 924, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("7e46e478-99cb-401a-be7e-3aa8d9a6f167", "一ノ瀬-親密度－27", 1, 1, 27, ".mp3", 1027, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("cd25983e-5dde-410d-81a0-209d6646cbbb", "夜-親密度－30", 1, 1, 30, ".mp3", 930, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("f8ed62e2-5522-42fa-b86c-b3a144c3b5d1", "昼-親密度－33", 1, 1, 33, ".mp3", 633, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("6a367a23-a5e1-4175-939c-174204ce4730", "朝-親密度－36", 1, 1, 36, ".mp3", 336, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("49ea2a17-112b-4eb9-a04b-3c7292a6d917", "朝-親密度－39", 1, 1, 39, ".mp3", 339, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("0f004da2-5610-4e0a-86e6-261d590ecd94", "夜-親密度－42", 1, 1, 42, ".mp3", 942, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("a0bbcbae-e683-4d06-8df4-736968c27873", "夜-親密度－45", 1, 1, 45, ".mp3", 945, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("6aa639cb-b176-458c-a93c-04d645daa294", "夜-親密度－48", 1, 1, 48, ".mp3", 948, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        // The only record whose third argument is 4; its id matches the resource copied in
        // registerRawResources.
        collections.add(new ContentsEntity("44c11137-898f-4734-a670-dad51b88047d", "AIChat_Chizuru_32", 1, 4, 1, ".mp3", 1, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("e9d5f664-06ef-4fcc-89c2-693d034a451f", "千鶴　親密度-1", 1, 2, 1, ".jpg", 101, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("fc124393-13f1-4d9a-98c8-9cdc1c8aff46", "千鶴　イチカノ-1", 2, 2, 1, ".jpg", 201, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("600f4bd8-f33d-4cf7-9094-877d133c3edd", "千鶴　イチカノ-2", 2, 2, 1, ".jpg", 202, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("9588f02f-4dd4-4065-a39d-4e6f0a07cf4c", "千鶴　イチカノ-3", 2, 2, 1, ".jpg", 203, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("c48c2087-85a4-45a2-aefd-77c8e8f5ed5b", "千鶴　イチカノ-4", 2, 2, 1, ".jpg", 204, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("2a430768-aa21-473b-940b-2abc2d829884", "千鶴　イチカノ-5", 2, 2, 1, ".jpg", 205, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("47088601-a64e-4f0b-8a6f-21ebebe656e1", "千鶴　フタカノ-1", 2, 2, 1, ".jpg", 206, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("8ffdc5f6-5a2f-48f0-980a-587b1d49cf68", "千鶴　フタカノ-2", 2, 2, 1, ".jpg", 207, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("564b8261-2a26-4861-a8c2-f028295a35a9", "千鶴　フタカノ-3", 2, 2, 1, ".jpg", 208, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("18438ec4-2ebe-4271-9679-8b75819ae277", "千鶴　フタカノ-4", 2, 2, 1, ".jpg", 209, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("e0a4cd98-6abf-4235-aade-3e2900fb54a2", "千鶴　フタカノ-5", 2, 2, 1, ".jpg", 210, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("c5670d8a-f9ac-48e0-b4e4-8fa283d30a9c", "千鶴　サンカノ-1", 2, 2, 1, ".jpg", 211, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("4a3eca15-40dd-42f6-99ea-190cad3fc7f5", "千鶴　サンカノ-2", 2, 2, 1, ".jpg", 212, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("cc2a7fef-b288-41ab-816e-797110cc723c", "千鶴　サンカノ-3", 2, 2, 1, ".jpg", 213, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("b388d2e9-d716-4616-ab3f-68d28e38f83e", "千鶴　サンカノ-4", 2, 2, 1, ".jpg", 214, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("6e6687b0-5116-4664-a6a5-b28a86ec1eda", "千鶴　サンカノ-5", 2, 2, 1, ".jpg", 215, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("40f41e6e-6757-4406-8279-3d7525a42a91", "千鶴　親密度-2", 1, 2, 2, ".jpg", 502, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("bc1f9aff-2f1b-4767-8356-46fc07b5e7c3", "千鶴　親密度-5", 1, 2, 5, ".jpg", 505, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("66ec9dc6-ef5c-410a-b73f-ba111a919114", "千鶴　親密度-8", 1, 2, 8, ".jpg", 508, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("cf4b8c61-74d1-482d-99e3-5e0eab81b932", "千鶴　親密度-11", 1, 2, 11, ".jpg", 511, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("5b75b68d-53c9-439d-af58-4d871495acff", "千鶴　親密度-15", 1, 2, 15, ".jpg", 515, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("05a0cc60-8493-42e3-b939-77e8377c8635", "千鶴　親密度-18", 1, 2, 18, ".jpg", 518, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("01816e1f-14c2-43f0-a3bf-7c0787e3a0ab", "千鶴　親密度-21", 1, 2, 21, ".jpg", 521, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("a4795da7-c9a0-4a1b-8590-9ae478379c4a", "千鶴　親密度-24", 1, 2, 24, ".jpg", 524, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("39185108-7416-45b0-a2d1-235fa41c46a3", "千鶴　親密度-27", 1, 2, 27, ".jpg", 527, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("0881db2f-c18c-4d0c-86bc-8fff14e95a41", "千鶴　親密度-30", 1, 2, 30, ".jpg", 530, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("fd15fa01-3f41-423f-b498-7082e49a8496", "千鶴　親密度-33", 1, 2, 33, ".jpg", 533, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("75d6cde5-fa29-4645-a400-8db9ba1b3d14", "千鶴　親密度-36", 1, 2, 36, ".jpg", 536, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("28d6968a-8358-4cae-bb9f-3d5289d4f955", "千鶴　親密度-39", 1, 2, 39, ".jpg", 539, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("8df4e608-a83b-4dc0-af91-6d94bb8a84b5", "千鶴　親密度-42", 1, 2, 42, ".jpg", 542, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("033de2a9-4386-497f-874c-b37bf4973da0", "千鶴　親密度-45", 1, 2, 45, ".jpg", 545, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("79e2c810-7462-458c-b891-7295a109bb37", "千鶴　親密度-48", 1, 2, 48, ".jpg", 548, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        collections.add(new ContentsEntity("01c28b27-8cb3-4020-a631-b6f2b04a9791", "（私服）", 1, 3, 1, ".png", 1001, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1)));
        // All collections are saved in one call after the ringtones, in list order.
        viewModel.saveDefaultCollections(collections);
        new ContentsEntity("e9d5f664-06ef-4fcc-89c2-693d034a451f", "千鶴　親密度-1", 1, 2, 1, ".jpg", 101, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴", String.valueOf(1));

    }

    private void startBillingConnection() {
        // The library requires enablePendingPurchases before build. Passing this as the listener
        // routes purchase updates to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Setup is asynchronous; no query may run until onBillingSetupFinished reports response
        // code 0.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // After a setup with response code 0, pending in-app purchases are resumed first.
                // The subscription path runs only when a subscription is stored.
                if (billingResult.getResponseCode() == 0) {
                    queryInAppPurchases();
                    if (viewModel.getDataManager().getPreferences().getCurrentVipUser() != null) {
                        if (billingHelper.isSubscribed()) {
                            checkVipSubscription();
                        } else {
                            querySubscriptions();
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void showDeviceChangedDialog() {
        // Guards the intent lookup; with no intent, no popup is shown.
        if (getIntent() == null) return;
        boolean showDeviceChangedMessage = getIntent().getBooleanExtra(EXTRA_SHOW_USER_CHANGED_DEVICE, false);
        if (showDeviceChangedMessage) {
            AudioPlayer.getInstance2().playRawResource(this, R.raw.alert);
            InfoPopup infoPopup = new InfoPopup();
            // No listener is set and dismiss-on-click is off, so the popup has no tap action of
            // its own.
            infoPopup.setDismissOnClick(false);
            infoPopup.setTitle(getString(R.string.message_user_changed_device));
            infoPopup.show(getSupportFragmentManager(), "InfoPopup");
        }
    }

    /**
     * Removes every entry whose token equals the purchase's token, so duplicates all go. The
     * iterator's remove avoids a concurrent modification error. The list is written back even when
     * nothing matched. The list must not be null.
     */
    public void removeFromList(ArrayList<PurchaseInfo> list, Purchase purchase) {
        Iterator<PurchaseInfo> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().getPurchase().getPurchaseToken().equals(purchase.getPurchaseToken())) {
                it.remove();
            }
        }
        viewModel.getDataManager().getPreferences().setPendingPurchases(list);
    }

}
