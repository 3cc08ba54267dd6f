/*
 * Groups a flat voice list by character id into AlarmSetting groups, one header row each holding a
 * nested VoiceItemAdapter, plus a trailing random-choice row when owned by AlarmVoicePopup. The
 * constructor sets the mode: main-popup mode keeps a single checked voice, and random mode checks
 * every loaded voice and collects all checked ones. Checked state lives on the ContentsEntity
 * objects through setSelectable, so both popups, this adapter and the nested adapters all see the
 * same flags. Row taps arrive from VoiceItemAdapter and are forwarded to whichever popup owns the
 * adapter.
 */
package com.pelrazo.alarm.voice;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.binding.GroupHeaderBinding;
import com.pelrazo.binding.ItemAlarmVoiceBinding;
import com.pelrazo.alarm.model.AlarmSetting;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.Colors;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class VoiceGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Groups are ordered by the first appearance of their character id in the input.
     */
    private List<AlarmSetting> groups = new ArrayList<>();
    // المصفوفة الرئيسية التي تحتوي على بيانات الأصوات
    private List<ContentsEntity> allVoices = new ArrayList<>();
    // فهرس المجموعة المحددة
    private int selectedGroupIndex = 0;
    // التحكم فيما إذا كان يمكن تحديد اكثر من صوت
    private boolean multiSelect = false;
    // بيانات النافذة الحالية
    private WeakReference<AlarmVoicePopup> popupRef;
    private WeakReference<AlarmVoiceRandomPopup> randomPopupRef;
    private boolean expandAll;

    // عند وجود متغير فإننا نحتاج إلى إعادة تحميل تام
    private boolean fullRefreshPending;
    // إمكانية الإعتماد على الإختيار العشوائي
    private boolean randomAvailable = true;
    // آخر قائمة أصوات تم إنشاؤها
    VoiceItemAdapter currentVoiceAdapter;

    /**
     * Main-popup mode starts with per-group clearing and partial refreshes.
     */
    public VoiceGroupListAdapter(AlarmVoicePopup popup) {
        this.popupRef = new WeakReference<>(popup);
        fullRefreshPending = false;
    }

    /**
     * Random mode starts with a full refresh pending.
     */
    public VoiceGroupListAdapter(AlarmVoiceRandomPopup popup) {
        this.randomPopupRef = new WeakReference<>(popup);
        fullRefreshPending = true;
    }

    public void setVoices(List<ContentsEntity> voices) {
        // Groups are rebuilt from scratch on every call.
        groups.clear();

        // حفظ القائمة الرئيسية
        allVoices.clear();
        allVoices.addAll(voices);
        // تعبئة المجموعات
        for (ContentsEntity voice : voices) {
            // في نافذة الإختيار العشوائي يتم تحديد كل الأصوات
            if (randomPopupRef != null) {
                // In random mode, every loaded voice is marked checked; this changes the shared
                // entity objects the popups also hold.
                voice.setSelectable(true);
            }

            boolean exists = false;
            for (AlarmSetting group : groups) {
                // A linear search over existing groups, matched on title against character id.
                // Voices (c1, A), (c2, B), (c1, C) give groups c1: [A, C] and c2: [B].
                if (group.getTitle().equals(voice.getCharacterId())) {
                    exists = true;
                    group.getDays().add(voice);
                    break;
                }
            }
            if (!exists) {
                AlarmSetting newGroup = new AlarmSetting(voice.getCharacterId(), voice.getCharacterName());
                newGroup.getDays().add(voice);
                groups.add(newGroup);
            }
        }
        if (currentVoiceAdapter != null) {
            // في حالة إعادة تعبئة البيانات فنحتاج إلى تحديث المجموعات التابعة
            currentVoiceAdapter.setVoices(allVoices);
        }
    }

    public boolean isRandomAvailable() {
        return randomAvailable;
    }

    public void setSelectedGroup(Integer groupIndex) {
        // The first call after a multi or empty selection rebinds every row once and then returns
        // to single-row refreshes.
        if (fullRefreshPending) {
            fullRefreshPending = false;
            notifyDataSetChanged();
        } else {
            // Refreshes the row of the group selected before this tap. The non-null payload lets
            // the item animator update that row in place. Only then is the new index stored.
            notifyItemChanged(selectedGroupIndex, new Object());
        }
        this.selectedGroupIndex = groupIndex;
    }

    public void onVoiceSelected(final ContentsEntity voice) {
        List<ContentsEntity> selected = new ArrayList<>();

        if (popupRef != null) {
            // Main-popup mode keeps exactly one checked voice. If A in group 0 is checked and D in
            // group 1 is tapped, A is cleared, D is forced checked, and [D] is sent.
            if (fullRefreshPending) {
                for (AlarmSetting g : groups) {
                    for (ContentsEntity v : g.getDays()) {
                        if (v.isSelectable()) {
                            v.setSelectable(false);
                        }
                    }
                }
            } else {
                AlarmSetting selectedGroup = groups.get(selectedGroupIndex);
                for (ContentsEntity v : selectedGroup.getDays()) {
                    if (v.isSelectable()) {
                        v.setSelectable(false);
                    }
                }
            }

            voice.setSelectable(true);
            selected.add(voice);

        } else {
            // Random mode collects every checked voice across all groups, not just the tapped
            // group.
            for (ContentsEntity g : allVoices) {
                if (g.isSelectable()) {
                    selected.add(g);
                }
            }

            // With three voices checked this is true; with two it is false, and VoiceItemAdapter
            // then turns taps on checked voices into previews instead of unchecks.
            randomAvailable = (selected.size() > 2);
        }

        // إرسال الاختيارات إلى الأب
        if (popupRef != null) {
            // The popup gets the new list first and then previews the tapped voice, which plays
            // only if it ended up checked.
            popupRef.get().applySelectedVoices(selected);
            popupRef.get().playVoicePreview(voice);
        } else if (randomPopupRef != null) {
            randomPopupRef.get().updateSelectedVoices(selected);
            randomPopupRef.get().playVoicePreview(voice);
        }
    }

    /**
     * The rank prompt is routed to whichever popup owns this adapter.
     */
    public void onRankingRequired() {
        if (popupRef != null) {
            popupRef.get().showPremiumPrompt(false);
        } else if (randomPopupRef != null) {
            randomPopupRef.get().showPremiumPrompt(false);
        }
    }

    /**
     * The paid prompt is routed to whichever popup owns this adapter.
     */
    public void onPaidFeatureRequested() {
        if (popupRef != null) {
            popupRef.get().showPremiumPrompt(true);
        } else if (randomPopupRef != null) {
            randomPopupRef.get().showPremiumPrompt(true);
        }
    }

    /**
     * Preview-only taps skip all selection changes.
     */
    public void onVoicePreviewRequested(final ContentsEntity voice) {
        if (popupRef != null) {
            popupRef.get().playVoicePreview(voice);
        } else if (randomPopupRef != null) {
            randomPopupRef.get().playVoicePreview(voice);
        }
    }

    /**
     * The extra slot is the random row, which only the main popup shows.
     */
    @Override
    public int getItemCount() {
        // زر الإختيار العشوائي يظهر في النافذة الرئيسية فقط
        return popupRef != null
                ? groups.size() + 1
                : groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just after the last group is the random row. With 3 groups, positions 0 to
        // 2 are headers and 3 is the random row; in random mode that position is never requested.
        if (position == groups.size()) return 2;
        return 1;
    }

    /**
     * تحديث الأصوات التي يجب أن يتم التحقق منها من خلال ما تحتوي عليه المصفوفة الرئيسية
     * @param selected يمكن أن يكون الصوت واحد أو أكثر لأنه مستخدم فيما إذا كان هناك دعم لأكثر من صوت
     */
    public void updateSelection(List<ContentsEntity> selected) {
        // Every voice is cleared, and the group holding the matching id becomes
        // selectedGroupIndex. The voice is re-checked only if it is type one, bought, or
        // multi-select is on, so a locked pick for a free user moves the group index but leaves
        // nothing checked.
        if (selected.size() == 1) {
            for (int i = 0; i < groups.size(); i++) {
                AlarmSetting group = groups.get(i);
                ContentsEntity selectedOne = selected.get(0);
                // نقوم بحذف أي تحديد قائم مسبقا
                for (ContentsEntity voice : group.getDays()) {
                    voice.setSelectable(false);

                    if (selectedOne.getId().equals(voice.getId())) {
                        this.selectedGroupIndex = i;
                        if (voice.isContentsTypeOne() || voice.isBought() || multiSelect) {
                            voice.setSelectable(true);
                        }
                    }
                }
            }
        } else if (selected.size() > 1) {
            // In the main popup, the continue clears every voice and checks none, so a multi-voice
            // selection shows only the highlighted random row. In random mode, the matching voices
            // are re-checked unless they are featured.
            fullRefreshPending = true;
            for (ContentsEntity voice : allVoices) {
                // نقوم بحذف أي تحديد قائم مسبقا
                voice.setSelectable(false);

                // التحديد المتعدد يطبق فقط في نافذة الإختيار العشوائي
                if (popupRef != null) {
                    continue;
                }

                for (ContentsEntity selectedOne : selected) {
                    if (selectedOne.getId().equals(voice.getId())
                            // استبعاد الأصوات التي تتطلب رتبة أعلى
                            && !voice.isFeatured()) {
                        voice.setSelectable(true);
                    }
                }
            }
        } else if (selected.size() == 0) {
            // With no selection, the first loaded voice is checked, so at least one voice must be
            // loaded before an empty list is passed.
            fullRefreshPending = true;
            for (ContentsEntity voice : allVoices) {
                voice.setSelectable(false);
            }

            allVoices.get(0).setSelectable(true);
        }
        // A full rebind is needed because the nested adapters are recreated when headers bind.
        notifyDataSetChanged();
    }

    /**
     * Only the last-bound nested adapter is updated immediately; the others get the flag when
     * their headers next bind.
     */
    public void setMultiSelect(boolean multi) {
        this.multiSelect = multi;
        if (this.currentVoiceAdapter != null) {
            this.currentVoiceAdapter.setMultiSelect(multi);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupHeaderViewHolder) {
            GroupHeaderViewHolder groupHolder = (GroupHeaderViewHolder) holder;
            AlarmSetting group = groups.get(position);
            // Each header bind creates a new nested adapter over that group's own list, so
            // currentVoiceAdapter is whichever header bound last.
            currentVoiceAdapter = new VoiceItemAdapter(VoiceGroupListAdapter.this, group.getDays(), position);
            currentVoiceAdapter.setMultiSelect(multiSelect);
            groupHolder.bind(group.getDescription(), currentVoiceAdapter);
        } else {
            RandomButtonViewHolder buttonHolder = (RandomButtonViewHolder) holder;
            // The random row is highlighted when fullRefreshPending is set, and its lock is hidden
            // when multi-select is on.
            buttonHolder.bind(popupRef, fullRefreshPending, multiSelect);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a group header; any other type uses the voice item layout for the random row.
        if (viewType == 1) {
            GroupHeaderBinding binding = GroupHeaderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupHeaderViewHolder(binding);
        } else {
            ItemAlarmVoiceBinding binding = ItemAlarmVoiceBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new RandomButtonViewHolder(binding);
        }
    }

    /**
     * عرض مجموعة الأصوات
     */
    static class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the header views reused across binds.
         */
        private GroupHeaderBinding binding;

        public GroupHeaderViewHolder(GroupHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The pink 12dp rounded stroke is set once per holder, not on each bind.
            BindingAdapters.setRoundedStroke(
                    binding.tvTitle,
                    Colors.PINK,
                    DisplayUtils.dpToPx(12f)
            );
        }

        private void toggleExpanded(View v) {
            // Check visibility of VoiceList
            boolean isExpanded = binding.recyclerVoices.getVisibility() == View.VISIBLE;
            if (isExpanded) {
                // --- Action: Collapse (Hide VoiceList) ---
                binding.recyclerVoices.setVisibility(View.GONE);
                // Set arrow drawable for the "closed" state
                binding.ivArrow.setImageResource(R.drawable.ic_expand);

            } else {
                // --- Action: Expand (Show VoiceList) ---
                binding.recyclerVoices.setVisibility(View.VISIBLE);
                // Set arrow drawable for the "open" state
                binding.ivArrow.setImageResource(R.drawable.ic_collapse);
            }
        }

        /**
         * Tapping the title toggles the nested list.
         */
        public void bind(String title, VoiceItemAdapter adapter) {
            binding.tvTitle.setText(title);
            binding.recyclerVoices.setAdapter(adapter);
            binding.tvTitle.setOnClickListener(this::toggleExpanded);
        }
    }

    /**
     * زر الإختيار العشوائي في آخر القائمة
     */
    static class RandomButtonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the random row views reused across binds.
         */
        private ItemAlarmVoiceBinding binding;

        public RandomButtonViewHolder(ItemAlarmVoiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The second argument decides the background and the third hides the lock.
         */
        public void bind(WeakReference<AlarmVoicePopup> popupRef, boolean isSelectable, boolean isEnableOrFeatured) {
            binding.voiceText.setText(R.string.text_random);

            applyCheckedStyle(isSelectable);

            binding.layout.setOnClickListener(v -> {
                // A collected popup makes the tap do nothing; openRandomPopup itself handles free
                // users.
                if (popupRef != null && popupRef.get() != null) {
                    popupRef.get().openRandomPopup();
                }
            });

            // إخفاء القفل عند السماح بالتحديد المتعدد
            binding.lockIcon.setVisibility(isEnableOrFeatured ? View.INVISIBLE : View.VISIBLE);
        }

        // --- دالة لتحديث الستايل ---
        private void applyCheckedStyle(boolean isSelectable) {
            // Light pink marks the highlighted state; otherwise the row is white.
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
    }
}
