/*
 * Shows a two-choice on/off toggle for a speaker setting and reports the choice as a Boolean.
 * setOptions must be called before the view is created, because initViews paints the starting
 * state from speakerOn. Tapping either option sets speakerOn and repaints both option backgrounds,
 * so only the chosen one gets selectedColor. The save button plays a sound, reports speakerOn to
 * the listener and then dismisses. A banner ad loads unless noAds or adsDisabled is set.
 */
package com.pelrazo.common.popup.user.speaker;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.PopupVoiceSpeakerBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class UserTitlesPopup extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "UserTitlesPopup";

    private PopupVoiceSpeakerBinding binding;
    private ValueCallback<Boolean> listener;
    private boolean speakerOn;
    private final boolean noAds;
    private final boolean adsDisabled;
    private final boolean hasBanner;
    private boolean bannerHidden;
    /**
     * Read in onCreateView before initViews; until then it holds 0.
     */
    private int selectedColor;

    public UserTitlesPopup() {
        this(false, false, false, false);
    }

    public UserTitlesPopup(boolean noAds, boolean adsDisabled, boolean hasBanner, boolean bannerHidden) {
        this.noAds = noAds;
        this.adsDisabled = adsDisabled;
        this.hasBanner = hasBanner;
        this.bannerHidden = bannerHidden;
    }

    /**
     * Notifies before dismissing, unlike the other popups, which dismiss first.
     */
    private void confirmSelection(View v) {
        AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.ok);
        if (listener != null) {
            listener.onValueSelected(speakerOn);
        }
        dismiss();
    }

    /**
     * Runs again after every repaint, so both options get the rounded stroke in a fixed color
     * after each background change.
     */
    private void updateToggleColors() {
        float radius = getResources().getDimension(R.dimen.default_distance);
        int strokeColor = Color.parseColor("#fb87ad");

        BindingAdapters.setRoundedStroke(binding.tvSpeakerOn, strokeColor, radius);
        BindingAdapters.setRoundedStroke(binding.tvSpeakerOff, strokeColor, radius);
    }

    private void setupAd() {
        if (!noAds && !adsDisabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(bannerHidden ? View.GONE : View.VISIBLE);

        } else {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        binding.tvSpeakerOn.setOnClickListener(this);
        binding.tvSpeakerOff.setOnClickListener(this);
        binding.ivSave.setOnClickListener(this::confirmSelection);
        // Exactly one of the two options gets selectedColor and the other gets white.
        binding.tvSpeakerOn.setBackgroundColor(speakerOn ? selectedColor : Color.WHITE);
        binding.tvSpeakerOff.setBackgroundColor(!speakerOn ? selectedColor : Color.WHITE);

        updateToggleColors();

        float radius = getResources().getDimension(R.dimen.default_distance);
        int colorPrimary = getResources().getColor(R.color.colorPrimaryPopup, null);

        BindingAdapters.setRoundedStroke(binding.clBox, colorPrimary, radius);
    }

    public void setOptions(ValueCallback<Boolean> listener, boolean speakerOn) {
        this.listener = listener;
        this.speakerOn = speakerOn;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the two option views use this listener; the save button has its own handler.
        switch (v.getId()) {
            case R.id.tvSpeakerOn:
                speakerOn = true;
                break;
            case R.id.tvSpeakerOff:
                speakerOn = false;
                break;
        }
        binding.tvSpeakerOn.setBackgroundColor(speakerOn ? selectedColor : Color.WHITE);
        binding.tvSpeakerOff.setBackgroundColor(!speakerOn ? selectedColor : Color.WHITE);

        updateToggleColors();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupVoiceSpeakerBinding.inflate(inflater, container, false);
        // Must come before initViews, which paints with this color.
        selectedColor = getResources().getColor(R.color.colorSelected, null);
        setupAd();
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Releases the ad view and the callback on every teardown.
        binding.adView.destroy();
        listener = null;
        super.onDestroyView();
    }
}
