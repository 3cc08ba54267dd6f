/*
 * Lists the voices of one character group as tappable rows inside a header of
 * VoiceGroupListAdapter. Each row shows a lock, a rank icon or neither, is coloured by the voice's
 * selectable flag, and on a tap asks the parent for a prompt, a preview, or a toggle that also
 * marks its group as selected. The multi-select flag is read at bind time, so a change shows on
 * the next bind.
 */
package com.pelrazo.alarm.voice;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.binding.ItemAlarmVoiceBinding;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.Colors;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoiceItemAdapter extends RecyclerView.Adapter<VoiceItemAdapter.VoiceItemViewHolder> {
    private List<ContentsEntity> voices;
    private boolean multiSelect = false;
    /**
     * Weak, so rows stop reacting once the parent adapter is collected.
     */
    private WeakReference<VoiceGroupListAdapter> parentRef;
    /**
     * The header position, handed back through setSelectedGroup when a row in this group is
     * toggled.
     */
    private int groupIndex;

    public VoiceItemAdapter(VoiceGroupListAdapter parent, List<ContentsEntity> voices, int groupIndex) {
        this.parentRef = new WeakReference<>(parent);
        this.voices = voices;
        this.groupIndex = groupIndex;
    }

    public void setVoices(List<ContentsEntity> voices) {
        this.voices = voices;
        // Replaces the list and rebinds every row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceItemViewHolder holder, int position) {
        // The parent may be null here if it was collected; onItemClick then ignores the tap.
        ContentsEntity voice = voices.get(position);
        // pass groupIndex to VoiceItemViewHolder.bind so ViewHolder will sync adapter-level selected index
        holder.bind(voice, parentRef.get(), groupIndex, multiSelect);
    }

    @NonNull
    @Override
    public VoiceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAlarmVoiceBinding binding = ItemAlarmVoiceBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new VoiceItemViewHolder(binding);
    }

    public void setMultiSelect(boolean multi) {
        this.multiSelect = multi;
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    static class VoiceItemViewHolder extends RecyclerView.ViewHolder {
        private ItemAlarmVoiceBinding binding;

        public VoiceItemViewHolder(ItemAlarmVoiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        // ربط بيانات الصوت بالعنصر
        public void bind(ContentsEntity voice, VoiceGroupListAdapter parent, Integer groupIndex, boolean multiSelect) {
            binding.voiceText.setText(voice.getName());
            // A row is active when multi-select is on, or the voice is type one or bought.
            // Inactive rows show the lock, and a tap on them goes to the paid-feature prompt.
            boolean active = multiSelect || voice.isContentsTypeOne() || voice.isBought();
            // An active featured voice shows the rank icon, an active plain voice shows neither
            // icon, and an inactive voice shows the lock.
            if (active) {
                if (voice.isFeatured()) {
                    binding.lockIcon.setVisibility(View.INVISIBLE);
                    binding.rankIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.lockIcon.setVisibility(View.INVISIBLE);
                    binding.rankIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                binding.lockIcon.setVisibility(View.VISIBLE);
                binding.rankIcon.setVisibility(View.INVISIBLE);
            }
            // The background follows the current flag on the shared entity.
            applyCheckedStyle(voice.isSelectable());

            // active is captured when the row binds, so a tap uses that value even if premium
            // state changed since.
            binding.layout.setOnClickListener(v -> {
                onItemClick(parent, active, voice, groupIndex, v);
            });
        }

        // دالة لتحديث الستايل
        private void applyCheckedStyle(boolean isSelectable) {
            if (isSelectable) {
                binding.layout.setBackgroundColor(Colors.LIGHT_PINK);
            } else {
                binding.layout.setBackgroundColor(Color.WHITE);
            }
            BindingAdapters.setRoundedStroke(
                    binding.getRoot(),
                    Colors.PINK,
                    DisplayUtils.dpToPx(12f)
            );
        }

        private void onItemClick(VoiceGroupListAdapter parent, boolean active, final ContentsEntity voice, Integer groupIndex, View v) {
            // Taps are dropped once the parent is gone.
            if (parent == null) return;

            if (active) {
                // الصوت يتطلب رتبة أعلى
                if (voice.isFeatured()) {
                    // Featured voices always lead to the rank prompt, even when active.
                    parent.onRankingRequired();
                } else {
                    // إذا نقر المستخدم عن صوت تم تحديده فقط فهو يرغب في الإستماع إليه
                    if (voice.isSelectable() && !parent.isRandomAvailable()) {
                        parent.onVoicePreviewRequested(voice);
                    } else {
                        // تحديد أو إلغاء تحديد الصوت
                        boolean newValue = !voice.isSelectable();
                        voice.setSelectable(newValue);
                        applyCheckedStyle(newValue);
                        parent.onVoiceSelected(voice);

                        // Runs after onVoiceSelected so that the previously selected group's row
                        // is refreshed and this group is recorded.
                        parent.setSelectedGroup(groupIndex);
                    }
                }
            } else {
                // Inactive rows, meaning not bought, not type one and no multi-select, go to the
                // paid prompt.
                parent.onPaidFeatureRequested();
            }
        }
    }
}
