/*
 * Shows a dialog listing ringtones to pick for an alarm, and plays a preview of each one as it is
 * tapped. Callers fill it through setTones and setSelectedTone before the view is created.
 * setupViews hands both to a RingtoneAdapter, which reports taps back through onValueSelected. The
 * current choice and a playing flag are shared by the tap, button and pause handlers, so a running
 * preview is stopped when the dialog closes or pauses. Decide passes a non-null choice to the
 * weakly held listener, while cancel only stops playback and dismisses.
 */
package com.pelrazo.popup.ringtone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.PopupAlarmRingtoneBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.callback.select.PictureTypeSelectListener;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class AlarmRingtonePopup extends BaseDialogFragment implements ValueCallback<RingtoneEntity>, View.OnClickListener {
    public static final String TAG = "AlarmRingtonePopup";

    /**
     * The adapter copies this list when the view is created, so changes made after that are not
     * shown.
     */
    private final List<RingtoneEntity> tones = new ArrayList<>();

    private PopupAlarmRingtoneBinding binding;
    private RingtoneEntity selectedTone;

    /**
     * Set when a preview starts and cleared by either button, so onPause calls stop only after a
     * preview has begun.
     */
    private boolean isPlaying = false;

    private final WeakReference<PictureTypeSelectListener> callbackRef;

    private final boolean destroyAd;
    private final boolean showHeader;
    private boolean hideAdView;

    public AlarmRingtonePopup() {
        this(null, false, false, false);
    }

    public AlarmRingtonePopup(PictureTypeSelectListener callback, boolean destroyAd, boolean showHeader, boolean hideAdView) {
        this.callbackRef = new WeakReference<>(callback);
        this.destroyAd = destroyAd;
        this.showHeader = showHeader;
        this.hideAdView = hideAdView;
    }

    private void setupAd() {
        if (destroyAd) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(hideAdView ? View.GONE : View.VISIBLE);
        }
    }

    private void setupViews() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            float expBarY = ((MainActivity) getActivity()).getExpBarBottomY();
            ConstraintLayout.LayoutParams clBoxLayoutParams = (ConstraintLayout.LayoutParams) binding.clBox.getLayoutParams();
            clBoxLayoutParams.setMargins(clBoxLayoutParams.leftMargin, (int) expBarY, clBoxLayoutParams.rightMargin, clBoxLayoutParams.bottomMargin);
            binding.clBox.setLayoutParams(clBoxLayoutParams);
        }

        // The adapter reports taps back to this dialog. selectItem marks the tone by matching ids,
        // so the highlight appears even when selectedTone is a different object from the one in
        // the list.
        RingtoneAdapter adapter = new RingtoneAdapter(this);
        adapter.setItems(tones);
        adapter.selectItem(selectedTone);
        binding.recyclerRingtone.setAdapter(adapter);

        binding.tvCancel.setOnClickListener(this);
        binding.tvDecide.setOnClickListener(this);

        int borderColor = getResources().getColor(R.color.colorPrimaryDark, null);
        int radius = DisplayUtils.dpToPx(12.0F);

        BindingAdapters.setRoundedStroke(binding.tvCancel, borderColor, radius);
        BindingAdapters.setRoundedStroke(binding.tvDecide, borderColor, radius);
        // The title's top corners and the box outline share the default_distance dimension, while
        // the buttons use a 12dp radius.
        float topRadius = getResources().getDimension(R.dimen.default_distance);
        BindingAdapters.setTopRoundedCorners(binding.tvTitle, topRadius);
        BindingAdapters.setRoundedStroke(binding.clBox, getResources().getColor(R.color.colorPrimaryPopup, null), topRadius);
    }

    public void setTones(List<RingtoneEntity> list) {
        tones.clear();
        tones.addAll(list);
    }

    public void setSelectedTone(RingtoneEntity tone) {
        selectedTone = tone;
    }

    @Override
    public void onValueSelected(RingtoneEntity tone) {
        // Taps are ignored while the fragment is detached, because playback needs the activity as
        // its context.
        if (getActivity() == null) {
            return;
        }

        // The choice is replaced before playback, so the buttons later stop this tone's file.
        selectedTone = tone;

        // Preview the chosen ringtone
        AudioPlayer.getInstance2().playFile(getActivity(), selectedTone.getResolvedFilePath());
        isPlaying = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Stops only a preview of the current choice's file; with nothing chosen, it goes
                // straight to the cancel sound.
                if (selectedTone != null) {
                    AudioPlayer.getInstance2().stopIfPlaying(selectedTone.getResolvedFilePath());
                }
                AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);

                isPlaying = false;
                dismiss();
                break;
            case R.id.tvDecide:
                //試聴音を停止
                if (selectedTone != null) {
                    AudioPlayer.getInstance2().stopIfPlaying(selectedTone.getResolvedFilePath());
                }
                AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);

                isPlaying = false;
                dismiss();

                // If nothing was chosen, decide dismisses the dialog without reporting.
                if (selectedTone != null && callbackRef != null && callbackRef.get() != null) {
                    callbackRef.get().onPictureTypeSelected(selectedTone);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PopupAlarmRingtoneBinding.inflate(inflater, container, false);
        setupAd();
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding.adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // A preview that is still running when the dialog pauses is stopped through the shared
        // player.
        if (isPlaying) {
            AudioPlayer.getInstance2().stop();
        }
        super.onPause();
    }
}
