/*
 * Runs the help screen. It attaches itself to HelpPresenter as the view and fetches a push token.
 * It reads Play Billing purchase history so that purchases can be restored, shows or removes the
 * banner ad, and starts a one-second clock. Presenter click handlers call back into the HelpView
 * methods here, which open web pages or show popups. A restore only proceeds once both the push
 * token and the purchase tokens have reached the presenter. The take-over popup must have been
 * shown before its data can be refreshed into it.
 */
package com.pelrazo.ui.screen.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelrazo.binding.ActivityHelpBinding;
import com.pelrazo.popup.ConfirmTwoPopup;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.popup.takeover.TakeOverGeneratePopup;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.Logger;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.webview.WebActivity;

import javax.inject.Inject;

import java.util.Date;
import java.util.List;

import pelrazo.ai.R;

public class HelpActivity extends BaseActivity<ActivityHelpBinding, HelpPresenter> implements
        HelpView, PurchasesUpdatedListener {

    /**
     * Filled in by HelpActivityMembersInjector. It must be set before createViewModel runs,
     * because the presenter is obtained through this factory.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    private HelpPresenter presenter;
    private ActivityHelpBinding binding;
    /**
     * Set only by showTakeOverGenerate. updateTakeOverInfo reads it, so the popup has to exist
     * before refreshed take-over data arrives.
     */
    private TakeOverGeneratePopup takeOverPopup;
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getBinding();

        // presenter is assigned in createViewModel and must already be non-null here. This
        // registers the activity as the presenter's HelpView.
        presenter.attachView(this);

        // The lookup is asynchronous. If it fails, the presenter's push token stays null and a
        // later restorePurchase does nothing.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> onInstanceIdComplete(task));

        setupBillingClient();

        // A demo run (an active state) or an unfinished tutorial gets no ad: the ad view is
        // destroyed and hidden. Otherwise the ad is loaded even during maintenance, and
        // maintenance only decides its visibility.
        boolean isDemo = presenter.hasActiveState();

        if (!isDemo && presenter.isTutorialDone()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(presenter.isMaintenance() ? View.GONE : View.VISIBLE);
        } else {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        }

        // Each one-second tick ends up in refreshDateAndTime.
        presenter.startClock();
    }

    private void onTakeOverRetry() {
        presenter.requestTakeOverData();
    }

    private void onInstanceIdComplete(Task task) {
        // Only a successful result that is not null stores the token.
        if (task.isSuccessful() && task.getResult() != null) {
            presenter.setFcmToken(((InstanceIdResult) task.getResult()).getToken());
        }
    }

    private void onInAppPurchasesQueried(BillingResult result, List purchases) {
        // 0 is the Play Billing OK response code. For any other code, or a null list, nothing is
        // added.
        if (result.getResponseCode() == 0 && purchases != null) {
            presenter.addPurchaseRecords(purchases);
        }
    }

    /**
     * Subscription history is queried first. This callback then always queries one-time purchases,
     * even when the subscription query failed, so both kinds end up in the presenter's single
     * token set.
     */
    private void onSubsPurchasesQueried(BillingResult result, List purchases) {
        if (result.getResponseCode() == 0 && purchases != null) {
            presenter.addPurchaseRecords(purchases);
        }

        queryInAppPurchases();
    }

    private void onRestoreConfirmed() {
        presenter.restorePurchase();
    }

    @Override
    public HelpPresenter createViewModel() {
        presenter = new ViewModelProvider(this, viewModelFactory).get(HelpPresenter.class);
        return presenter;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    private void queryInAppPurchases() {
        billingClient.queryPurchaseHistoryAsync("inapp", (result, purchases) -> onInAppPurchasesQueried(result, purchases));
    }

    private void querySubsPurchases() {
        billingClient.queryPurchaseHistoryAsync("subs", (result, purchases) -> onSubsPurchasesQueried(result, purchases));
    }

    /**
     * New purchase events go to onPurchasesUpdated. Only an OK setup result starts the
     * subscription-then-in-app history chain. A disconnect does nothing, so any tokens already
     * gathered stay as they are.
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(HelpActivity.this)
                .enablePendingPurchases()
                .setListener(HelpActivity.this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // The billing client is ready. You can query purchases here.
                    querySubsPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> list) {
        // Only logs. Purchases made while this screen is open are not added to the presenter's
        // tokens.
        Logger.logDebug("onPurchasesUpdated");
    }

    @Override
    public void openHowToUse() {
        startActivity(WebActivity.newIntent(this, getString(R.string.help_how_to_use), getString(R.string.link_pelrazo_how_to)));
    }

    @Override
    public void showRestoreSuccess() {
        InfoPopup infoPopup = new InfoPopup();
        infoPopup.setTitle(getString(R.string.message_restore_purchase_successfully));
        infoPopup.setMessage(getString(R.string.text_close));
        // Closing the success popup leads to navigateToTop.
        infoPopup.setListener(this::navigateToTop);
        infoPopup.setHighlighted(true);
        infoPopup.show(getSupportFragmentManager(), "InfoPopup");
    }

    @Override
    public void updateTakeOverInfo(String code, String expiredAt, String takeOverId) {
        // The popup takes the id first and the code last, the reverse of this method's parameter
        // order.
        takeOverPopup.showTakeOverInfo(takeOverId, expiredAt, code);
    }

    @Override
    public void refreshDateAndTime() {
        // Checked on every tick, so the screen moves to the top as soon as the daily login
        // expires. Until then the date is redrawn each second as yyyy/MM/dd and the time as HH :
        // mm, with spaces around the colon.
        if (presenter.getDataManager().getTokenStore().isLoginDailyExpired()) {
            navigateToTop();
        } else {
            Date date = new Date();

            binding.dateText.setText(DateUtils.format(date, "yyyy/MM/dd"));
            binding.dateText.setVisibility(View.VISIBLE);
            binding.timeText.setText(DateUtils.format(date, "HH : mm"));
            binding.timeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showTakeOverGenerate(String takeOverCode, String expiredAt, String takeOverId) {
        // A new popup is built on every call, and the three state flags are read at that moment.
        // Its retry callback reloads the take-over data through the presenter.
        takeOverPopup = new TakeOverGeneratePopup(() -> onTakeOverRetry(), presenter.hasActiveState(), presenter.isTutorialDone(), presenter.isMaintenance());
        takeOverPopup.setTakeOverData(takeOverId, expiredAt, takeOverCode);
        takeOverPopup.show(getSupportFragmentManager(), "TakeOverGeneratePopup");
    }

    @Override
    public void openPrivacyPolicy() {
        startActivity(WebActivity.newIntent(this, getString(R.string.help_privacy_policy), getString(R.string.link_pelrazo_privacy_policy)));
    }

    @Override
    public void openTermsOfService() {
        startActivity(WebActivity.newIntent(this, getString(R.string.help_terms_of_service), getString(R.string.link_pelrazo_term_of_use)));
    }

    @Override
    public void confirmRestore() {
        // The alert sound plays before the question appears. Only the second button's listener
        // starts the restore.
        AudioPlayer.getInstance().playRawResource(this, R.raw.alert);
        ConfirmTwoPopup confirmPopup = new ConfirmTwoPopup();
        confirmPopup.setSecondListener(() -> onRestoreConfirmed());
        confirmPopup.setPopupTitle(getString(R.string.message_restore_your_purchase_information));
        confirmPopup.show(getSupportFragmentManager(), "ConfirmTwoPopup");
    }

    @Override
    public void openOfficialSite() {
        startActivity(WebActivity.newIntent(this, getString(R.string.help_official), getString(R.string.link_pelrazo_official)));
    }

    @Override
    public void openLegalNotice() {
        startActivity(WebActivity.newIntent(this, getString(R.string.help_law), getString(R.string.link_pelrazo_law)));
    }

    @Override
    public void showRestoreFailure() {
        // Unlike showRestoreSuccess, no close listener is set here.
        InfoPopup infoPopup = new InfoPopup();
        infoPopup.setTitle(getString(R.string.message_restore_purchase_failure));
        infoPopup.setMessage(getString(R.string.text_close));
        infoPopup.setHighlighted(true);
        infoPopup.show(getSupportFragmentManager(), "InfoPopup");
    }

}
