/*
 * Binds ringtones to list rows and marks one row as selected, using each entity's preset flag and
 * a stored position. A click moves the flag from the old row to the tapped one, redraws both rows
 * and passes the tapped ringtone to the weakly held callback.
 */
package com.pelrazo.popup.ringtone;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.binding.ItemRingtoneBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.Colors;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {

    /**
     * setItems copies entries into this list but sends no change notice, so rows that are already
     * shown are not redrawn.
     */
    private List<RingtoneEntity> items = new ArrayList<>();
    private WeakReference<ValueCallback<RingtoneEntity>> callbackRef;

    /**
     * Starts at 0 and keeps its last value when selectItem finds no match, so the first click then
     * clears the flag on that row.
     */
    private int selectedPosition;

    /**
     * コンストラクタ
     *
     * @param callback コールバック
     */
    public RingtoneAdapter(ValueCallback<RingtoneEntity> callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public void setItems(List<RingtoneEntity> songs) {
        items.clear();
        items.addAll(songs);
    }

    public void selectItem(RingtoneEntity song) {
        for (int i = 0; i < items.size(); i++) {
            RingtoneEntity compare = items.get(i);
            // Sets the preset flag on the entity objects themselves, so the caller's entities
            // change too. Matching is by id, and a null song leaves every row unflagged.
            compare.setPreset(false);
            if (song != null && song.getId().equals(compare.getId())) {
                compare.setPreset(true);
                selectedPosition = i;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RingtoneViewHolder holder, int position) {
        RingtoneEntity song = items.get(position);
        holder.bind(song);

        // The bound position is passed on, and it becomes the new selected index.
        holder.binding.container.setOnClickListener(view -> {
            onItemClick(song, position, view);
        });
    }

    @NonNull
    @Override
    public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRingtoneBinding itemBinding = ItemRingtoneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RingtoneViewHolder(itemBinding);
    }

    /**
     * アイテムクリック処理
     *
     * @param v View
     */
    private void onItemClick(RingtoneEntity song, int position, View v) {
        // The old row is unflagged before the new row is flagged, so tapping the row that is
        // already selected leaves it flagged.
        RingtoneEntity selectedSong = items.get(selectedPosition);
        selectedSong.setPreset(false);
        notifyItemChanged(selectedPosition);

        song.setPreset(true);
        selectedPosition = position;
        notifyItemChanged(position);

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onValueSelected(song);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RingtoneViewHolder extends RecyclerView.ViewHolder {
        private ItemRingtoneBinding binding;

        public RingtoneViewHolder(ItemRingtoneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(RingtoneEntity song) {
            binding.tvName.setText(song.getName());
            if (song.isPreset()) {
                binding.container.setBackgroundColor(Colors.LIGHT_PINK);
            } else {
                binding.container.setBackgroundColor(Color.WHITE);
            }

            // Each bind draws the pink 12dp outline after setting the background colour, so the
            // outline sits over the highlight.
            int radius = DisplayUtils.dpToPx(12.0F);
            int color = Colors.PINK;
            BindingAdapters.setRoundedStroke(binding.getRoot(), color, radius);
        }
    }

}
