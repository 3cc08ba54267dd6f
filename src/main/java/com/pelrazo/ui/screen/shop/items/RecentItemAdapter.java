/*
 * RecyclerView adapter that lists products with image, name, price and description, and can push
 * new products to the top. setItems replaces the list wholesale, while addItem inserts at index 0
 * and notifies only that insertion. Each bind attaches a row click that hands the bound Product to
 * the ValueCallback. Once the adapter is detached from its RecyclerView the callback is null, and
 * rows bound after that get no new click listener.
 */
package com.pelrazo.ui.screen.shop.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.ItemCollectionOwnedBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.api.model.Product;

import java.util.LinkedList;
import java.util.List;

public class RecentItemAdapter extends RecyclerView.Adapter<RecentItemAdapter.RecentItemViewHolder> {

    /**
     * A LinkedList, so the head insertion in addItem runs in constant time.
     */
    private List<Product> items = new LinkedList<>();
    private ValueCallback<Product> itemListener;

    public RecentItemAdapter(ValueCallback<Product> itemListener) {
        this.itemListener = itemListener;
    }

    public void addItem(Product item) {
        // Inserting at 0 and notifying only that position shifts the existing rows down without
        // rebinding them. For example, with 3 items the new one becomes position 0 and the old
        // ones move to 1 to 3.
        items.add(0, item);
        notifyItemInserted(0);
    }

    @NonNull
    @Override
    public RecentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCollectionOwnedBinding binding = ItemCollectionOwnedBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new RecentItemViewHolder(binding);
    }

    /**
     * Copies the caller's list. A null argument throws from addAll.
     */
    public void setItems(List<Product> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentItemViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The listener is set again on every bind, so a recycled row reports the product it now
        // shows rather than the one it showed before.
        if(itemListener != null){
            holder.setClickListener(itemListener, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (itemListener != null) {
            itemListener = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public static class RecentItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCollectionOwnedBinding binding;

        public RecentItemViewHolder(@NonNull ItemCollectionOwnedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        public void bind(Product item) {
            Glide.with(itemView)
                    .load(item.getImageFilePath())
                    .into(binding.productOwnedImg);
            binding.productOwnedTitle.setText(item.getProductName());
            // Price is shown in its String.valueOf form with the yen sign appended, so a price of
            // 500 shows as 500円.
            binding.productOwnedPrice.setText(String.valueOf(item.getPrice()).concat("円"));
            binding.productDescription.setText(item.getDescription());
        }

        public void setClickListener(ValueCallback<Product> itemListener, Product item) {
            // The lambda captures the Product itself, not the adapter position, so the row stays
            // tied to that product until it is bound again.
            binding.getRoot().setOnClickListener(view -> itemListener.onValueSelected(item));
        }
    }
}
