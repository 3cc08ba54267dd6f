/*
 * Adapter for the two-column alarm picture grid. Each cell shows a picture loaded from app files,
 * with icons for its selection, featured and locked state. A tap goes through onItemClick, which
 * moves the single highlight when allowed and then reports the picture to a weakly held
 * ValueCallback. selectedIndex and each entity's selectable flag together record the one
 * highlighted item; selectPicture, clearSelection and setPictures reset or rebuild that state.
 */
package com.pelrazo.ui.alarm.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.ItemPictureBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.data.model.db.ContentsEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    /**
     * Weak, so the adapter does not keep the popup alive.
     */
    private WeakReference<ValueCallback<ContentsEntity>> listener;
    private List<ContentsEntity> pictures = new ArrayList<>();
    /**
     * Position of the highlighted item, or -1 for none.
     */
    private int selectedIndex = -1;
    private boolean isMember;

    public PictureAdapter(ValueCallback<ContentsEntity> listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * A tap on the highlighted item returns early and is not reported. Only available pictures
     * (member, type one or bought) that are not featured move the highlight. For example, with
     * item 2 highlighted, tapping allowed item 5 clears item 2 and redraws it, then sets item 5
     * and redraws it. The listener hears of every other tap, allowed or not, so the popup can show
     * its purchase or info popups.
     */
    private void onItemClick(int position, ContentsEntity pictures, View view) {
        if (selectedIndex == position) {
            return;
        }

        boolean isLock = isMember || pictures.isContentsTypeOne() || pictures.isBought();

        if (isLock && !pictures.isFeatured()) {
            if (selectedIndex != -1) {
                this.pictures.get(selectedIndex).setSelectable(false);
                notifyItemChanged(selectedIndex);
            }

            selectedIndex = position;
            pictures.setSelectable(true);
            notifyItemChanged(selectedIndex);
        }

        if (listener != null && listener.get() != null) {
            listener.get().onValueSelected(pictures);
        }
    }

    /**
     * Clears the held list before adopting the new one, unless it is the given one. Nothing is
     * notified and selectedIndex is reset.
     */
    public void setPictures(List<ContentsEntity> pictures) {
        if (this.pictures != pictures) {
            this.pictures.clear();
        }
        this.pictures = pictures;
        selectedIndex = -1;
    }

    /**
     * Sets each item's flag to whether its id matches picture's. With no match, selectedIndex
     * keeps its previous value; picture is read only when the list is non-empty.
     */
    public void selectPicture(ContentsEntity picture) {
        for (int i = 0; i < pictures.size(); i++) {
            ContentsEntity ce = pictures.get(i);
            ce.setSelectable(false);

            if (picture.getId().equals(ce.getId())) {
                ce.setSelectable(true);
                selectedIndex = i;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * selectedIndex is reset, so any item can be selected again by onItemClick.
     */
    public void clearSelection() {
        for (ContentsEntity ce: pictures) ce.setSelectable(false);
        selectedIndex = -1;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        final ContentsEntity pictures = this.pictures.get(position);
        holder.bind(pictures, isMember);
        holder.binding.cardView.setOnClickListener(view -> onItemClick(position, pictures, view));
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPictureBinding binding =
                ItemPictureBinding.inflateWithParent(LayoutInflater.from(parent.getContext()), parent, false);
        return new PictureViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Only stored; rows pick it up on their next bind.
     */
    public void setMember(boolean member) {
        isMember = member;
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        private ItemPictureBinding binding;

        public PictureViewHolder(ItemPictureBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        /**
         * selectableIcon and disabledIcon always show opposite states. statusIcon is hidden by
         * default, shows a heart for an available featured picture and a lock for an unavailable
         * one.
         */
        public void bind(ContentsEntity item, boolean isPremium) {
            this.binding.nameText.setText(item.getName());

            this.binding.selectableIcon.setVisibility(item.isSelectable() ? View.VISIBLE : View.INVISIBLE);
            this.binding.disabledIcon.setVisibility(item.isSelectable() ? View.INVISIBLE :View.VISIBLE);
            boolean isLock = isPremium || item.isContentsTypeOne() || item.isBought();
            this.binding.statusIcon.setVisibility(View.INVISIBLE);

            if (isLock) {
                if (item.isFeatured()) {
                    this.binding.statusIcon.setVisibility(View.VISIBLE);
                    this.binding.statusIcon.setImageResource(R.drawable.collection_heart);
                }
            } else {
                this.binding.statusIcon.setImageResource(R.drawable.collection_lock);
                this.binding.statusIcon.setVisibility(View.VISIBLE);
            }

            // The image path is resolved under the app's private files directory.
            Context context = binding.getRoot().getContext();
            Glide.with(context)
                    .load(new File(context.getFilesDir(), item.getResolvedFilePath()))
                    .into(this.binding.pictureImage);
        }
    }
}
