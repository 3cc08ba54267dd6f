/*
 * Dialog for choosing one of four honorific titles, wired in one listener. The caller calls
 * setSelection before the view is created, because initViews highlights the stored initial title.
 * Taps reset all four backgrounds and highlight one, and save plays a sound, reports the current
 * selection and dismisses. A banner ad loads unless the user is paid or VIP, and it is destroyed
 * on each view teardown.
 */
package com.pelrazo.popup.usertitle;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.PopupUserTitlesBinding;
import com.pelrazo.alarm.model.UserTitle;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class UserTitlesPopup extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "UserTitlesPopup";
    private PopupUserTitlesBinding binding;
    /**
     * Read in onCreateView before initViews, so the initial highlight uses the right color.
     */
    private int selectedColor;
    private ValueCallback<UserTitle> listener;
    private UserTitle selectedTitle;
    private final boolean paid;
    private final boolean vip;
    private final boolean dismissable;
    private boolean hideAds;

    public UserTitlesPopup() {
        this(false, false, false, false);
    }

    public UserTitlesPopup(boolean paid, boolean vip, boolean dismissable, boolean hideAds) {
        this.paid = paid;
        this.vip = vip;
        this.dismissable = dismissable;
        this.hideAds = hideAds;
    }

    /**
     * The switch highlights the title given to setSelection; the assignments there keep the same
     * value.
     */
    private void initViews() {
        binding.tvChan.setOnClickListener(this);
        binding.tvKun.setOnClickListener(this);
        binding.tvSan.setOnClickListener(this);
        binding.tvNone.setOnClickListener(this);
        binding.ivSave.setOnClickListener(view -> {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
            if (listener != null) {
                listener.onValueSelected(selectedTitle);
            }
            this.dismiss();
        });

        resetColors();
        switch (selectedTitle) {
            case SAN:
                binding.tvSan.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.SAN;
                break;
            case CHAN:
                binding.tvChan.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.CHAN;
                break;
            case KUN:
                binding.tvKun.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.KUN;
                break;
            case NONE:
                binding.tvNone.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.NONE;
                break;
        }
        updateColorHighlights();

        // The content panel border uses the popup color and the default_distance dimension as
        // stroke width.
        float borderWidth = getResources().getDimension(R.dimen.default_distance);
        int popupColor = getResources().getColor(R.color.colorPrimaryPopup, null);
        BindingAdapters.setRoundedStroke(binding.layoutContent, popupColor, borderWidth);
    }

    private void updateColorHighlights() {
        float borderWidth = getResources().getDimension(R.dimen.default_distance);
        int color = Color.parseColor("#fb87ad");
        BindingAdapters.setRoundedStroke(binding.tvKun, color, borderWidth);
        BindingAdapters.setRoundedStroke(binding.tvSan, color, borderWidth);
        BindingAdapters.setRoundedStroke(binding.tvChan, color, borderWidth);
        BindingAdapters.setRoundedStroke(binding.tvNone, color, borderWidth);
    }

    /**
     * Ads load only for users who are neither paid nor VIP; hideAds changes only visibility, not
     * whether a request is made.
     */
    private void setupAd() {
        if (paid || vip) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            int visibility;
            if (hideAds)
                visibility = View.GONE;
            else
                visibility = View.VISIBLE;
            binding.adView.setVisibility(visibility);
        }
    }

    private void resetColors() {
        binding.tvKun.setBackgroundColor(Color.WHITE);
        binding.tvSan.setBackgroundColor(Color.WHITE);
        binding.tvChan.setBackgroundColor(Color.WHITE);
        binding.tvNone.setBackgroundColor(Color.WHITE);
    }

    /**
     * Must be called before the view is created, since initViews reads the initial selection then.
     */
    public void setSelection(ValueCallback<UserTitle> listener, UserTitle initialSelection) {
        this.listener = listener;
        this.selectedTitle = initialSelection;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only one option stays highlighted; save reports whatever the last tap stored here.
        resetColors();
        switch (v.getId()) {
            case R.id.tvSan:
                binding.tvSan.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.SAN;
                break;
            case R.id.tvChan:
                binding.tvChan.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.CHAN;
                break;
            case R.id.tvKun:
                binding.tvKun.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.KUN;
                break;
            case R.id.tvNone:
                binding.tvNone.setBackgroundColor(selectedColor);
                selectedTitle = UserTitle.NONE;
                break;
        }
        updateColorHighlights();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike TakeOverGeneratePopup, the binding is inflated again on every view creation, so
        // each view gets its own banner.
        binding = PopupUserTitlesBinding.inflate(inflater, container, false);
        selectedColor = getResources().getColor(R.color.colorSelected, null);
        setupAd();
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener means a late save no longer reaches the caller after the view is
        // gone.
        binding.adView.destroy();
        listener = null;
        super.onDestroyView();
    }
}
