/*
 * RecyclerView adapter that shows a grid of images, loaded with Glide from relative paths under
 * the app's private files directory. setItems replaces the whole backing list and redraws every
 * row. Each view holder sizes its image view once, when it is created, to a third of the screen
 * width left after a 63dp margin.
 */
package com.pelrazo.ui.screen.shop.detail.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.ItemShopCollectionBinding;
import com.pelrazo.util.DisplayUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    /**
     * The adapter owns this list and never replaces it, only clears and refills it, so
     * getItemCount and onBindViewHolder always read the same instance.
     */
    private List<String> images = new LinkedList<>();

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShopCollectionBinding binding = ItemShopCollectionBinding.inflateWithGroup(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageViewHolder(binding);
    }

    /**
     * Copies the given list, so later changes to the caller's list show only after another
     * setItems call. A null list throws.
     */
    public void setItems(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bindImage(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ItemShopCollectionBinding binding;

        public ImageViewHolder(@NonNull ItemShopCollectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // three columns across the screen width
            ViewGroup.LayoutParams params = binding.ivShopCollectionBg.getLayoutParams();
            // Example: on a 1080px-wide screen where dpToPx(63) returns 189, the width is (1080 -
            // 189) / 3 = 297px. Integer division drops any remainder.
            params.width = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(63.0F)) / 3;
            binding.ivShopCollectionBg.setLayoutParams(params);
        }

        void bindImage(String imagePath) {
            // A null path skips loading and leaves whatever the image view already shows.
            if(imagePath != null){
                // Each path is resolved against getFilesDir(), so it must be relative to that
                // directory.
                Glide.with(itemView)
                        .load(new File(itemView.getContext().getFilesDir(), imagePath))
                        .into(binding.ivShopCollection);
            }
        }
    }
}
