/*
 * Shows a dialog where the user picks which weekdays an alarm repeats on. It keeps the chosen days
 * in a list and recolours the day buttons to match. A caller may seed the list through
 * setSelectedDays before the view is created. bindViews then paints the starting state: an empty
 * list highlights "none", and seven entries highlight "daily". onClick sends day buttons to
 * toggleDay and handles none and daily in bulk, so the list and the colours change together.
 * Decide plays a sound, dismisses and hands the list to the weakly held listener, while cancel
 * dismisses without reporting.
 */
package com.pelrazo.popup.alarmrepetition;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.AlarmRepetitionPopupBinding;
import com.pelrazo.callback.select.PictureListListener;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.alarm.model.Weekday;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class AlarmRepetitionPopup extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "AlarmRepetitionPopup";

    /**
     * These are static, so the colours read in bindViews are shared by every instance of the
     * dialog, and they must be read there before any click handler paints a view.
     */
    private static int selectedColor;
    private static int strokeColor;

    /**
     * Holds the days currently chosen, where an empty list means no repetition and seven entries
     * mean every day; toggleDay adds a day only when it is absent.
     */
    private final List<Weekday> selectedDays = new ArrayList<>();

    /**
     * The listener is held weakly, so the dialog does not keep it alive, and the result is
     * delivered only if the listener still exists when decide is pressed.
     */
    private final WeakReference<PictureListListener> callbackRef;

    private final boolean destroyAd;
    private final boolean showDaily;
    private boolean hideAdView;

    private AlarmRepetitionPopupBinding binding;
    private float strokeWidth;

    /**
     * This form has no listener and loads and shows the ad, so pressing decide reports to nobody.
     */
    public AlarmRepetitionPopup() {
        this(null, false, false, false);
    }

    public AlarmRepetitionPopup(PictureListListener callback, boolean destroyAd,
                                boolean showDaily, boolean hideAdView) {
        callbackRef = new WeakReference<>(callback);
        this.destroyAd = destroyAd;
        this.showDaily = showDaily;
        this.hideAdView = hideAdView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = AlarmRepetitionPopupBinding.inflateAttached(inflater, container, false);
        // setupAd runs before bindViews, and both need the binding assigned just above because
        // they read its views.
        setupAd();
        bindViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ad view is released before the fragment drops its view; in the destroyAd case
        // setupAd has already destroyed it once.
        binding.adView.destroy();
        super.onDestroyView();
    }

    private void applyWhiteBackground(View v) {
        v.setBackgroundColor(Color.WHITE);
        applyStroke(v);
    }

    private void bindViews() {
        // Place the box below the main screen's experience bar
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // The bottom Y is truncated to whole pixels, so 143.7 becomes a 143 margin, and only
            // the top margin changes; any other host activity keeps the layout's own margins.
            float expBarY = ((MainActivity) getActivity()).getExpBarBottomY();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.boxLayout.getLayoutParams();
            params.setMargins(params.leftMargin, (int) expBarY, params.rightMargin, params.bottomMargin);
            binding.boxLayout.setLayoutParams(params);
        }

        // Resources are read here, so the stroke width and both colour fields hold their values
        // only once the view has been created.
        strokeWidth = getResources().getDimension(R.dimen.default_distance);
        selectedColor = getResources().getColor(R.color.colorSelected, null);
        strokeColor = getResources().getColor(R.color.colorStroke, null);

        setClickListeners();
        // Every option gets its outline first, and the branch below then fills only the chosen
        // ones, since applySelectedBackground redraws the stroke after setting the colour.
        applyStrokeToDays();
        // The starting highlight follows the list size. A size of 0 fills none, and 7 calls
        // selectAllDays, which also rebuilds the list in Monday-to-Sunday order. Any other count
        // fills each listed day one by one and leaves daily unfilled.
        if (selectedDays.size() == 0) {
            applySelectedBackground(binding.noneText);
        } else if (selectedDays.size() == 7) {
            selectAllDays();
        } else {
            for (Weekday selectedDay : selectedDays) {
                switch (selectedDay) {
                    case MONDAY:
                        applySelectedBackground(binding.mondayText);
                        break;
                    case TUESDAY:
                        applySelectedBackground(binding.tuesdayText);
                        break;
                    case WEDNESDAY:
                        applySelectedBackground(binding.wednesdayText);
                        break;
                    case THURSDAY:
                        applySelectedBackground(binding.thursdayText);
                        break;
                    case FRIDAY:
                        applySelectedBackground(binding.fridayText);
                        break;
                    case SATURDAY:
                        applySelectedBackground(binding.saturdayText);
                        break;
                    case SUNDAY:
                        applySelectedBackground(binding.sundayText);
                        break;
                }
            }
        }

        int borderColor = getResources().getColor(R.color.colorPrimaryDark, null);
        // The two action buttons get a 12dp radius converted to pixels, while the title and the
        // box are given the same default_distance value that outlines the day buttons.
        float radius = DisplayUtils.dpToPx(12.0F);

        BindingAdapters.setRoundedStroke(binding.cancelText, borderColor, radius);
        BindingAdapters.setRoundedStroke(binding.decideText, borderColor, radius);
        BindingAdapters.setTopRoundedCorners(binding.titleText, this.strokeWidth);
        BindingAdapters.setRoundedStroke(binding.boxLayout, getResources().getColor(R.color.colorPrimaryPopup, null), this.strokeWidth);
    }

    private void setClickListeners() {
        binding.dailyText.setOnClickListener(this);
        binding.mondayText.setOnClickListener(this);
        binding.tuesdayText.setOnClickListener(this);
        binding.wednesdayText.setOnClickListener(this);
        binding.thursdayText.setOnClickListener(this);
        binding.fridayText.setOnClickListener(this);
        binding.saturdayText.setOnClickListener(this);
        binding.sundayText.setOnClickListener(this);
        binding.noneText.setOnClickListener(this);

        binding.cancelText.setOnClickListener(this);
        binding.decideText.setOnClickListener(this);
    }

    /**
     * setBackgroundColor can swap a drawn outline for a plain colour drawable, so each colour
     * change in this class is followed by a call here to draw the stroke again.
     */
    private void applyStroke(View v) {
        BindingAdapters.setRoundedStroke(v, strokeColor, strokeWidth);
    }

    private void applyStrokeToDays() {
        applyStroke(binding.dailyText);
        applyStroke(binding.mondayText);
        applyStroke(binding.tuesdayText);
        applyStroke(binding.wednesdayText);
        applyStroke(binding.thursdayText);
        applyStroke(binding.fridayText);
        applyStroke(binding.saturdayText);
        applyStroke(binding.sundayText);
        applyStroke(binding.noneText);
    }

    private void applySelectedBackground(View v) {
        v.setBackgroundColor(selectedColor);
        applyStroke(v);
    }

    /**
     * Fills daily and all seven days, clears none and redraws every outline. It then replaces the
     * list with the seven days, so the list ends with seven entries whatever it held before.
     */
    private void selectAllDays() {
        setBackgroundColorAll(selectedColor);
        binding.noneText.setBackgroundColor(Color.WHITE);
        applyStrokeToDays();
        selectedDays.clear();
        selectedDays.add(Weekday.MONDAY);
        selectedDays.add(Weekday.TUESDAY);
        selectedDays.add(Weekday.WEDNESDAY);
        selectedDays.add(Weekday.THURSDAY);
        selectedDays.add(Weekday.FRIDAY);
        selectedDays.add(Weekday.SATURDAY);
        selectedDays.add(Weekday.SUNDAY);
    }

    /**
     * Flips one day. Adding a day unfills none and, once the list reaches seven, fills daily; with
     * six days chosen, adding Sunday makes the size 7 and daily lights up. Removing a day blanks
     * it, fills none if the list is now empty, and always unfills daily.
     */
    private void toggleDay(View dayView, Weekday day) {
        if (!selectedDays.contains(day)) {
            selectedDays.add(day);
            dayView.setBackgroundColor(selectedColor);
            applyWhiteBackground(binding.noneText);
            if (selectedDays.size() == 7) {
                applySelectedBackground(binding.dailyText);
            }
        } else {
            selectedDays.remove(day);
            dayView.setBackgroundColor(Color.WHITE);
            if (selectedDays.size() == 0) {
                applySelectedBackground(binding.noneText);
            }
            applyWhiteBackground(binding.dailyText);
        }

        // The day's colour was set directly above, so its outline is redrawn last.
        applyStroke(dayView);
    }

    /**
     * With destroyAd set, no request is made; otherwise an ad is always requested, even when
     * hideAdView keeps the view hidden.
     */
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

    /**
     * This covers daily and the seven days but not none, which every caller colours separately.
     */
    private void setBackgroundColorAll(int color) {
        binding.dailyText.setBackgroundColor(color);
        binding.mondayText.setBackgroundColor(color);
        binding.tuesdayText.setBackgroundColor(color);
        binding.wednesdayText.setBackgroundColor(color);
        binding.thursdayText.setBackgroundColor(color);
        binding.fridayText.setBackgroundColor(color);
        binding.saturdayText.setBackgroundColor(color);
        binding.sundayText.setBackgroundColor(color);
    }

    /**
     * Replaces the contents rather than the list itself, so bindViews and the decide listener keep
     * working on the same list. It must be called before the view is created for the buttons to
     * reflect it.
     */
    public void setSelectedDays(List<Weekday> days) {
        selectedDays.clear();
        selectedDays.addAll(days);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by layout id, so each case needs a matching id in the layout.
        switch (v.getId()) {
            case R.id.tvDecide:
                AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);

                dismiss();

                // The listener receives the live list after the dialog has been dismissed.
                if (callbackRef != null && callbackRef.get() != null) {
                    callbackRef.get().onPictureListLoaded(selectedDays);
                }
                break;
            case R.id.tvCancel:
                AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);

                dismiss();
                break;
            case R.id.tvNone:
                // None unfills daily and every day, redraws their outlines, fills itself and
                // empties the list.
                setBackgroundColorAll(Color.WHITE);
                applyStrokeToDays();
                applySelectedBackground(binding.noneText);
                selectedDays.clear();
                break;
            case R.id.tvDaily:
                selectAllDays();
                break;
            case R.id.tvMonday:
                toggleDay(binding.mondayText, Weekday.MONDAY);
                break;
            case R.id.tvTuesday:
                toggleDay(binding.tuesdayText, Weekday.TUESDAY);
                break;
            case R.id.tvWednesday:
                toggleDay(binding.wednesdayText, Weekday.WEDNESDAY);
                break;
            case R.id.tvThursday:
                toggleDay(binding.thursdayText, Weekday.THURSDAY);
                break;
            case R.id.tvFriday:
                toggleDay(binding.fridayText, Weekday.FRIDAY);
                break;
            case R.id.tvSaturday:
                toggleDay(binding.saturdayText, Weekday.SATURDAY);
                break;
            case R.id.tvSunday:
                toggleDay(binding.sundayText, Weekday.SUNDAY);
                break;
        }
    }
}
