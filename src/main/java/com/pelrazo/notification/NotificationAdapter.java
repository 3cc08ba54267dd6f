/*
 * Shows a list of NoticeEntity rows, each with its date, subject and description, and passes the
 * tapped entity to the ValueCallback given at construction. onCreateViewHolder inflates a row
 * binding, and onBindViewHolder fills it through NotificationViewHolder.bind and attaches a click
 * listener. setItems replaces the backing list. Once the adapter is detached from its RecyclerView
 * the callback is dropped, so later taps do nothing.
 */
package com.pelrazo.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.binding.ItemNotificationBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.data.model.db.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * setItems copies entries into this list rather than keeping the caller's list, so later
     * changes to the caller's list do not reach the rows.
     */
    private List<NoticeEntity> items = new ArrayList<>();

    private ValueCallback<NoticeEntity> listener;

    public NotificationAdapter(ValueCallback<NoticeEntity> listener) {
        this.listener = listener;
    }

    /**
     * The null check covers taps after onDetachedFromRecyclerView has cleared the listener; the
     * view argument is not used.
     */
    private void onItemClicked(NoticeEntity item, View view) {
        if(listener != null) {
            listener.onValueSelected(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {

        NoticeEntity item = items.get(position);
        holder.bind(item);
        // The lambda captures the entity bound at this position, so a recycled holder that is
        // rebound to another position gets a new listener for the new entity.
        holder.binding.getRoot().setOnClickListener(v -> onItemClicked(item, v));
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemNotificationBinding binding = ItemNotificationBinding.inflateWithGroup(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new NotificationViewHolder(binding);
    }

    public void setItems(List<NoticeEntity> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {

        private ItemNotificationBinding binding;

        public NotificationViewHolder(ItemNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Each call overwrites all three text views, so a recycled row shows nothing left over
         * from its previous entity.
         */
        public void bind(NoticeEntity item) {
            binding.tvNotificationDate.setText(item.getFormattedDisplayFrom());
            binding.tvNotificationTitle.setText(item.getSubject());
            binding.tvNotificationContent.setText(item.getDescription());
        }
    }
}
