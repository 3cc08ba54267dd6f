/*
 * Shows ContentsEntity items as a grid of image-and-name cells. replaceItems swaps in a whole new
 * list and redraws. onBindViewHolder passes each item and the shared editable flag to its
 * ViewHolder, which shows one of three images: a lock, a heart, or the item's own file under the
 * app's files directory. A tap on a cell reports the item through the constructor's listener, and
 * that listener is dropped once the adapter detaches from its RecyclerView.
 */
package com.pelrazo.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.ItemCollectionBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.data.model.db.ContentsEntity;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import pelrazo.ai.R;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private List<ContentsEntity> items;
    private ValueCallback<ContentsEntity> listener;
    /**
     * Read only while binding, so setEditable alone does not redraw cells that are already bound;
     * a replaceItems or notify call must follow it.
     */
    private boolean editable;

    public CollectionAdapter(ValueCallback<ContentsEntity> listener) {
        items = new LinkedList<>();

        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentsEntity item = items.get(position);
        holder.bind(item, editable);
        // Once onDetachedFromRecyclerView has cleared the listener, cells bound after that get no
        // new click handler.
        if(listener != null) {
            holder.bindClickListener(listener, item);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCollectionBinding binding = ItemCollectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent,false);
        return new ViewHolder(binding);
    }

    public void replaceItems(List<ContentsEntity> items) {
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter until the next replaceItems.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if(listener != null) {
            // Dropping the callback releases whatever the fragment's lambda captured once the grid
            // lets go of this adapter.
            listener = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemCollectionBinding binding;

        public ViewHolder(@NonNull ItemCollectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ContentsEntity item, boolean editable) {
            // Same availability rule as CollectionFragment.showItemDialog and
            // CollectionViewModel.filterCollections, with editable used where they use
            // hasActiveState. For example, an unbought item whose isContentsTypeOne is false shows
            // the lock unless editable is true.
            boolean isAvailable =  editable || item.isContentsTypeOne() || item.isBought();
            if (isAvailable) {
                // Featured items show the heart image instead of their own file, even when they
                // are available.
                if(item.isFeatured()) {
                    Glide.with(itemView).load(R.drawable.collection_heart).into(binding.imageCharacter);
                } else {
                    // getResolvedFilePath is treated as a path relative to the app's files
                    // directory.
                    Glide.with(itemView).load(new File(itemView.getContext().getFilesDir(), item.getResolvedFilePath())).into(binding.imageCharacter);
                }
            } else {
                Glide.with(itemView).load(R.drawable.collection_lock).into(binding.imageCharacter);
            }
            binding.nameCharacter.setText(item.getName());
        }

        public void bindClickListener(ValueCallback<ContentsEntity> listener, ContentsEntity item) {
            // The lambda captures this item, so rebinding a recycled holder replaces the handler
            // with one for the new item.
            binding.container.setOnClickListener(v -> listener.onValueSelected(item));
        }
    }
}
