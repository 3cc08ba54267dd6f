/*
 * Adapter for the repeat-count grid: a fixed list of six counts, with one row highlighted at
 * selectedPosition. Taps go through onItemClicked, which lets free users pick only position 0 and
 * sends their other taps to the paywall callback; premium users may pick any row. A successful
 * pick repaints the old and new rows and reports the count to the weakly held selection listener.
 * The host can change the highlight through selectCount, selectFirst and clearSelection without
 * triggering that listener.
 */
package com.pelrazo.alarm.snooze;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.binding.ItemAlarmSnoozeTimesBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.callback.select.OutfitSelectListener;
import com.pelrazo.alarm.model.RepeatCount;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.Colors;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SnoozeCountAdapter extends RecyclerView.Adapter<SnoozeCountAdapter.SnoozeCountViewHolder>{

    /**
     * Read at click time, so a setPremium change applies from the next tap.
     */
    private boolean isPremium;
    private WeakReference<VoidCallback> paywallListener;

    // Instance property
    private List<RepeatCount> counts = new ArrayList<>();
    private WeakReference<OutfitSelectListener> selectionListener;
    /**
     * -1 means no row is highlighted; any other value is an index into counts.
     */
    private int selectedPosition = -1;

    // Constructor
    public SnoozeCountAdapter(OutfitSelectListener listener) {
        selectionListener = new WeakReference<>(listener);

        // List order fixes the positions: ONE is position 0, the only row a free user can pick and
        // the row selectFirst returns.
        counts.add(RepeatCount.ONE);
        counts.add(RepeatCount.TWO);
        counts.add(RepeatCount.THREE);
        counts.add(RepeatCount.FIVE);
        counts.add(RepeatCount.SEVEN);
        counts.add(RepeatCount.TEN);
    }

    /**
     * Re-tapping the highlighted row does nothing. The listener is called before the new row is
     * repainted.
     */
    private void onItemClicked(int position, RepeatCount movableCostume, View view) {

        // True when the tap is allowed, either because the user is premium or because it is the
        // first row. Example: a free user taps SEVEN at position 4; 4 < 1 is false, so the paywall
        // listener fires and the selection stays put.
        boolean isNotPremiumFeature = (isPremium || position < 1);

        // Check premium feature
        if (isNotPremiumFeature) {
            // Update selected position
            if (selectedPosition != position) {

                // Notify change in previous slot
                if (selectedPosition != -1) notifyItemChanged(selectedPosition);

                // Store current position
                selectedPosition = position;

                // If listener is set, notify about the selected count
                if (selectionListener != null && selectionListener.get() != null)
                    selectionListener.get().onOutfitSelected(movableCostume);

                // Notify change in current slot
                notifyItemChanged(selectedPosition);
            }
        }
        else {
            // Notify paywall listener
            if (paywallListener != null && paywallListener.get() != null)
                paywallListener.get().onConfirmed();
        }
    }

    /**
     * Repaints the previously highlighted row; the selection listener is not told.
     */
    public void clearSelection() {
        int temp = selectedPosition;
        selectedPosition = -1;
        notifyItemChanged(temp);
    }

    @Override
    public int getItemCount() {
        return counts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SnoozeCountViewHolder holder, int position) {
        RepeatCount cnt = counts.get(position);
        holder.bind(cnt, position == selectedPosition);
        // Recycled holders get the click handler again on each bind. The captured position stays
        // correct because the list never changes after construction.
        holder.binding.layout.setOnClickListener(view -> onItemClicked(position, cnt, view));
    }

    @NonNull
    @Override
    public SnoozeCountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout using binding
        ItemAlarmSnoozeTimesBinding binding = ItemAlarmSnoozeTimesBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new SnoozeCountViewHolder(binding);
    }

    // SnoozeCountViewHolder class
    static class SnoozeCountViewHolder extends RecyclerView.ViewHolder {
        private ItemAlarmSnoozeTimesBinding binding;

        public SnoozeCountViewHolder(ItemAlarmSnoozeTimesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Selected rows get the light pink fill and the others white, and then the pink 12dp
         * rounded stroke is applied.
         */
        public void bind(RepeatCount cnt, boolean isSelected) {
            binding.snoozeTimes.setText(cnt.getLabel());

            // Set highlighted background if selected
            if (isSelected) {
                binding.layout.setBackgroundColor(Colors.LIGHT_PINK);
            } else {
                binding.layout.setBackgroundColor(Color.WHITE); // Reset background
            }

            // Apply rounded stroke background
            BindingAdapters.setRoundedStroke(binding.layout, Colors.PINK, DisplayUtils.dpToPx(12));
        }
    }

    /**
     * Highlights row 0 and repaints only that row, without calling the selection listener. The
     * dialog calls it only when no count is chosen yet. It returns null only for an empty list,
     * which the constructor never leaves.
     */
    public RepeatCount selectFirst() {
        if (counts.size() > 0) {
            selectedPosition = 0;
            notifyItemChanged(selectedPosition);
            return counts.get(0);
        }
        return null;
    }

    public void setPaywallListener(VoidCallback listener) {
        this.paywallListener = new WeakReference<>(listener);
    }

    /**
     * Moves the highlight to the matching count without notifying, so the change is visible only
     * on the next bind. A null or unlisted value leaves the selection unchanged.
     */
    public void selectCount(RepeatCount cnt) {
        if (cnt == null) {
            return;
        }

        for (int i = 0; i < counts.size(); i++) {
            RepeatCount c = counts.get(i);
            if (cnt.equals(c)) {
                selectedPosition = i;
                return;
            }
        }
    }

    /**
     * Rebinds every row.
     */
    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
        notifyDataSetChanged();
    }
}
