/*
 * Edits one date through three NumberPickers for year, month and day, and returns it through a
 * ValueCallback. setCallbackAndDate must be called before the view is created, because
 * setupPickers reads selectedDate to set each picker's range and starting value. Each picker's
 * change listener writes its value into selectedDate through DateUtils. Year and month changes
 * also recompute the maximum day, so the day picker always matches the month length of the current
 * selection. The decide button dismisses and then hands selectedDate to the callback. The close
 * button only dismisses.
 */
package com.pelrazo.common.popup.user.birthday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.BirthdayPopupBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.DisplayUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pelrazo.ai.R;

public class BirthdayPopup extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "UserBirthdayPopup";

    private BirthdayPopupBinding binding;
    private ValueCallback<Date> listener;
    private Date selectedDate;
    private final boolean noAds;
    private final boolean adsDisabled;
    private final boolean hasBanner;
    private boolean bannerHidden;
    /**
     * Used both as the initial span on each side of the starting year and as the step by which the
     * year range grows.
     */
    private final int yearRange = 10;


    /**
     * With all flags false, setupAd takes the else branch, so the banner is destroyed and hidden.
     */
    public BirthdayPopup() {
        this(false, false, false, false);
    }

    public BirthdayPopup(boolean noAds, boolean adsDisabled, boolean hasBanner, boolean bannerHidden) {
        this.noAds = noAds;
        this.adsDisabled = adsDisabled;
        this.hasBanner = hasBanner;
        this.bannerHidden = bannerHidden;
    }

    private void setupPickers() {
        NumberPicker yearPicker = binding.yearPicker;
        // Wrapping is off, so the wheel stops at min and max instead of jumping from one end to
        // the other; the range grows instead (see yearChangeListener).
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setOnValueChangedListener(yearChangeListener);
        int selectedYear = DateUtils.getYear(selectedDate);
        // For a starting year of 1990, the picker first spans 1980 to 2000.
        yearPicker.setMinValue(selectedYear - yearRange);
        yearPicker.setMaxValue(selectedYear + yearRange);
        yearPicker.setValue(selectedYear);


        NumberPicker monthPicker = binding.monthPicker;
        monthPicker.setOnValueChangedListener(monthChangeListener);
        // The month picker shows 1 to 12, zero-padded to two digits. DateUtils months are
        // zero-based, so getMonth is shifted by +1 here and setMonth by -1 in monthChangeListener.
        monthPicker.setFormatter(value -> String.format(Locale.JAPANESE, "%02d", value));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(DateUtils.getMonth(selectedDate) + 1);

        NumberPicker dayPicker = binding.dayPicker;
        dayPicker.setOnValueChangedListener(dayChangeListener);
        dayPicker.setFormatter(value -> String.format(Locale.JAPANESE, "%02d", value));
        dayPicker.setMinValue(1);
        // The day maximum is set from selectedDate's month before setValue, so the starting day
        // fits the range.
        updateDayMax();
        dayPicker.setValue(DateUtils.getDay(selectedDate));

    }

    NumberPicker.OnValueChangeListener yearChangeListener = (picker, oldVal, newVal) -> {
        selectedDate = DateUtils.setYear(selectedDate, newVal);

        int currentMin = picker.getMinValue();
        int currentMax = picker.getMaxValue();

        // Widen the year range when the selection comes close to either end.
        if (newVal == currentMin + 1) {
            int newMin = currentMin - yearRange;
            picker.setMinValue(newMin);
        } else if (newVal == currentMax - 1) {
            int newMax = currentMax + yearRange;
            picker.setMaxValue(newMax);
        }

        // The year can change the length of February, so the day limit is recomputed here as well
        // as on month changes.
        updateDayMax();
    };

    NumberPicker.OnValueChangeListener monthChangeListener = (picker, oldVal, newVal) -> {
        selectedDate = DateUtils.setMonth(selectedDate, newVal - 1);
        updateDayMax();
    };

    NumberPicker.OnValueChangeListener dayChangeListener = (picker, oldVal, newVal) -> {
        selectedDate = DateUtils.setDay(selectedDate, newVal);
    };

    private void setupAd() {
        // The banner loads only when noAds and adsDisabled are both false and hasBanner is true.
        // Even then, bannerHidden can keep it GONE.
        if (!noAds && !adsDisabled && hasBanner) {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(bannerHidden ? View.GONE : View.VISIBLE);

        } else {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        }
    }

    private void updateDayMax() {
        // Reads the length of the month held in selectedDate, so selectedDate must already hold
        // the new year or month when this runs.
        int maxDay = DateUtils.getDaysInMonth(selectedDate);
        binding.dayPicker.setMaxValue(maxDay);
    }

    private void clampMonthMax() {
        Date currentDate = new Date();
        int currentYear = DateUtils.getYear(currentDate);
        int currentMonth = DateUtils.getMonth(currentDate) + 1;

        int selectedYear = DateUtils.getYear(selectedDate);
        int selectedMonth = binding.monthPicker.getValue();

        if (selectedYear == currentYear && selectedMonth > currentMonth) {
            binding.monthPicker.setMaxValue(currentMonth);
        }
    }

    private void initViews() {
        binding.decideText.setOnClickListener(this);
        binding.closeCard.setOnClickListener(this);

        float radius = getResources().getDimension(R.dimen.default_distance);
        int colorPrimary = getResources().getColor(R.color.colorPrimaryPopup, null);

        BindingAdapters.setRoundedStroke(binding.boxLayout, colorPrimary, radius);
        BindingAdapters.setRoundedRadius(binding.dateLayout, DisplayUtils.dpToPx(2f));


        int colorStroke = getResources().getColor(R.color.colorStroke, null);
        BindingAdapters.setEllipticalCorners(binding.decideText, colorStroke, 0.08719346f, 0.35869566f);
    }

    /**
     * Stores the callback and the starting date. A null date becomes January 1 of the current
     * year; fields that are not set here keep the values from Calendar.getInstance().
     */
    public void setCallbackAndDate(ValueCallback<Date> callback, Date date) {
        this.listener = callback;
        if (date == null) {
            Calendar from = Calendar.getInstance();
            from.set(Calendar.YEAR, from.get(Calendar.YEAR));
            from.set(Calendar.MONTH, Calendar.JANUARY);
            from.set(Calendar.DAY_OF_MONTH, 1);
            selectedDate = from.getTime();
        } else {
            this.selectedDate = date;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before notifying; the callback receives selectedDate as it stands after the
        // last picker change.
        if (id == R.id.tvDecide) {
            AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.ok);
            dismiss();

            if (listener != null) {
                listener.onValueSelected(selectedDate);
            }

        } else if (id == R.id.flClose) {
            AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.cancel);
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BirthdayPopupBinding.inflate(inflater, container, false);
        // Order matters: all three steps need the inflated binding, and setupPickers also needs
        // selectedDate from setCallbackAndDate.
        setupAd();
        initViews();
        setupPickers();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad view on every teardown and clears the callback, so a dismissed popup
        // does not report again.
        binding.adView.destroy();
        listener = null;
        super.onDestroyView();
    }
}
