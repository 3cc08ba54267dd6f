/*
 * Adapts a list of ContentsEntity to grid cells and keeps a single selected position. The
 * selection is also mirrored in each entity's selectable flag, which the view holder reads to show
 * the check mark. A tap goes to onItemClick. It ignores a repeat tap on the selected cell, and
 * passes locked or featured items to the listener without selecting them. For any other item it
 * moves the selection, redraws only the old and new cells, and reports the item. selectItem sets
 * the selection by id from outside, and setMember switches the lock rule used by both clicks and
 * binding.
 */
package com.pelrazo.common.popup.user.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.ItemUserHomeImageBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.data.model.db.ContentsEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private List<ContentsEntity> items = new ArrayList<>();
    private ValueCallback<ContentsEntity> listener;
    private boolean isMember;
    /**
     * -1 means nothing is selected yet; any other value indexes items.
     */
    private int selectedPosition = -1;


    public PictureAdapter(ValueCallback<ContentsEntity> listener, boolean isMember) {
        this.listener = listener;
        this.isMember = isMember;
    }

    private void onItemClick(int position, ContentsEntity item, View view) {
        if (selectedPosition == position) {
            return;
        }

        // For a non-member, an item counts as locked unless it is type one or isBought() returns
        // true. Members never hit this case.
        boolean isLockedItem = !isMember && !item.isContentsTypeOne() && !item.isBought();
        boolean isFeaturedItem = item.isFeatured();
        boolean showLock = isLockedItem || isFeaturedItem;

        // Items that cannot be chosen are only reported so the popup can explain why.
        if (showLock) {
            if (listener != null) {
                listener.onValueSelected(item);
            }
            return;
        }

        int previousPosition = selectedPosition;

        // On the first selection there is no previous cell to clear, so only the new row is
        // redrawn.
        if (previousPosition == -1) {
            selectedPosition = position;

            item.setSelectable(true);
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onValueSelected(item);
            }

        } else {
            // The old item's flag is cleared and its row redrawn first, so only one check mark
            // ever shows.
            items.get(previousPosition).setSelectable(false);
            notifyItemChanged(previousPosition);


            selectedPosition = position;

            item.setSelectable(true);
            notifyItemChanged(selectedPosition);

            if (listener != null) {
                if (item.isSelectable()) {
                    listener.onValueSelected(item);
                } else {
                    listener.onValueSelected(null);
                }
            }
        }
    }

    public void setItems(List<ContentsEntity> items) {
        // Stores the reference without notifying and leaves selectedPosition unchanged.
        this.items = items;
    }

    /**
     * Clears every item's flag and flags each item whose id matches. For items A, B, C and an
     * argument with B's id, only B is flagged and selectedPosition becomes 1. If nothing matches,
     * selectedPosition keeps its old value. The full refresh redraws every cell.
     */
    public void selectItem(ContentsEntity item) {
        for (int i = 0; i < items.size(); i++) {
            ContentsEntity previous = items.get(i);
            previous.setSelectable(false);
            if (item.getId().equals(previous.getId())) {
                previous.setSelectable(true);
                selectedPosition = i;
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        ContentsEntity item = items.get(position);
        holder.bindItem(item, isMember);
        // The listener captures the position and item from bind time.
        holder.binding.contentLayout.setOnClickListener(view -> onItemClick(position, item, view));
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemUserHomeImageBinding binding = ItemUserHomeImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PictureViewHolder(binding);
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Drops the callback once the grid lets go of the adapter.
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        private ItemUserHomeImageBinding binding;

        public PictureViewHolder(ItemUserHomeImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindItem(ContentsEntity item, boolean member) {
            binding.tvHomeImageName.setText(item.getName());
            binding.tvCharacterName.setText(item.getCharacterName());
            binding.ivSelectHomeImage.setVisibility(item.isSelectable() ? View.VISIBLE : View.INVISIBLE);

            // The lock overlay wins over the heart overlay. A featured item shows the heart only
            // when it is not locked, and other items hide both overlay views.
            boolean isLockedItem = !member && !item.isContentsTypeOne() && !item.isBought();

            if (isLockedItem) {
                binding.ivLockHomeImageBg.setVisibility(View.VISIBLE);
                binding.ivLockHomeImage.setVisibility(View.VISIBLE);
                binding.ivLockHomeImage.setImageResource(R.drawable.ic_home_image_lock);

            } else {
                if (item.isFeatured()) {
                    binding.ivLockHomeImageBg.setVisibility(View.VISIBLE);
                    binding.ivLockHomeImage.setVisibility(View.VISIBLE);
                    binding.ivLockHomeImage.setImageResource(R.drawable.ic_home_image_heart);
                } else {
                    binding.ivLockHomeImageBg.setVisibility(View.INVISIBLE);
                    binding.ivLockHomeImage.setVisibility(View.INVISIBLE);
                }
            }

            Context context = binding.getRoot().getContext();
            String path = item.getResolvedFilePath();
            // getResolvedFilePath is treated as a path relative to the app's private files
            // directory, and Glide loads the image from that file.
            File file = new File(context.getFilesDir(), path);

            Glide.with(context).load(file).into(binding.ivHomeImage);
        }
    }


}
