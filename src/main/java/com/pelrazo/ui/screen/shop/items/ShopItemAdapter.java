/*
 * RecyclerView adapter for products in the not-owned layout. It shows image, name, price and
 * description, and reports row taps to a ValueCallback. setItems replaces the whole list, while
 * removeItem drops the first entry whose product id equals the given one and animates only that
 * removal. The callback is cleared when the adapter is detached from its RecyclerView, after which
 * binds stop attaching click listeners.
 */
package com.pelrazo.ui.screen.shop.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.ItemCollectionNotOwnedBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.api.model.Product;

import java.util.LinkedList;
import java.util.List;

public class ShopItemAdapter extends RecyclerView.Adapter<ShopItemAdapter.ShopItemViewHolder> {

    private List<Product> items= new LinkedList<>();
    private ValueCallback<Product> itemListener;

    public ShopItemAdapter(ValueCallback<Product> itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public ShopItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCollectionNotOwnedBinding binding = ItemCollectionNotOwnedBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ShopItemViewHolder(binding);
    }

    public void removeItem(Product product) {
        // A linear scan that compares ids with equals, so a different Product instance with the
        // same id still matches. A stored item with a null id throws NullPointerException.
        // Example: with ids A, B, C and a product with id B, index 1 is removed and position 1 is
        // notified. If nothing matches, the list and the view stay unchanged.
        for(int i=0; i<items.size(); i++){
            if(items.get(i).getProductId().equals(product.getProductId())){
                items.remove(i);
                notifyItemRemoved(i);
                // Stopping at the first match keeps i valid for the notify call and leaves any
                // later duplicates in place.
                break;
            }
        }
    }

    /**
     * Copies the caller's list, so later changes to that list show only after another setItems
     * call.
     */
    public void setItems(List<Product> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ShopItemViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The listener is set again on every bind, so a recycled row reports the product now at
        // this position.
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

    public static class ShopItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCollectionNotOwnedBinding binding;

        public ShopItemViewHolder(ItemCollectionNotOwnedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().measure(0, 0);
            binding.getRoot().getMeasuredWidth();
            binding.getRoot().getMeasuredHeight();
        }

        public void bind(Product item) {
            Glide.with(itemView)
                    .load(item.getImageFilePath())
                    .into(binding.productNotOwnedImg);
            binding.productNotOwnedTitle.setText(item.getProductName());
            // A price of 1200 is shown as 1200円, with String.valueOf producing the digits.
            binding.productNotOwnedPrice.setText(String.valueOf(item.getPrice()).concat("円"));
            binding.productDescription.setText(item.getDescription());
        }

        public void setClickListener(ValueCallback<Product> itemListener, Product item) {
            // The lambda holds the bound Product, so the tap reports that product regardless of
            // later list changes until the row is bound again.
            binding.getRoot().setOnClickListener(view -> itemListener.onValueSelected(item));
        }
    }
}
