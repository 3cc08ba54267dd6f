/*
 * Drives the app's main screen. It runs a five-page ViewPager2 whose tab indicators are switched
 * by hand, a tutorial ViewPager shown on first launch, a header with clock, rank text and
 * experience bar, and rewarded and interstitial ads. It holds two view models. HomePresenter is
 * created in createViewModel and attached in onCreate, and it calls back through the MainView
 * methods. MainViewModel's LiveData fields are bound in observeViewModel to start ads, sparkle
 * effects and profile updates. Most navigation methods first check isExpanded() and isVipUser(),
 * and when either is set they post to MainViewModel instead of switching pages.
 */
package com.pelrazo.ui.screen.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelrazo.binding.MainActivityBinding;
import com.pelrazo.k.fragments.FragmentListAdapter;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.common.popup.user.picture.AlarmPicturePopup;
import com.pelrazo.popup.menu.MenuPopup;
import com.pelrazo.notification.NotificationsPopup;
import com.pelrazo.popup.vip.UserVipPopup;
import com.pelrazo.chat.ChatFragment;
import com.pelrazo.collection.CollectionFragment;
import com.pelrazo.home.HomeFragment;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.k.services.BillingManager;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.PreferenceUtils;
import com.pelrazo.util.DisplayUtils;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.alarm.list.AlarmListFragment;
import com.pelrazo.ui.screen.help.HelpActivity;
import com.pelrazo.ui.screen.setting.SettingUserActivity;
import com.pelrazo.ui.screen.shop.detail.ShopDetailDetailFragment;
import com.pelrazo.ui.screen.shop.RootViewFragment;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitialSettings;

import pelrazo.ai.R;

/**
 * OnPageChangeListener serves only the tutorial pager (binding.pager). The main pager gets its own
 * ViewPager2 callback in setupMainPager, so onPageSelected below never sees main pages.
 */
