/*
 * Lists notices in a dialog with a close button, an optional banner ad and a seek bar that scrolls
 * the list area. The caller passes the ad options to the constructor and calls setItems before the
 * popup is shown. onCreateView inflates the binding, sets up the ad with loadAd, and then
 * setUpViews hands the items to a NotificationAdapter. Row taps come back to onValueSelected,
 * which opens a NotificationDetailPopup as a child dialog. The seek bar range follows the scroll
 * view's overflow on each layout pass, and seek bar moves and scrolls keep each other in step.
 */
package com.pelrazo.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.NotificationPopupBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class NotificationsPopup extends BaseDialogFragment implements View.OnClickListener, ValueCallback<NoticeEntity> {

    public static final String TAG = "NotificationsPopup";
    /**
     * Read once in setUpViews, where the adapter copies its entries, so calling setItems after the
     * view is created does not change the shown list.
     */
    private List<NoticeEntity> items = new ArrayList<>();

    private NotificationPopupBinding binding;

    /**
     * When true, no ad is requested and the ad view is destroyed and hidden; otherwise an ad is
     * loaded and the view is given a 50 dp height.
     */
    private final boolean adsDisabled;
    private final boolean compactMode;

    /**
     * Consulted only when ads are enabled: the ad is still requested, but its view is set to GONE.
     */
    private boolean  hideAdView;

    public NotificationsPopup() {
        // Defaults: ads enabled and their view shown.
        this(false, false, false);
    }

    public NotificationsPopup(boolean adsDisabled, boolean compactMode, boolean hideAdView) {
        this.adsDisabled = adsDisabled;
        this.compactMode = compactMode;
        this.hideAdView = hideAdView;
    }

    private void setUpListeners() {

        // Posted so the scroll view height used for the seek bar width is the measured one, not
        // zero.
        binding.scrollView.post(this::resizeContent);

        binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateSeekBar);
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this::syncSeekBar);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                binding.scrollView.scrollTo(0, p);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });
    }

    private void setUpViews() {
        final int primary = getResources().getColor(R.color.colorPrimaryDark, null);
        BindingAdapters.setPillBackground(binding.tvTitle, primary);

        // This popup is the adapter's callback, so row taps arrive in onValueSelected.
        NotificationAdapter adapter = new NotificationAdapter(this);
        adapter.setItems(items);
        binding.recyclerNotifications.setAdapter(adapter);

        binding.flClose.setOnClickListener(this);

        setUpListeners();
    }

    /* ------------------------------------------------------------------ */
    /*  Dynamic height + overflow-based seek bar                           */
    /* ------------------------------------------------------------------ */
    private void resizeContent() {
        // 1. Give the ad view a fixed height when ads are enabled
        if (!adsDisabled) {
            int adHeight = DisplayUtils.dpToPx(50);
            ViewGroup.LayoutParams adLp = binding.adView.getLayoutParams();
            adLp.height = adHeight;
            binding.adView.setLayoutParams(adLp);
        }

        // 2. Size seek bar to scroll-view height
        ConstraintLayout.LayoutParams seekLp =
                (ConstraintLayout.LayoutParams) binding.seekBar.getLayoutParams();
        // E.g. a 500 px scroll view with dpToPx(20) returning 60 gives a 440 px wide seek bar.
        seekLp.width = binding.scrollView.getHeight() - DisplayUtils.dpToPx(20);
        binding.seekBar.setLayoutParams(seekLp);
    }

    private void updateSeekBar() {
        int overflow = DisplayUtils.getChildOverflow(binding.scrollView);

        if(overflow > 0) {

            binding.seekBar.setMin(0);
            // The maximum equals the overflow, so progress p maps to scrollTo(0, p) and full
            // progress reaches the end of the list.
            binding.seekBar.setMax(overflow);
            binding.seekBar.setVisibility(View.VISIBLE);

        } else {
            binding.seekBar.setVisibility(View.GONE);
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Keep SeekBar in sync when user drags the list                      */
    /* ------------------------------------------------------------------ */
    private void syncSeekBar() {
        // Setting progress here calls back into onProgressChanged, which scrolls to the offset the
        // view already has.
        binding.seekBar.setProgress(binding.scrollView.getScrollY());
    }

    /* ------------------------------------------------------------------ */
    /*  Ads                                                                */
    /* ------------------------------------------------------------------ */
    private void loadAd() {
        if (adsDisabled) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest request = new AdRequest.Builder().build();
            binding.adView.loadAd(request);
            binding.adView.setVisibility(hideAdView ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onValueSelected(NoticeEntity item) {

        NotificationDetailPopup detailPopup = new NotificationDetailPopup();
        detailPopup.setItem(item);
        // Using the child fragment manager attaches the detail dialog to this popup rather than to
        // the activity.
        detailPopup.show(getChildFragmentManager(), NotificationDetailPopup.TAG);
    }

    public void setItems(List<NoticeEntity> items) {
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // Only the close button registers this class as its click listener, so every click here
        // plays the cancel sound and closes the popup.
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NotificationPopupBinding.inflate(inflater, container, false);
        loadAd();
        setUpViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Releases the ad view before the binding's views are torn down.
        binding.adView.destroy();
        super.onDestroyView();
    }
}
