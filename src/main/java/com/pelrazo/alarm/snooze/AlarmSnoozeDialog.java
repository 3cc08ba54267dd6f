/*
 * Shows a snooze picker popup with a list of six snooze intervals and a three-column grid of six
 * repeat counts, and reports the chosen pair to two weakly held listeners when the decide button
 * is tapped. The dialog is the selection listener for both adapters: picking a value in one list
 * auto-selects the first entry of the other, and the none button clears both. Callers set the
 * initial minute, count and premium state before the view is built, because onCreateView reads
 * those fields in updateAd and setupViews. For free users, the count adapter sends taps on locked
 * counts back to onConfirmed, which opens an upgrade prompt and forwards acceptance to the premium
 * listener.
 */
package com.pelrazo.alarm.snooze;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.PopupAlarmSnoozeBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.callback.select.CostumeSelectListener;
import com.pelrazo.callback.select.OutfitSelectListener;
import com.pelrazo.popup.ConfirmTwoPopup2;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.alarm.model.RepeatCount;
import com.pelrazo.alarm.model.SnoozeDuration;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.custom.GridSpacingDecoration;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.Colors;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;

import pelrazo.ai.R;

public class AlarmSnoozeDialog extends BaseDialogFragment implements View.OnClickListener, CostumeSelectListener, OutfitSelectListener, VoidCallback {

    /**
     * Set through setPremiumListener and null until then; onPremiumConfirmed does nothing while it
     * or its referent is missing.
     */
    private WeakReference<VoidCallback> activityListener;
    public static final String TAG = "AlarmSnoozePopup";
    private PopupAlarmSnoozeBinding binding;
    /**
     * Null means no interval is chosen; the none button sets it back to null and
     * updateConfirmButton checks for it.
     */
    private SnoozeDuration selectedMinute;
    private RepeatCount selectedCount;
    private SnoozeMinuteAdapter minuteAdapter;
    private SnoozeCountAdapter countAdapter;
    /**
     * Held weakly so the dialog does not keep the caller alive; the no-arg constructor stores
     * references to null, so the decide button then skips both callbacks.
     */
    private final WeakReference<CostumeSelectListener> minuteListener;
    private final WeakReference<OutfitSelectListener> countListener;
    /**
     * Read when the count adapter is built; changed by applyPremiumState and by the view model
     * observer.
     */
    private boolean isPremium;
    private boolean isTrial;
    /**
     * Consulted only in the non-premium branch of updateAd, where it hides the banner after the ad
     * is loaded.
     */
    private boolean adsRemoved;

    /**
     * Needed for framework recreation of the fragment; both result listeners end up empty.
     */
    public AlarmSnoozeDialog() {
        this(null, null);
    }

    public AlarmSnoozeDialog(CostumeSelectListener listener1,
                             OutfitSelectListener listener2) {
        this.minuteListener = new WeakReference<>(listener1);
        this.countListener = new WeakReference<>(listener2);
    }

