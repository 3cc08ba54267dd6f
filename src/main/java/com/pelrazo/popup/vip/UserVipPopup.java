/*
 * Offers a VIP purchase. The buy button plays the ok sound, dismisses and runs the optional
 * callback; cancel plays the cancel sound and only dismisses. onCreateView wires both buttons,
 * sets up the banner ad from the constructor flags, then styles the buttons, title and box and
 * fills in the description with the count from setVipCount. setVipCount must be called before the
 * view is created, otherwise the message uses 0.
 */
package com.pelrazo.popup.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.PopupUserVipBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import pelrazo.ai.R;

/**
 * VIP 유저 팝업
 */
public class UserVipPopup extends BaseDialogFragment implements View.OnClickListener {
    private PopupUserVipBinding binding;
    private VoidCallback listener;

    /**
     * Takes the constructor's isAdRemoved argument. An ad is requested only when this value is
     * true.
     */
    private final boolean adEnabled;

    private int vipCount;

    private boolean adHidden;

    public static final String TAG = "UserVipPopup";

    public UserVipPopup() {
        // The framework uses this constructor when it restores the fragment. With no callback and
        // adEnabled false, no ad is requested, and buy only dismisses.
        this(null, false, false);
    }

    /**
     * 콜백 지정
     */
    public UserVipPopup(VoidCallback callback, boolean isAdRemoved, boolean isAdHidden) {
        this.listener = callback;
        this.adEnabled = isAdRemoved;
        this.adHidden = isAdHidden;
    }

    /**
     * 배너 광고 업데이트 및 로드
     */
    private void updateBannerAd() {
        if (!adEnabled) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
        }
        // The ad is visible only when adEnabled is true and adHidden is false. Every other
        // combination gives GONE.
        binding.adView.setVisibility(adHidden || !adEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 버튼 스타일 설정
     */
    private void setupContent() {
        int primaryColor = getResources().getColor(R.color.colorPrimaryDark, null);
        // 12 dp is converted to pixels and used as the radius for both buttons.
        int cornerRadius = DisplayUtils.dpToPx(12);

        BindingAdapters.setRoundedStroke(binding.tvCancel, primaryColor, cornerRadius);
        BindingAdapters.setRoundedStroke(binding.tvBuy, primaryColor, cornerRadius);

        float topRadius = getResources().getDimension(R.dimen.default_distance);
        // Only the title's top corners are rounded, using the same default_distance radius that
        // the box below is given.
        BindingAdapters.setTopRoundedCorners(binding.tvTitle, topRadius);

        int boxBackground = getResources().getColor(R.color.colorPrimaryPopup, null);
        BindingAdapters.setRoundedStroke(binding.clBox, boxBackground, topRadius);

        // vipCount fills the message resource's format argument. It is 0 if setVipCount was never
        // called.
        binding.tvDescription.setText(getString(R.string.message_buy_vip_user, vipCount));
    }

    /**
     * set vip count
     */
    public void setVipCount(int count) {
        this.vipCount = count;
    }

    /**
     * 구매, 취소 버튼 처리
     */
    @Override
    public void onClick(View view) {
        int v_id = view.getId();
        if (v_id == R.id.tvBuy) {
            AudioPlayer.getInstance2().
                    playRawResource(getActivity(), R.raw.ok);
            dismiss();
            if (listener != null) {
                listener.onConfirmed();
            }
        } else if (v_id == R.id.tvCancel) {
            AudioPlayer.getInstance2().
                    playRawResource(getActivity(), R.raw.cancel);
            dismiss();
        }
    }

    /**
     * 레이아웃 생성
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupUserVipBinding.inflate(inflater, container, false);
        binding.tvCancel.setOnClickListener(this);
        binding.tvBuy.setOnClickListener(this);
        updateBannerAd();
        setupContent();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed even when updateBannerAd already destroyed it, and the callback
        // is dropped with the view.
        binding.adView.destroy();
        this.listener = null;
        super.onDestroyView();
    }
}
