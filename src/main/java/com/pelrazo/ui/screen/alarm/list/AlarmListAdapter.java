/*
 * Shows the alarms as a list sorted by ringing time and binds each alarm to one row. Taps on a
 * row, on its delete icon and on its switch go to three callbacks supplied by the owner. setAlarms
 * replaces the whole list. removeAlarm and updateAlarm find one row by alarm id and notify only
 * that position. When the adapter leaves its RecyclerView, it drops all three callbacks.
 */
package com.pelrazo.ui.screen.alarm.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.binding.AlarmItemBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.alarm.model.Weekday;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pelrazo.ai.R;

public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.AlarmViewHolder> {

    /**
     * The row, edit and switch callbacks are set once in the constructor and cleared in
     * onDetachedFromRecyclerView.
     */
    private ValueCallback<Alarm> onRowClickListener;
    private ValueCallback<Alarm> onEditClickListener;
    private ValueCallback<Alarm> onSwitchClickListener;
    /**
     * The adapter owns this list object for its whole life; setAlarms refills it rather than
     * replacing it, so a reference taken from getAlarms stays current.
     */
    private List<Alarm> alarms = new ArrayList<>();

    public AlarmListAdapter(
            @NonNull ValueCallback<Alarm> onRowClickListener,
            @NonNull ValueCallback<Alarm> onEditClickListener,
            @NonNull ValueCallback<Alarm> onSwitchClickListener) {
        this.onRowClickListener = onRowClickListener;
        this.onEditClickListener = onEditClickListener;
        this.onSwitchClickListener = onSwitchClickListener;
    }

    private void onSwitchClicked(Alarm alarm, View view) {
        onSwitchClickListener.onValueSelected(alarm);
    }

    /**
     * Only the first entry whose id equals the given alarm's id is removed, and nothing happens
     * when no id matches. The given alarm's getAlarmId must be non-null, because equals is called
     * on it.
     */
    public void removeAlarm(Alarm alarm) {
        for (int i = 0; i < alarms.size(); i++) {
            if (alarm.getAlarmId().equals(alarms.get(i).getAlarmId())) {
                alarms.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy; the fragment reads its size to decide the empty
     * state and the paid-limit popup.
     */
    public List<Alarm> getAlarms(){
        return this.alarms;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        AlarmItemBinding binding = AlarmItemBinding.inflateWithParent(inflater, parent, false);
        return new AlarmViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        // Holders are recycled, so every bind rewires the listeners; each lambda must capture the
        // alarm now at this position, not one from an earlier bind.
        Alarm alarm = alarms.get(position);
        holder.bind(alarm);
        if (onRowClickListener != null) {
            holder.bindRowListener(onRowClickListener, alarm);
        }
        if (onEditClickListener != null) {
            holder.bindEditListener(onEditClickListener, alarm);
        }

        // Unlike the two listeners above, the switch listener is set with no null check and always
        // goes through onSwitchClicked.
        holder.binding.ivEnable.setOnClickListener(v -> onSwitchClicked(alarm, v));
    }


    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public void setAlarms(List<Alarm> newAlarms) {
        // The caller's list is sorted in place before it is copied, so the caller sees the new
        // order too. The parsed "HH:mm" times are compared, so "07:30" sorts before "21:00".
        Collections.sort(newAlarms, (alarm, alarm2) -> {
            Date d1 = DateUtils.parseDate(alarm.getRingingTime(), "HH:mm");
            Date d2 = DateUtils.parseDate(alarm2.getRingingTime(), "HH:mm");

            return d1.compareTo(d2);
        });
        // notifyDataSetChanged is used because sorting can move any row, so no single-item
        // notification fits.
        this.alarms.clear();
        this.alarms.addAll(newAlarms);
        notifyDataSetChanged();
    }

    /**
     * Only the available flag is copied onto the existing entry with the same id; every other
     * field of the passed alarm is ignored.
     */
    public void updateAlarm(Alarm alarm) {
        for (int i = 0; i < alarms.size(); i++) {
            if (alarm.getAlarmId().equals(alarms.get(i).getAlarmId())) {
                alarms.get(i).setAvailable(alarm.getAvailable());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Clearing the callbacks means the adapter no longer holds the fragment's method references
     * after it leaves the view.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (onRowClickListener != null) {
            onRowClickListener = null;
        }
        if (onEditClickListener != null) {
            onEditClickListener = null;
        }
        if (onSwitchClickListener != null) {
            onSwitchClickListener = null;
        }

        super.onDetachedFromRecyclerView(recyclerView);
    }

    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        private AlarmItemBinding binding;

        public AlarmViewHolder(AlarmItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The 16dp corner radius is converted to pixels and applied once per holder, not on
            // every bind.
            BindingAdapters.setRoundedRadius(binding.alarmBox, DisplayUtils.dpToPx(16.0F));
        }

        public void bind(Alarm alarm) {
            binding.tvTime.setText(alarm.getRingingTime());
            binding.tvName.setText(alarm.getAlarmName());
            binding.tvRepetition.setText(Weekday.formatDays(alarm.getRepetition()));

            // A gift alarm (alarmGift 1) shows the present icon in place of the switch. INVISIBLE
            // keeps the switch's space in the layout, so rows line up either way.
            if(alarm.getAlarmGift()==1) {
                binding.ivEnable.setVisibility(View.INVISIBLE);
                binding.ivPresent.setVisibility(View.VISIBLE);
            }
            else {
                binding.ivEnable.setVisibility(View.VISIBLE);
                binding.ivPresent.setVisibility(View.INVISIBLE);
            }

            // Only the value 1 shows the on image; 0 or any other value shows off.
            if(alarm.getAvailable() == 1)
                binding.ivEnable.setImageResource(R.drawable.ic_switch_on);
            else
                binding.ivEnable.setImageResource(R.drawable.ic_switch_off);
        }

        /**
         * The callback the adapter calls "edit" is attached to the ivDelete view; the fragment
         * passes showDeleteConfirm here.
         */
        public void bindEditListener(@NonNull ValueCallback<Alarm> listener, Alarm alarm) {
            binding.ivDelete.setOnClickListener(v -> listener.onValueSelected(alarm));
        }

        public void bindRowListener(@NonNull ValueCallback<Alarm> listener, Alarm alarm) {
            binding.alarmBox.setOnClickListener(v -> listener.onValueSelected(alarm));
        }
    }
}