    /**
     * Called from onCreateView once binding exists. It creates both adapters, so anything that
     * uses minuteAdapter or countAdapter must run after it.
     */
    private void setupViews() {

        // Set margin top
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // In MainActivity, the box's top margin becomes the pixel Y that getExpBarBottomY
            // returns; under other hosts the layout's own margin stays.
            float expBarBottomY = ((MainActivity)getActivity()).getExpBarBottomY();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clBox.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, (int) expBarBottomY, layoutParams.rightMargin, layoutParams.bottomMargin);
            binding.clBox.setLayoutParams(layoutParams);
        }

        // Set background for tvSnoozeInterval with rounded top corners
        float cornerRadius = getResources().getDimension(R.dimen.default_distance);
        BindingAdapters.setTopRoundedCorners(binding.tvSnoozeInterval, cornerRadius);

        // Apply rounded corners to clBox
        BindingAdapters.setRoundedStroke(binding.clBox, getResources().getColor(R.color.colorPrimaryPopup, null), cornerRadius);

        // Apply the rounded stroke background to the tvCancel and tvDecide
        int strokeColor = getResources().getColor(R.color.colorPrimaryDark, null);
        // A fixed 12dp radius for the two buttons, separate from the dimension resource used for
        // the box.
        int cornerRadiusPx = DisplayUtils.dpToPx(12); // Convert dp to px
        BindingAdapters.setRoundedStroke(binding.tvCancel, strokeColor, cornerRadiusPx);
        BindingAdapters.setRoundedStroke(binding.tvDecide, strokeColor, cornerRadiusPx);

        // Listeners
        binding.tvCancel.setOnClickListener(this);
        binding.tvDecide.setOnClickListener(this);

        // Create minute adapter
        minuteAdapter = new SnoozeMinuteAdapter(this);

        // Set selected minute
        if (selectedMinute != null)
            minuteAdapter.selectMinute(selectedMinute);

        // Snooze minute recycler
        binding.recyclerSnoozeInterval.setAdapter(minuteAdapter);

        // Snooze time recycler
        binding.recyclerSnoozeTime.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns lay the six counts out as two rows, with 10dp spacing from the decoration.
        binding.recyclerSnoozeTime.addItemDecoration(new GridSpacingDecoration(3, DisplayUtils.dpToPx(10), false));

        // Create count adapter
        countAdapter = new SnoozeCountAdapter(this);

        // Update premium state
        countAdapter.setPremium(isPremium);
        // The dialog is also the paywall listener, so taps on counts locked for free users arrive
        // in onConfirmed. The stored selections are then applied before each adapter is attached,
        // because selectCount and selectMinute only move the index and send no notification.
        countAdapter.setPaywallListener(this);

        // Set selected count
        if (selectedCount != null)
            countAdapter.selectCount(selectedCount);

        // Count recycler
        binding.recyclerSnoozeTime.setAdapter(countAdapter);

        // Set listeners
        binding.tvSnoozeNone.setOnClickListener(this);

        // Update confirm button
        updateConfirmButton();
    }

    /**
     * Runs when the user accepts the upgrade prompt. It closes this dialog before handing control
     * to the premium listener; if no listener is alive, nothing happens and the dialog stays open.
     */
    private void onPremiumConfirmed() {

        // Dismiss and notify listener
        if (activityListener != null && activityListener.get() != null) {
            dismiss();
            activityListener.get().onConfirmed();
        }
    }

    /**
     * Observer for the view model's LiveData: a status of 1 or 2 counts as premium and anything
     * else as free. The ad banner is then refreshed to match.
     */
    private void onPremiumChanged(Integer status) {
        isPremium = (status == 1 || status == 2);
        updateAd();
        minuteAdapter.notifyDataSetChanged();
        minuteAdapter.notifyDataSetChanged();
    }

    /**
     * For premium users the banner is destroyed and hidden. Otherwise every call builds a new ad
     * request, and the banner shows unless adsRemoved is set. It writes through binding, so
     * callers outside onCreateView check binding first.
     */
    private void updateAd() {
        if (isPremium) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        }
        else {
            // Load ads
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(adsRemoved ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Restyles only the none option: it is highlighted exactly when neither an interval nor a
     * count is chosen, which is the state the none button leaves behind.
     */
    private void updateConfirmButton() {
        if (selectedMinute == null && selectedCount == null)
            binding.tvSnoozeNone.setBackgroundColor(Colors.LIGHT_PINK);
        else
            binding.tvSnoozeNone.setBackgroundColor(Color.WHITE); // Reset background

        // Apply rounded stroke background
        BindingAdapters.setRoundedStroke(binding.tvSnoozeNone, Colors.PINK, DisplayUtils.dpToPx(12));
    }

    /**
     * Paywall callback from the count adapter. For free users it plays the alert sound and shows a
     * two-button prompt whose confirm action runs onPremiumConfirmed; for premium users it does
     * nothing.
     */
    @Override
    public void onConfirmed() {
        if (!isPremium) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.alert);
            ConfirmTwoPopup2 confirmPopup = new ConfirmTwoPopup2(
                    getString(R.string.text_paid_member),
                    () -> onPremiumConfirmed()
            );
            confirmPopup.setMessage(getString(R.string.message_free_member_can_only_choose_once));
            confirmPopup.show(getChildFragmentManager(), "ConfirmTwoPopup");
        }
    }

    /**
     * Takes effect in the list only when setupViews runs, so call it before the dialog is shown.
     */
    public void setMinute(SnoozeDuration snoozeDuration) {
        selectedMinute = snoozeDuration;
    }

    public void setCount(RepeatCount repeatCnt) {
        selectedCount = repeatCnt;
    }

    public void setPremiumListener(VoidCallback listener) {
        activityListener = new WeakReference<>(listener);
    }

    /**
     * May run before the view exists: the binding and countAdapter checks skip the UI work, and
     * onCreateView uses the stored flags later. adsRemoved is stored after updateAd runs, so a new
     * value changes the banner only on the next updateAd call.
     */
    public void applyPremiumState(boolean isPremium, boolean isTrial, boolean isPurchased) {
        this.isPremium = isPremium;
        this.isTrial = isTrial;

        // Update ads
        if (binding != null) {
            updateAd();
        }

        if (countAdapter != null)
            countAdapter.setPremium(isPremium);

        adsRemoved = isPurchased;
    }

    /**
     * The observer is registered after onCreateView has created minuteAdapter, which
     * onPremiumChanged touches. It is tied to the view lifecycle, so it stops when the view is
     * destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observe viewmodel
        // Set observer
        MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        viewModel.getCurrentTab().observe(getViewLifecycleOwner(), this::onPremiumChanged);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the dialog without calling either result listener.
        if (id == R.id.tvCancel) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
            dismiss();
        }
        else if (id == R.id.tvDecide) {
            // Dismisses first, then reports both values. Either value may be null if the none
            // button was the last action.
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
            dismiss();

            // If minuteListener
            if (minuteListener != null && minuteListener.get() != null)
                minuteListener.get().onCostumeSelected(selectedMinute);

            // If countListener
            if (countListener != null && countListener.get() != null)
                countListener.get().onOutfitSelected(selectedCount);
        }
        else if (id == R.id.tvSnoozeNone) {
            // Clearing both fields and both adapters together keeps the none highlight in step
            // with the two lists.
            selectedMinute = null;
            minuteAdapter.clearSelection();
            selectedCount = null;
            countAdapter.clearSelection();
            updateConfirmButton();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated before updateAd and setupViews because both write through binding.
        binding = PopupAlarmSnoozeBinding.inflate(inflater, container, false);

        // Initialize ads
        updateAd();

        // Setup views
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Releases the banner before the view hierarchy is torn down.
        binding.adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onCostumeSelected(SnoozeDuration snoozeDuration) {
        // If no count is chosen yet, picking an interval selects the first count, ONE, so the
        // decide button reports a pair. selectFirst does not call the listener, so this never
        // bounces into onOutfitSelected.
        selectedMinute = snoozeDuration;
        if (selectedCount == null)
            selectedCount = countAdapter.selectFirst();
        updateConfirmButton();
    }

    @Override
    public void onOutfitSelected(RepeatCount repeatCount) {
        selectedCount = repeatCount;
        // Mirror of onCostumeSelected: choosing a count first pulls in the first interval, FIVE.
        if (selectedMinute == null)
            selectedMinute = minuteAdapter.selectFirst();
        updateConfirmButton();
    }
}
