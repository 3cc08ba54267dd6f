/*
 * Adapter for the snooze-interval list: six fixed SnoozeDuration values, FIVE through THIRTY, with
 * one row highlighted at selectedPosition. It follows the same selection flow as the count adapter
 * but has no premium gate, so any row can be picked. A tap on a new row repaints the old and new
 * rows and reports the duration to the weakly held listener. The host can change the highlight
 * through selectMinute, selectFirst and clearSelection without calling that listener.
 */
package com.pelrazo.alarm.snooze;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.binding.ItemAlarmSnoozeIntervalBinding;
import com.pelrazo.callback.select.CostumeSelectListener;
import com.pelrazo.alarm.model.SnoozeDuration;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.Colors;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SnoozeMinuteAdapter extends RecyclerView.Adapter<SnoozeMinuteAdapter.SnoozeMinuteViewHolder> {

    // Instance property
    private List<SnoozeDuration> minutes = new ArrayList<>();
    /**
     * -1 means nothing is highlighted; any other value is an index into minutes.
     */
    private int selectedPosition = -1;
    private WeakReference<CostumeSelectListener> listener;

    // Constructor
    public SnoozeMinuteAdapter(CostumeSelectListener listener) {
        this.listener = new WeakReference<>(listener);

        // Order sets the positions; FIVE at position 0 is the value selectFirst picks.
        minutes.add(SnoozeDuration.FIVE);
        minutes.add(SnoozeDuration.TEN);
        minutes.add(SnoozeDuration.FIFTEEN);
        minutes.add(SnoozeDuration.TWENTY);
        minutes.add(SnoozeDuration.TWENTY_FIVE);
        minutes.add(SnoozeDuration.THIRTY);
    }

    /**
     * Re-tapping the highlighted row is ignored. Example: with TEN at position 1 selected, tapping
     * TWENTY at position 3 repaints row 1, sets the position to 3, reports TWENTY, then repaints
     * row 3.
     */
    private void onItemClicked(int position, SnoozeDuration minute, View view) {
        // Update selected position
        if (selectedPosition != position) {

            // Notify change in previous slot
            if (selectedPosition != -1) notifyItemChanged(selectedPosition);

            // Store current position
            selectedPosition = position;

            // Notify listener of the selected minute
            if (listener != null && listener.get() != null)
                listener.get().onCostumeSelected(minute);

            // Notify change in current slot
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Repaints the previously highlighted row without telling the listener.
     */
    public void clearSelection() {
        int temp = selectedPosition;
        selectedPosition = -1;
        notifyItemChanged(temp);
    }

    @Override
    public int getItemCount() {
        return minutes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SnoozeMinuteViewHolder holder, int position) {
        SnoozeDuration minute = minutes.get(position);
        holder.bind(minute, position == selectedPosition);
        // The click handler is attached again on every bind because holders are recycled; the
        // fixed list keeps the captured position correct.
        holder.binding.layout.setOnClickListener(view -> onItemClicked(position, minute, view));
    }

    @NonNull
    @Override
    public SnoozeMinuteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout using binding
        ItemAlarmSnoozeIntervalBinding binding = ItemAlarmSnoozeIntervalBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        return new SnoozeMinuteViewHolder(binding);
    }

    /**
     * Highlights row 0 without calling the listener. The dialog uses it only when no interval is
     * chosen, so no old row needs repainting.
     */
    public SnoozeDuration selectFirst() {
        if (minutes.size() > 0) {
            selectedPosition = 0;
            notifyItemChanged(selectedPosition);
            return minutes.get(0);
        }
        return null;
    }

    /**
     * Only moves the index, so it has to run before the adapter is attached for the highlight to
     * show. A null or unlisted value leaves the selection unchanged.
     */
    public void selectMinute(SnoozeDuration minute) {

        if (minute == null) {
            return;
        }

        for (int i = 0; i < minutes.size(); i++) {
            SnoozeDuration d = minutes.get(i);
            if (minute.equals(d)) {
                selectedPosition = i;
                return;
            }
        }
    }

    // SnoozeMinuteViewHolder class
    static class SnoozeMinuteViewHolder extends RecyclerView.ViewHolder {
        private ItemAlarmSnoozeIntervalBinding binding;

        public SnoozeMinuteViewHolder(ItemAlarmSnoozeIntervalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Light pink fill marks the selected row and white marks the others, and then the pink
         * 12dp rounded stroke is applied.
         */
        public void bind(SnoozeDuration minute, boolean isSelected) {
            binding.snoozeInterval.setText(minute.getLabel());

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
}
