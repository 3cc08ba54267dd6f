/*
 * Binds fragment_shop: it maps fourteen view slots into the parent binding's fields, stores the
 * view model and, on the first binding pass, attaches one click listener to the banner.
 * mDirtyFlags uses two bits: 1 when a view model is set and 2 after invalidateAll, and
 * executeBindings acts only on bit 2. A banner tap comes back through onItemClick, which calls
 * retry on whichever view model is set at that moment.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.shop.ShopViewModel;

import pelrazo.ai.R;

/**
 * Data binding for fragment_shop. The VIP banner (the tagged constraintLayout) sends its click to
 * ShopViewModel.retry, read at click time.
 */
public class ShopBinding extends FragmentShopBinding implements ClickListener.Callback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 is the tagged banner and slot 0 the root, so these start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.ivVip, 3);
        sViewsWithIds.put(R.id.tvVipLabel, 4);
        sViewsWithIds.put(R.id.tvVipDescription, 5);
        sViewsWithIds.put(R.id.tvVipPrice, 6);
        sViewsWithIds.put(R.id.tvVipJoin, 7);
        sViewsWithIds.put(R.id.vDivider, 8);
        sViewsWithIds.put(R.id.tvRecentTitle, 9);
        sViewsWithIds.put(R.id.recyclerTabs, 10);
        sViewsWithIds.put(R.id.tvItemsTitle, 11);
        sViewsWithIds.put(R.id.recyclerItems, 12);
        sViewsWithIds.put(R.id.adView, 13);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1;

    public ShopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, the tagged banner at 1 and the twelve ids at 2 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ShopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order the superclass constructor takes them, not in slot order; for
        // example, adView from slot 13 comes first and the banner from slot 1 second.
        super(bindingComponent, root, 0, (AdView) bindings[13], (ConstraintLayout) bindings[1], (ImageView) bindings[3],
                (RecyclerView) bindings[12], (RecyclerView) bindings[10], (View) bindings[8],
                (SwipeRefreshLayout) bindings[2], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[7]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that data binding put on the root and the banner, so neither keeps a
        // binding marker as its tag.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as onItemClick's sourceId; with only one callback it is never
        // checked.
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone: the next executeBindings attaches the listener, and no view model
            // change is marked.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 1 is viewModel; any other id does not belong to this layout.
        if (1 == variableId) {
            setViewModel((ShopViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ShopViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is recorded, but executeBindings reads no view-model value, so setting a model
            // only schedules a pass; the model is used when onItemClick reads mViewModel.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a change made during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // After the constructor the flags are 2, so the first pass attaches the listener; a later
        // setViewModel leaves the flags at 1, and this branch is skipped.
        if ((dirtyFlags & 2) != 0) {
            this.constraintLayout.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The model is read at click time, so a tap before any view model is set, or after it is
        // set to null, does nothing.
        ShopViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.retry();
        }
    }
}