public class MainActivity extends BaseActivity<MainActivityBinding, HomePresenter>
        implements MainView, ValueCallback<String>, ViewPager.OnPageChangeListener,
        AlarmPicturePopup.MembershipListener, ShopDetailDetailFragment.LoadingListener {

    /**
     * Carries an int menu action for CommonUtil.handleMainMenuAction. At start it is read with
     * default 2; on a settings result it is read with default -1, meaning no action.
     */
    public static final String NAVIGATION_EXTRA = "MAIN_NAVIGATION";
    /**
     * Boolean extra; together with WAKEUP_ALARM_EXTRA it picks what observeViewModel does at
     * start.
     */
    public static final String WAKEUP_CHAT_EXTRA = "MAIN_WAKEUP_CHAT";
    /**
     * String extra compared with "1"; a missing value counts as "1".
     */
    public static final String WAKEUP_ALARM_EXTRA = "MAIN_WAKEUP_ALARM";
    /**
     * The three REFRESH extras are read only from the SettingUserActivity result in
     * onActivityResult.
     */
    public static final String REFRESH_USER_EXTRA = "MAIN_REFRESH_USER";
    public static final String REFRESH_VIP_EXTRA = "MAIN_REFRESH_VIP";
    public static final String REFRESH_AD_VIEW_EXTRA = "MAIN_REFRESH_AD_VIEW";

    /**
     * Request code for SettingUserActivity, matched in onActivityResult.
     */
    public static final int REQUEST_USER_SETTING = 100;

    /**
     * Used only in createViewModel to build HomePresenter.
     */
    @Inject
    ViewModelFactory baseViewModelFactory;

    /**
     * Assigned in createViewModel and read by almost every method here, so it must be set before
     * onCreate calls attachView.
     */
    private HomePresenter mainViewModel;
    private MainActivityBinding binding;
    /**
     * Main-thread handler that queues the delayed effect steps; onDestroy removes its pending
     * callbacks and nulls it.
     */
    private Handler handler = new Handler();
    /**
     * First assigned in observeViewModel with the default provider, so it is scoped to this
     * activity.
     */
    private MainViewModel mainPageViewModel;

    /**
     * Non-null while a request is loading or on screen; it is set back to null on failure or close
     * so the next trigger loads a fresh ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Same lifecycle as interstitialAd: failure, failure to show, reward and close each null it,
     * which lets the next request through.
     */
    private RewardedAd rewardedAd;

    private BillingManager billingHelper;
    /**
     * Kept so finishApp can refresh the open chooser and onValueSelected can dismiss it; it is not
     * cleared after dismissal.
     */
    private AlarmPicturePopup alarmPicturePopup = null;
    private boolean isTutorialShown = false;

    /**
     * Plain explicit intent with no extras, so the pager starts on the default navigation action
     * 2.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * The completion listener is empty, so ad loads do not wait for initialisation to finish.
     */
    private void initializeAds() {
        MobileAds.initialize(this, initializationStatus -> {
        });
    }

    /**
     * Runs only on first launch. It binds the tutorial pages to binding.pager and its tab dots,
     * and routes page changes to onPageSelected.
     */
    private void setupTabs() {
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(mainPagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.pager, true);
        binding.pager.addOnPageChangeListener(this);
    }

    /**
     * Builds an AdMob interstitial request with mediation settings and targeting attached as
     * custom-event extras, then loads it. The ad shows itself as soon as it loads, so a trigger
     * produces one load-and-show cycle.
     */
    private void loadInterstitialAd() {
        LorlevikVideoInterstitialSettings interstitialSettings = new LorlevikVideoInterstitialSettings.Builder()
                .unityAdsActiveStatus(false)
                .testMode(true)
                .debugMode(true)
                .build();

        LorlevikAdRequestTargeting requestTargeting = new LorlevikAdRequestTargeting();
        requestTargeting.setGender(LorlevikAdRequestTargeting.LorlevikGender.MALE);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Both Parcelables travel in one bundle under the keys "settings" and "targeting",
        // registered for the CustomEvent class.
        Bundle bundle = new Bundle();
        bundle.putParcelable("settings", interstitialSettings);
        bundle.putParcelable("targeting", requestTargeting);
        adRequest.addCustomEventExtrasBundle(CustomEvent.class, bundle);

        AdRequest request = adRequest.build();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_admob_interstitial_unit_id));
        interstitialAd.loadAd(request);
        // Failure and close both end by posting setUpdateAvailable(true) to MainViewModel and
        // nulling the field. A successful load only clears the loading flag.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown straight from the load callback, so the loading flag is cleared only once
                // display has been requested.
                interstitialAd.show();
                mainViewModel.setAdLoading(false);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                mainViewModel.setAdLoading(false);
                interstitialAd = null;
                mainPageViewModel.setUpdateAvailable(true);
            }

            @Override
            public void onAdClosed() {
                mainPageViewModel.setUpdateAvailable(true);
                interstitialAd = null;
            }
        });
    }

    /**
     * Despite the name it only starts a load, and only when no ad is in flight. The load itself
     * shows the ad, so a second trigger during a pending load is ignored.
     */
    private void showInterstitialAdIfReady() {
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * The reward value is captured by the callbacks and passed on to showRewardedAd. Unlike the
     * interstitial, the extras are sent as network extras for MediationExtrasReceiver.
     */
    private void loadRewardedAd(int reward) {
        LorlevikRewardedVideoSettings rewardedSettings = new LorlevikRewardedVideoSettings.Builder()
                .appLovinActiveStatus(true)
                .unityAdsActiveStatus(true)
                .testMode(true)
                .debugMode(true)
                .build();

        LorlevikAdRequestTargeting requestTargeting = new LorlevikAdRequestTargeting();
        requestTargeting.setGender(LorlevikAdRequestTargeting.LorlevikGender.MALE);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        Bundle bundle = new Bundle();
        bundle.putParcelable("settings", rewardedSettings);
        bundle.putParcelable("targeting", requestTargeting);
        adRequest.addNetworkExtrasBundle(MediationExtrasReceiver.class, bundle);

        AdRequest adRequest1 = adRequest.build();
        // A new RewardedAd is built for each request with the reward unit id from resources.
        rewardedAd = new RewardedAd(this, getString(R.string.google_admob_reward_unit_id));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Shown as soon as it loads, passing the same reward value on.
                showRewardedAd(reward);
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                mainViewModel.setAdLoading(false);
                rewardedAd = null;
            }
        };

        rewardedAd.loadAd(adRequest1, adLoadCallback);
    }

    /**
     * Same guard as the interstitial: a load starts only when no rewarded ad is pending, and that
     * load shows the ad.
     */
    private void showRewardedAdIfReady(int reward) {
        if (rewardedAd == null) {
            loadRewardedAd(reward);
        }
    }

    /**
     * Precondition: rewardedAd is non-null and loaded. It is called only from the load callback,
     * which guarantees this.
     */
    private void showRewardedAd(int reward) {
        RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                mainViewModel.setAdLoading(false);
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                mainViewModel.setAdLoading(false);
                rewardedAd = null;
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                mainViewModel.setUserStatus(reward);
                mainPageViewModel.setPreviousPosition(reward);
                rewardedAd = null;
            }

            @Override
            public void onRewardedAdClosed() {
                rewardedAd = null;
            }
        };

        rewardedAd.show(this, rewardedAdCallback);
    }

    /**
     * Runs as the UserVipPopup action. It stores a new BillingManager on the presenter's
     * cacheStore, writes restored purchases and SKU lists into the user repository, registers this
     * activity (a ValueCallback<String>) as its callback, then launches the billing flow.
     */
    private void setupBillingClient() {
        mainViewModel.cacheStore = new BillingManager(this, new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseRestored(Purchase purchase, List<String> list) {
                mainViewModel.getDataManager().getUserRepository().setCurrentVipUser(purchase);
                mainViewModel.getDataManager().getUserRepository().setCurrentVipSkuList(list);
            }
        });
        mainViewModel.cacheStore.setCallback(this);
        mainViewModel.cacheStore.launchBillingFlow();
    }

    /**
     * Posted to the view's queue so the width is computed after layout, when imageP has a measured
     * width.
     */
    private void updateExpBar() {
        binding.imageO.post(this::updateExpBarWidth);
    }

    /**
     * imageO covers the unfilled part of the imageP track. Example: 30 of 120 points gives rate
     * 0.25, so on a 400 px track the cover is (int)(400 - 0.25 * 400) = 300 px wide.
     */
    private void updateExpBarWidth() {
        UserProfile userProfile = mainViewModel.getSession();
        ViewGroup.LayoutParams layoutParams = binding.imageO.getLayoutParams();
        float rate = userProfile.getCurrentPoints() * 1.0f / userProfile.getNextRankupPoint();
        float width = binding.imageP.getWidth() * 1.0f;
        layoutParams.width = (int) (width - rate * width);
        binding.imageO.setLayoutParams(layoutParams);
    }

    /**
     * view.getTag() must hold an Integer. Only 1 and 2 play the effect, and only 1 also refreshes
     * the rank text. The handler then runs the trail at 1 s, the second layer at 1.5 s, clean-up
     * at 2 s and, for 1, the rank text at 3 s.
     */
    private void playLevelUpEffect(final View view) {
        int reward = (int) view.getTag();
        boolean playSound = reward == 1 || reward == 2;
        if (!playSound) {
            return;
        }

        AudioPlayer.getInstance().playRawResource(this, R.raw.pointup);
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int width = binding.imageK.getWidth();
        int height = binding.imageK.getHeight();

        // Centre the sparkle on the tapped view
        View imageK = binding.imageK;
        // Example: a view at x 100 with width 80 and imageK 200 wide gives 100 - 100 + 40 +
        // (int)(16.23) / 2 = 48.
        float x = location[0] - width / 2f + view.getWidth() / 2f + ((int) (width * 0.08116386f)) / 2f;
        float y = location[1] - height / 2f + view.getHeight() / 2f;
        imageK.setX(x);
        imageK.setY(y);

        // Stretch the trail from its fixed anchor to the sparkle
        View imageL = binding.imageL;
        ViewGroup.LayoutParams layoutParams = imageL.getLayoutParams();
        float widthRatio = DisplayUtils.getScreenWidthRatio();
        float heightRatio = DisplayUtils.getScreenHeightRatio();

        // The trail's top-left anchor is a fixed design coordinate scaled by the screen ratios
        // from DisplayUtils.
        float f3 = 253 * widthRatio;
        float f4 = 142 * heightRatio;
        imageL.setX(f3);
        imageL.setY(f4);

        float f5 = x - f3;
        float f6 = y - f4;
        // The trail grows with the sparkle's distance from the anchor, plus part of the sparkle's
        // own size, so it reaches from anchor to sparkle.
        layoutParams.width = (int) (f5 + width * 0.6);
        layoutParams.height = (int) (f6 + height * 0.57);
        imageL.setLayoutParams(layoutParams);

        ((AnimationDrawable) imageK.getBackground()).start();
        binding.imageK.setVisibility(View.VISIBLE);

        handler.postDelayed(this::showEffectLayerOne, 1000L);
        handler.postDelayed(this::showEffectLayerTwo, 1500L);
        handler.postDelayed(() -> finishLevelEffect(reward), 2000L);

        // Type 2 stops after the 2 s clean-up; only type 1 swaps the rank text back.
        boolean refresh = reward == 1;
        if (refresh) {
            handler.postDelayed(this::refreshLevelText, 3000);
        }
    }

    /**
     * Used by selectTab(1). At 0.5 s imageU is hidden, the rank-up sound plays and imageS
     * animates; at 1.5 s the new rank is written and imageS gives way to imageT.
     */
    private void playRankUpEffect() {
        View imageU = binding.imageU;
        ((AnimationDrawable) imageU.getBackground()).start();
        binding.imageU.setVisibility(View.VISIBLE);
        handler.postDelayed(this::playRankUpAnimation, 500);
        handler.postDelayed(this::refreshRankText, 1500);
    }

    /**
     * Used by selectTab(2). It flashes imageU like the rank-up, but at 0.5 s it only hides it and
     * redraws the bar, with no sound or rank text.
     */
    private void playBadgeEffect() {
        View imageU = binding.imageU;
        ((AnimationDrawable) imageU.getBackground()).start();
        binding.imageU.setVisibility(View.VISIBLE);
        handler.postDelayed(this::finishBadgeEffect, 500);
    }

    /**
     * Assigns mainPageViewModel and binds its LiveData: the anchor view starts the sparkle, banner
     * visibility the interstitial, the selected position the rewarded ad, and the loading flag the
     * profile update.
     */
    private void observeViewModel() {
        mainPageViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        mainPageViewModel.getAnchorView().observe(this, this::onViewTapped);
        mainPageViewModel.getBannerVisible().observe(this, this::onFirstLoginChanged);
        mainPageViewModel.getSelectedPosition().observe(this, this::onRewardTypeChanged);
        mainPageViewModel.getLoading().observe(this, this::onNeedRefreshChanged);

        boolean wakeUpChat = getIntent().getBooleanExtra(WAKEUP_CHAT_EXTRA, false);
        String alarm = getIntent().getStringExtra(WAKEUP_ALARM_EXTRA);
        // A missing alarm extra defaults to "1", so a chat wake-up without an alarm value takes
        // the first branch.
        alarm = alarm == null ? "1" : alarm;

        boolean wakeUpAlarm = alarm.equals("1");
        // Chat with alarm "1" posts setEnabled(true). Chat with any other alarm value jumps the
        // main pager to page 3. Without the chat flag nothing happens.
        if (wakeUpChat && wakeUpAlarm) {
            mainPageViewModel.setEnabled(wakeUpChat);
        } else if (wakeUpChat) {
            binding.pager2.setCurrentItem(3);
        }
    }

    private void showEffectLayerOne() {
        View imageL = binding.imageL;
        ((AnimationDrawable) imageL.getBackground()).start();
        binding.imageL.setVisibility(View.VISIBLE);
    }

    /**
     * The second layer hides the sparkle before starting imageU.
     */
    private void showEffectLayerTwo() {
        binding.imageK.setVisibility(View.INVISIBLE);
        View imageU = binding.imageU;
        ((AnimationDrawable) imageU.getBackground()).start();
        binding.imageU.setVisibility(View.VISIBLE);
    }

    /**
     * At 2 s it hides the trail and second layer and redraws the bar. For level 1 it also plays
     * the rank-up sound and swaps imageT for the animated imageS; refreshLevelText swaps them back
     * a second later.
     */
    private void finishLevelEffect(int level) {
        binding.imageL.setVisibility(View.INVISIBLE);
        binding.imageU.setVisibility(View.INVISIBLE);
        updateExpBar();
        if (level == 1) {
            AudioPlayer.getInstance().playRawResource(this, R.raw.rankup);
            View imageS = binding.imageS;
            AnimationDrawable animationDrawableS = (AnimationDrawable) imageS.getBackground();
            binding.imageS.setVisibility(View.VISIBLE);
            binding.imageT.setVisibility(View.INVISIBLE);
            animationDrawableS.start();
        }
    }

    /**
     * Writes the session's rank into textM and swaps the imageS animation back to the still
     * imageT.
     */
    private void refreshLevelText() {
        binding.textM.setText(mainViewModel.getSession().getCurrentRank());
        binding.imageS.setVisibility(View.INVISIBLE);
        binding.imageT.setVisibility(View.VISIBLE);
    }

    private void playRankUpAnimation() {
        binding.imageU.setVisibility(View.INVISIBLE);
        updateExpBar();
        AudioPlayer.getInstance().playRawResource(this, R.raw.rankup);
        View imageS = binding.imageS;
        ((AnimationDrawable) imageS.getBackground()).start();
        binding.imageS.setVisibility(View.VISIBLE);
    }

    private void refreshRankText() {
        binding.textM.setText(mainViewModel.getSession().getCurrentRank());
        binding.imageS.setVisibility(View.INVISIBLE);
        binding.imageT.setVisibility(View.VISIBLE);
    }

    private void finishBadgeEffect() {
        binding.imageU.setVisibility(View.INVISIBLE);
        updateExpBar();
    }

    /**
     * Order matters. Binding and mainViewModel must exist before attachView, the main pager is
     * built before the first-login check, and observeViewModel runs before refreshProfile is
     * requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        mainViewModel.attachView(this);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        initializeAds();
        setupMainPager();

        // first_login defaults to true, so the overlay shows once. The flag is cleared at once, so
        // leaving before finishing skips it next launch. The five rows stay disabled until
        // showTutorial enables them.
        if (PreferenceUtils.getBoolean(this, "first_login", true)) {
            binding.containerD.setVisibility(View.VISIBLE);
            setupTabs();
            PreferenceUtils.putBoolean(this, "first_login", false);
            binding.rowV.setEnabled(false);
            binding.rowE.setEnabled(false);
            binding.rowX.setEnabled(false);
            binding.rowC.setEnabled(false);
            binding.rowZ.setEnabled(false);
        } else {
            binding.containerD.setVisibility(View.GONE);
        }

        observeViewModel();
        mainViewModel.refreshProfile();
    }

    /**
     * The fragment order fixes the page indices used throughout: 0 RootViewFragment, 1
     * ChatFragment, 2 HomeFragment, 3 AlarmRootFragment, 4 CollectionFragment.
     */
    private void setupMainPager() {
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(this);
        binding.pager2.setAdapter(fragmentListAdapter);

        List<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(new RootViewFragment());
        fragments.add(new ChatFragment());
        fragments.add(new HomeFragment());
        fragments.add(new com.pelrazo.ui.screen.alarm.AlarmRootFragment());
        fragments.add(new CollectionFragment());
        fragmentListAdapter.setFragments(fragments);

        // Keeps one page on each side alive. Overscroll mode 2 (View.OVER_SCROLL_NEVER) is set on
        // the pager's first child only if that child already exists.
        binding.pager2.setOffscreenPageLimit(1);
        if (binding.pager2.getChildCount() > 0) {
            binding.pager2.getChildAt(0).setOverScrollMode(2);
        }

        // Each page change resets all indicators and then shows the new page's one. On pages 2 and
        // 4 under isVipUser() it instead bounces to page 3 and posts that page number as a badge
        // count. The bounce itself fires this callback again for page 3, which shows rowW.
        binding.pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // When isExpanded() holds, the page still changes but the indicators are left as
                // they were and setVisible(true) is posted.
                if (mainViewModel.isExpanded()) {
                    mainPageViewModel.setVisible(true);
                    return;
                }

                hideAllTabIndicators();
                switch (position) {
                    case 0:
                        RecyclerView.Adapter adapter = binding.pager2.getAdapter();
                        Objects.requireNonNull(adapter);
                        // Page 0's adapter item is marked changed each time it is selected.
                        adapter.notifyItemChanged(0);
                        binding.rowF.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        binding.rowY.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (mainViewModel.isVipUser()) {
                            binding.pager2.setCurrentItem(3, true);
                            mainPageViewModel.setBadgeCount(2);
                            return;
                        }

                        // Page 2 is the only page that switches the divider to bg_home;
                        // hideAllTabIndicators restores bg_lines.
                        binding.divider.setImageResource(R.drawable.bg_home);
                        binding.rowD.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        binding.rowW.setVisibility(View.VISIBLE);
                        mainPageViewModel.setSheetVisible(true);
                        break;
                    case 4:
                        if (mainViewModel.isVipUser()) {
                            binding.pager2.setCurrentItem(3, true);
                            mainPageViewModel.setBadgeCount(4);
                            return;
                        }

                        binding.rowA.setVisibility(View.VISIBLE);
                }
            }
        });

        // Starts with every indicator hidden. The start action from NAVIGATION_EXTRA (default 2)
        // then picks the page through CommonUtil, and closeApp sets the menu badge after notices
        // and badges are requested.
        hideAllTabIndicators();
        CommonUtil.handleMainMenuAction(this, getIntent().getIntExtra(NAVIGATION_EXTRA, 2));
        mainViewModel.loadNotices();
        mainViewModel.loadUserBadges();
        closeApp();
    }

    /**
     * Called before showing any indicator, so at most one of the five rows is visible at a time.
     */
    private void hideAllTabIndicators() {
        binding.divider.setImageResource(R.drawable.bg_lines);
        binding.rowF.setVisibility(View.INVISIBLE);
        binding.rowY.setVisibility(View.INVISIBLE);
        binding.rowD.setVisibility(View.INVISIBLE);
        binding.rowW.setVisibility(View.INVISIBLE);
        binding.rowA.setVisibility(View.INVISIBLE);
    }

    /**
     * Bottom edge of imageR in its parent's coordinates; getY includes any translation.
     */
    public float getExpBarBottomY() {
        return binding.imageR.getY() + binding.imageR.getHeight();
    }

    /**
     * Steps the tutorial pager back one page and shows imageC. On page 0 it does nothing.
     */
    @Override
    public void showAdBanner() {
        int pageIndex = binding.pager.getCurrentItem();
        if (pageIndex > 0) {
            binding.imageC.setVisibility(View.VISIBLE);
            binding.pager.setCurrentItem(pageIndex - 1);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        binding.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Steps the tutorial pager forward one page; at page 4 or beyond it does nothing.
     */
    @Override
    public void hideRefresh() {
        int pageIndex = binding.pager.getCurrentItem();
        if (pageIndex < 4) {
            binding.pager.setCurrentItem(pageIndex + 1);
        }
    }

    /**
     * Driven by the presenter's clock. If the daily login has expired it navigates to the top and
     * skips the update.
     */
    @Override
    public void updateClock() {
        if (mainViewModel.getDataManager().getUserRepository().isLoginDailyExpired()) {
            navigateToTop();
            return;
        }

        Date now = new Date();
        String timezone = DateUtils.formatDate(now, "yyyy,MM,dd,HH,mm");
        String[] times = timezone.split(",");

        binding.textV.setText(times[0]);
        binding.textU.setText(DateUtils.formatDate(now, times[1]));
        binding.textK.setText(DateUtils.formatDate(now, times[2]));
        binding.textL.setText(DateUtils.formatDate(now, times[3]));
        binding.textN.setText(DateUtils.formatDate(now, times[4]));

        // rowB and rowG fade in over 300 ms only the first time they are found invisible; later
        // ticks see them visible and leave them alone.
        boolean hidden = binding.rowB.getVisibility() == View.INVISIBLE;
        if (hidden) {
            binding.rowB.setAlpha(0.0f);
            binding.rowG.setAlpha(0.0f);
            binding.rowB.setVisibility(View.VISIBLE);
            binding.rowG.setVisibility(View.VISIBLE);
            binding.rowB.animate().alpha(1.0f).setDuration(300L);
            binding.rowG.animate().alpha(1.0f).setDuration(300L);
        }
    }

    /**
     * Despite its name it only recomputes the menu badge. Example: no new chat, notifications off
     * and not authorized, but new items present, gives 1, so the badge shows.
     */
    @Override
    public void closeApp() {
        // The menu badge shows while any section has something new
        int visible = !mainViewModel.hasNewChat() && !mainViewModel.isNotificationEnabled()
                && !mainViewModel.isAuthorized() && !mainViewModel.hasNewItems() ? 0 : 1;
        binding.menuBadge.setVisibility(visible == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Posts the level as the current tab, then the refreshing and logged-in flags, in that order.
     */
    @Override
    public void showPageIndex(int level) {
        mainPageViewModel.setCurrentTab(level);
        mainPageViewModel.setRefreshing(true);
        mainPageViewModel.setLoggedIn(true);
    }

    @Override
    public void showRateDialog() {
        mainPageViewModel.setNoticeVisible(Boolean.TRUE);
    }

    /**
     * Blocked when isExpanded() is set. Otherwise it posts setInitialized and shows MenuPopup with
     * the presenter's flags and per-section markers.
     */
    @Override
    public void refreshPages() {
        if (mainViewModel.isExpanded()) {
            mainPageViewModel.setVisible(true);
            return;
        }

        mainPageViewModel.setInitialized(Boolean.TRUE);
        MenuPopup menuPopup = new MenuPopup(mainViewModel.hasActiveState(),
                mainViewModel.isTutorialDone(), mainViewModel.isMaintenance());
        menuPopup.setChatShown(mainViewModel.hasNewChat());
        menuPopup.setNotificationShown(mainViewModel.isNotificationEnabled());
        menuPopup.setCollectionShown(mainViewModel.isAuthorized());
        menuPopup.setAlarmShown(mainViewModel.hasPaidAccess());
        menuPopup.show(getSupportFragmentManager(), "MenuPopup");
    }

    /**
     * Hides the keyboard, then either posts badge 0 under isVipUser() or jumps to page 0 without
     * animation. An indicator is changed only when the page actually changes.
     */
    @Override
    public void showLoading4() {
        hideKeyboard();
        if (mainViewModel.isVipUser()) {
            mainPageViewModel.setBadgeCount(0);
        } else if (binding.pager2.getCurrentItem() != 0) {
            hideAllTabIndicators();
            binding.rowF.setVisibility(View.VISIBLE);
            binding.pager2.setCurrentItem(0, false);
        }
    }

    /**
     * Under isVipUser() it posts badge 7 in place of opening the help screen.
     */
    public void onHelpClicked() {
        if (mainViewModel.isVipUser()) {
            mainPageViewModel.setBadgeCount(7);
        } else {
            startActivity(HelpActivity.newIntent(this));
        }
    }

    /**
     * The popup gets showUserVipPopup as its action and an inner MembershipListener that jumps to
     * page 0. It is kept in alarmPicturePopup so finishApp can update it later.
     */
    @Override
    public void showPremiumDialog() {
        alarmPicturePopup = new AlarmPicturePopup(this::showUserVipPopup, mainViewModel.hasActiveState(),
        mainViewModel.isTutorialDone(), new AlarmPicturePopup.MembershipListener() {
            @Override
            public void onMembershipRequired() {
                binding.pager2.setCurrentItem(0);
            }
        }, mainViewModel.isMaintenance());
        alarmPicturePopup.setListener(this::onAlarmPictureSelected);
        alarmPicturePopup.setItems(mainViewModel.getHomeImages());
        alarmPicturePopup.selectPicture(mainViewModel.getSelectedImage());
        alarmPicturePopup.show(getSupportFragmentManager(), "AlarmPicturePopup");
    }

    /**
     * Page 1 counterpart of openSettings; under isVipUser() it posts badge 1 instead of switching.
     */
    @Override
    public void showEmptyState() {
        if (mainViewModel.isExpanded()) {
            mainPageViewModel.setVisible(true);
        } else {
            if (mainViewModel.isVipUser()) {
                mainPageViewModel.setBadgeCount(1);
            } else {
                if (binding.pager2.getCurrentItem() != 1) {
                    hideAllTabIndicators();
                    binding.rowY.setVisibility(View.VISIBLE);
                    binding.pager2.setCurrentItem(1, false);
                }
            }
        }
    }

    /**
     * Type 1 plays the rank-up effect and posts refreshing and logged-in; type 2 plays the badge
     * effect; any other value does nothing.
     */
    @Override
    public void selectTab(int type) {
        if (type == 1) {
            playRankUpEffect();
            mainPageViewModel.setRefreshing(true);
            mainPageViewModel.setLoggedIn(true);
        } else if (type == 2) {
            playBadgeEffect();
        }
    }

    /**
     * Billing starts only when the popup runs setupBillingClient. The displayed price is read from
     * the user repository.
     */
    public void showUserVipPopup() {
        UserVipPopup userVipPopup = new UserVipPopup(this::setupBillingClient,
                mainViewModel.isTutorialDone(), mainViewModel.isMaintenance());
        userVipPopup.setVipCount(mainViewModel.getDataManager().getUserRepository().getProductVipPrice());
        userVipPopup.show(getSupportFragmentManager(), "UserVipPopup");
    }

    /**
     * Switches to page 2 with the bg_home divider, unless isExpanded() or isVipUser() diverts it
     * to a posted flag.
     */
    @Override
    public void openSettings() {
        hideKeyboard();
        if (mainViewModel.isExpanded()) {
            mainPageViewModel.setVisible(true);
        } else {
            if (mainViewModel.isVipUser()) {
                mainPageViewModel.setBadgeCount(2);
                return;
            }

            int pageIndex = binding.pager2.getCurrentItem();
            if (pageIndex != 2) {
                hideAllTabIndicators();
                binding.divider.setImageResource(R.drawable.bg_home);
                binding.rowD.setVisibility(View.VISIBLE);
                binding.pager2.setCurrentItem(2, false);
            }
        }
    }

    /**
     * Only forwards to setVipUser; that flag then gates the page switches and popups above.
     */
    public void setAlarmNotifyEnabled(boolean enabled) {
        mainViewModel.setVipUser(enabled);
    }

    /**
     * Only forwards to setExpanded; that flag makes the navigation methods post setVisible(true)
     * instead of switching.
     */
    public void setAdViewEnabled(boolean enabled) {
        mainViewModel.setExpanded(enabled);
    }

    /**
     * Notices are handed to the popup before markNoticesRead is called.
     */
    public void showNotificationsPopup() {
        if (mainViewModel.isVipUser()) {
            mainPageViewModel.setBadgeCount(6);
            return;
        }

        NotificationsPopup dialogFragment = new NotificationsPopup(
                mainViewModel.hasActiveState(),
                mainViewModel.isTutorialDone(),
                mainViewModel.isMaintenance());
        dialogFragment.setItems(mainViewModel.getNotices());
        mainViewModel.markNoticesRead();
        dialogFragment.show(getSupportFragmentManager(), "NotificationsPopup");
    }

    /**
     * Refreshes an already created chooser in place with current membership, images and selection;
     * it does nothing if showPremiumDialog never ran.
     */
    @Override
    public void finishApp() {
        if (alarmPicturePopup != null) {
            alarmPicturePopup.setMember(mainViewModel.hasActiveState());
            alarmPicturePopup.setItems(mainViewModel.getHomeImages());
            alarmPicturePopup.selectPicture(mainViewModel.getSelectedImage());
        }
    }

    /**
     * Page 4 counterpart: isExpanded() is checked before isVipUser(), and either one stops the
     * switch.
     */
    @Override
    public void openDrawer() {
        if (mainViewModel.isExpanded()) {
            mainPageViewModel.setVisible(true);
            return;
        }
        if (mainViewModel.isVipUser()) {
            mainPageViewModel.setBadgeCount(4);
            return;
        }

        if (binding.pager2.getCurrentItem() != 4) {
            hideAllTabIndicators();
            binding.rowA.setVisibility(View.VISIBLE);
            binding.pager2.setCurrentItem(4, false);
        }
    }

    /**
     * Ends the first-launch tutorial by hiding the overlay and enabling the five rows disabled in
     * onCreate.
     */
    @Override
    public void showTutorial() {
        binding.containerD.setVisibility(View.GONE);
        binding.rowV.setEnabled(true);
        binding.rowE.setEnabled(true);
        binding.rowX.setEnabled(true);
        binding.rowC.setEnabled(true);
        binding.rowZ.setEnabled(true);
    }

    @Override
    public void hideTutorial() {
        mainPageViewModel.setMenuVisible(true);
    }

    @Override
    public void showTitle(String value) {
        mainPageViewModel.setAdVisible(Boolean.TRUE);
    }

    /**
     * The settings screen is opened for a result, handled in onActivityResult under
     * REQUEST_USER_SETTING.
     */
    public void onSettingClicked() {
        if (mainViewModel.isVipUser()) {
            mainPageViewModel.setBadgeCount(5);
            return;
        }

        startActivityForResult(SettingUserActivity.createIntent(this), REQUEST_USER_SETTING);
    }

    public void onUserSettingChanged() {
        // Nothing happens while an alarm is being edited. Otherwise the new-home-image badge is
        // cleared, the menu badge recomputed and the profile reloaded, which opens the chooser.
        if (!mainViewModel.isVipUser()) {
            mainViewModel.getDataManager().getUserRepository().setBadgeHomeImageViewed(true);
            closeApp();
            mainViewModel.refreshProfile();
        }
    }

    /**
     * Acts only on an OK result (-1 is Activity.RESULT_OK) with data. The extras are handled
     * separately and in order: VIP level, header refresh, menu flag, then navigation. The menu
     * flag defaults to true, so its absence still posts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER_SETTING && resultCode == -1 && data != null) {
            if (data.getBooleanExtra(REFRESH_VIP_EXTRA, false)) {
                int level = mainViewModel.getDataManager().getUserRepository().getCheckVip();
                mainPageViewModel.setCurrentTab(level);
            }

            if (data.getBooleanExtra(REFRESH_USER_EXTRA, false)) {
                hideInputKeyword();
                mainPageViewModel.setAdVisible(Boolean.TRUE);
            }

            boolean adViewEnabled = data.getBooleanExtra(REFRESH_AD_VIEW_EXTRA, true);
            if (adViewEnabled) {
                mainPageViewModel.setMenuVisible(adViewEnabled);
            }

            int navigation = data.getIntExtra(NAVIGATION_EXTRA, -1);
            if (navigation != -1) {
                CommonUtil.handleMainMenuAction(this, navigation);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Also starts the presenter's clock, which drives updateClock. It assigns mainViewModel, which
     * onCreate then attaches.
     */
    @Override
    public HomePresenter createViewModel() {
        mainViewModel = new ViewModelProvider(this, baseViewModelFactory).get(HomePresenter.class);
        mainViewModel.startClock();
        return mainViewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    /**
     * Pending effect steps are dropped before destruction so none of them touch the binding
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    /**
     * Tutorial pager only: imageC is hidden on the first page, imageB from index 4 on, and both
     * are shown in between.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            binding.imageC.setVisibility(View.GONE);
            binding.imageB.setVisibility(View.VISIBLE);
        } else if (position < 4) {
            binding.imageC.setVisibility(View.VISIBLE);
            binding.imageB.setVisibility(View.VISIBLE);
        } else {
            binding.imageC.setVisibility(View.VISIBLE);
            binding.imageB.setVisibility(View.GONE);
        }
    }

    /**
     * A back press finishes only while the presenter's backPressed flag is set; otherwise it calls
     * onBackPressedOnce.
     */
    @Override
    public void onBackPressed() {
        if (mainViewModel.backPressed) {
            finish();
        } else {
            mainViewModel.onBackPressedOnce();
        }
    }

    /**
     * Forwards the presenter's notice list to MainViewModel unchanged.
     */
    @Override
    public void showMenuItems(List<NoticeEntity> list) {
        mainPageViewModel.setItems(list);
    }

    /**
     * Page 3 counterpart; unlike the others it has no isVipUser() check.
     */
    @Override
    public void showNetworkError() {
        if (mainViewModel.isExpanded()) {
            mainPageViewModel.setVisible(true);
        } else if (binding.pager2.getCurrentItem() != 3) {
            hideAllTabIndicators();
            binding.rowW.setVisibility(View.VISIBLE);
            binding.pager2.setCurrentItem(3, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Same action as the inner listener in showPremiumDialog: animates the main pager to page 0.
     */
    @Override
    public void onMembershipRequired() {
        binding.pager2.setCurrentItem(0);
    }

    @Override
    public void onValueSelected(String userName) {
        // The popup is read into a local before the null check. It is dismissed before the user is
        // given the new-home-image badge (membership opens every home image) and the profile
        // updated.
        AlarmPicturePopup alarmPicturePopup = this.alarmPicturePopup;
        if (alarmPicturePopup != null) {
            alarmPicturePopup.dismiss();
        }

        mainViewModel.getDataManager().getUserRepository().setBadgeHomeImageViewed(false);
        // The name is stored before updateProfile(true) so the update uses it.
        mainViewModel.setUserName(userName);
        mainViewModel.updateProfile(true);
    }

    /**
     * Each resume rereads the session to refresh the character, rank and experience bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideInputKeyword();
    }

    /**
     * Despite its name it refreshes the header from the session: character into textJ, rank as a
     * string into textM, then the bar after layout.
     */
    @Override
    public void hideInputKeyword() {
        UserProfile userProfile = mainViewModel.getSession();
        binding.textJ.setText(userProfile.getCharacter());
        binding.textM.setText(String.valueOf(userProfile.getCurrentRank()));
        updateExpBar();
    }

    /**
     * The anchor is cleared before playing so the value is not replayed. The resulting null
     * emission, like any null, is ignored.
     */
    private void onViewTapped(View view) {
        if (view != null) {
            mainPageViewModel.setAnchorView(null);
            playLevelUpEffect(view);
        }
    }

    /**
     * The flag is reset to false right away, so each true value gives one interstitial request.
     */
    private void onFirstLoginChanged(Boolean show) {
        if (show) {
            mainViewModel.setAdLoading(true);
            mainPageViewModel.setBannerVisible(false);
            showInterstitialAdIfReady();
        }
    }

    /**
     * -1 is the idle value. The position is reset to -1 before loading so each request runs once,
     * and the original value is kept as the reward.
     */
    private void onRewardTypeChanged(Integer rewardType) {
        if (rewardType != -1) {
            mainViewModel.setAdLoading(true);
            mainPageViewModel.setSelectedPosition(-1);
            showRewardedAdIfReady(rewardType);
        }
    }

    /**
     * With no stored user name the UserVipPopup is shown; otherwise the profile is updated at
     * once.
     */
    private void onNeedRefreshChanged(Boolean needRefresh) {
        if (needRefresh) {
            mainPageViewModel.setLoading(false);
            String name = mainViewModel.getUserName();
            if (name == null) {
                showUserVipPopup();
            } else {
                mainViewModel.updateProfile(true);
            }
        }
    }

    /**
     * Stores the chooser's pick on the presenter; finishApp and showPremiumDialog read it back
     * with getSelectedImage.
     */
    private void onAlarmPictureSelected(ContentsEntity contents) {
        mainViewModel.setSelectedImage(contents);
    }
}
