/*
 * Shows the main menu as a dialog with a banner ad, badge dots and several entries. Each entry
 * closes the menu and asks the hosting MainActivity to open the matching screen. Ad flags come
 * from the constructor and badge flags from setters, which must be called before onCreateView
 * because setupViews reads them only once. On a click the menu dismisses first, then switches on
 * the clicked view's id; when the host is not a MainActivity, entries only close the menu.
 */
package com.pelrazo.popup.menu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.PopupMenuBinding;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.screen.main.MainActivity;

import pelrazo.ai.R;

/**
 * 게임 메인 메뉴 팝업
 */
public class MenuPopup extends BaseDialogFragment implements View.OnClickListener {

    // binding
    private PopupMenuBinding binding;

    // 광고 제거 처리
    private boolean adHidden;

    /**
     * When true, setupAd destroys and hides the ad view without making a request.
     */
    private final boolean adDisabled;

    private final boolean premiumUser;

    // Collection Indicator
    private boolean collectionShown;

    // 푸시 알림
    private boolean notificationShown;

    // 최근 알림
    private boolean alarmShown;

    // 대화 상태
    private boolean chatShown;

    // TAG
    public static final String TAG = "MenuPopup";

    // init
    public MenuPopup() {
        // The framework uses this constructor when it restores the fragment. All flags are false,
        // so an ad is requested and shown.
        this(false, false, false);
    }

    public MenuPopup(boolean isAdRemoved, boolean isPremiumUser, boolean isAdHidden) {
        this.adDisabled = isAdRemoved;
        this.premiumUser = isPremiumUser;
        this.adHidden = isAdHidden;
    }

    // 닫기
    private void onCancelClick(View view) {
        AudioPlayer.getInstance2().
                playRawResource(getActivity(), R.raw.cancel);
        dismiss();
    }

    /**
     * 광고 시작
     */
    private void setupAd() {
        // Either the ad is destroyed and hidden, or it is always requested, with adHidden deciding
        // only whether the loaded view is visible.
        if (adDisabled) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);

            binding.adView.setVisibility(adHidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 클릭 핸들러
     */
    private void setupViews() {
        // The close frame uses its own handler, which plays the cancel sound. Every other entry
        // goes through onClick, which plays no sound.
        binding.closeFrame.setOnClickListener(this::onCancelClick);

        binding.chatContainer.setOnClickListener(this);

        binding.alarmContainer.setOnClickListener(this);

        binding.collectionContainer.setOnClickListener(this);

        binding.shopContainer.setOnClickListener(this);

        binding.userSettingLayout.setOnClickListener(this);

        binding.notificationContainer.setOnClickListener(this);

        binding.userSettingLayout.setOnClickListener(this);

        binding.helpLayout.setOnClickListener(this);

        binding.homeImageContainer.setOnClickListener(this);

        // Badges switch between VISIBLE and INVISIBLE, so they keep their space and nothing shifts
        // when they appear. The shop badge follows chatShown, and the home image badge follows
        // notificationShown.
        binding.noticeBadge.setVisibility(alarmShown ? View.VISIBLE : View.INVISIBLE);
        binding.shopBadge.setVisibility(chatShown ? View.VISIBLE : View.INVISIBLE);
        binding.collectionBadge.setVisibility(collectionShown ? View.VISIBLE : View.INVISIBLE);
        binding.homeImageBadge.setVisibility(notificationShown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 컬렉션 갱신됨
     */
    public void setCollectionShown(boolean isCollectionShown) {
        this.collectionShown = isCollectionShown;
    }

    /**
     * notification 인디케이터
     */
    public void setNotificationShown(boolean notificationShown) {
        this.notificationShown = notificationShown;
    }

    /**
     * 알람 인디케이터
     */
    public void setAlarmShown(boolean alarmShown) {
        this.alarmShown = alarmShown;
    }

    /**
     * 메시지 인디케이터
     */
    public void setChatShown(boolean chatShown) {
        this.chatShown = chatShown;
    }

    /**
     * 클릭 처리
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Every click, including one on a view whose id matches no case, closes the menu before
        // anything else happens.
        this.dismiss();
        MainActivity mainActivity = null;
        boolean isMainActivity = false;
        // The instanceof check is also false for a null activity. In that case isMainActivity
        // stays false, and none of the cases call the activity.
        if (getActivity() instanceof MainActivity) {
            isMainActivity = true;
            mainActivity = (MainActivity) getActivity();
        }

        // The clicked view's id is compared with the case ids. A view whose id matches none of
        // them only closes the menu.
        switch (view.getId()) {
            case R.id.clShop:
                if (isMainActivity) {
                    mainActivity.showLoading4();
                }
                break;
            case R.id.clHomeImage:
                if (isMainActivity) {
                    mainActivity.onUserSettingChanged();
                }
                break;
            case R.id.llHelp:
                if (isMainActivity) {
                    mainActivity.onHelpClicked();
                }
                break;
            case R.id.llUserSetting:
                if (isMainActivity) {
                    mainActivity.onSettingClicked();
                }
                break;
            case R.id.clAlarm:
                if (isMainActivity) {
                    mainActivity.showNetworkError();
                }
                break;
            case R.id.clChat:
                if (isMainActivity) {
                    mainActivity.showEmptyState();
                }
                break;
            case R.id.clCollection:
                if (isMainActivity) {
                    mainActivity.openDrawer();
                }
                break;
            case R.id.clNotification:
                if (isMainActivity) {
                    mainActivity.showNotificationsPopup();
                }
                break;
        }
    }

    /**
     * 레이아웃 생선
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupMenuBinding.inflate(inflater, container, false);
        setupAd();
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding.adView.destroy();
        super.onDestroyView();
    }

    /**
     * 배경 설정
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view's background is made transparent after the view is created, so only the
        // menu layout draws its own background.
        view.getRootView().setBackgroundColor(
                getResources().getColor(android.R.color.transparent, null));
    }

}
