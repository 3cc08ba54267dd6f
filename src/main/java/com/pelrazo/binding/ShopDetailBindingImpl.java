/*
 * Concrete data-binding implementation for the shop detail layout, extending
 * FragmentShopDetailBinding with a ShopDetailViewModel variable. The constructor maps 29 view
 * slots, passes them to the base class, and creates three ClickListener callbacks (ids 1, 2, 3)
 * for the back text, the purchase button and the owned label. Dirty flags drive executeBindings:
 * bit 1 marks a new viewModel and bit 2 a full invalidate. Either bit recomputes whether
 * productContent is shown, but only bit 2 attaches the click listeners. Taps resolve the viewModel
 * when they happen.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.api.model.Product;
import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.shop.detail.ShopDetailViewModel;

import pelrazo.ai.R;

public class ShopDetailBindingImpl extends FragmentShopDetailBinding implements ClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 5 to 28 hold views known only by id. Slots 0 to 4 are the root and the four tagged
        // views whose tags the constructor clears.
        VIEW_IDS.put(R.id.title_top, 5);
        VIEW_IDS.put(R.id.scrollView, 6);
        VIEW_IDS.put(R.id.clBox, 7);
        VIEW_IDS.put(R.id.bg_detail_item_shop_top, 8);
        VIEW_IDS.put(R.id.bg_detail_item_shop_mid, 9);
        VIEW_IDS.put(R.id.general_infor_layout, 10);
        VIEW_IDS.put(R.id.flProductHeader, 11);
        VIEW_IDS.put(R.id.product_not_owned_bg_img, 12);
        VIEW_IDS.put(R.id.product_not_owned_img, 13);
        VIEW_IDS.put(R.id.product_not_owned_title, 14);
        VIEW_IDS.put(R.id.space_item_not_owned_title, 15);
        VIEW_IDS.put(R.id.tvProductDescription, 16);
        VIEW_IDS.put(R.id.product_not_owned_price, 17);
        VIEW_IDS.put(R.id.vFirstLine, 18);
        VIEW_IDS.put(R.id.vSecondLine, 19);
        VIEW_IDS.put(R.id.flCollection, 20);
        VIEW_IDS.put(R.id.rvCollections, 21);
        VIEW_IDS.put(R.id.ivCollectionLeft, 22);
        VIEW_IDS.put(R.id.ivCollectionRight, 23);
        VIEW_IDS.put(R.id.flHomeImages, 24);
        VIEW_IDS.put(R.id.rvHomeImages, 25);
        VIEW_IDS.put(R.id.ivHomeImageLeft, 26);
        VIEW_IDS.put(R.id.ivHomeImageRight, 27);
        VIEW_IDS.put(R.id.ask_text, 28);
    }

    @NonNull
    private final ConstraintLayout rootView;
    @Nullable
    private final android.view.View.OnClickListener mOnClickPrimary;
    @Nullable
    private final android.view.View.OnClickListener mOnClickSecondary;
    @Nullable
    private final android.view.View.OnClickListener mOnClickBack;
    /**
     * Starts with every bit set, until the constructor's invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1L;

    public ShopDetailBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 29 is one more than the highest slot index, 28 (ask_text).
        this(component, view, ViewDataBinding.mapBindings(component, view, 29, INCLUDES, VIEW_IDS));
    }

    private ShopDetailBindingImpl(DataBindingComponent component, View view, Object[] obj) {
        // Arguments follow the base constructor's parameter order, so slots appear out of
        // sequence. ask_text (slot 28) comes first, and the root in slot 0 is kept here instead of
        // being passed up.
        super(component, view, 0, (TextView) obj[28], (ImageView) obj[9], (ImageView) obj[8], (ConstraintLayout) obj[7], (FrameLayout) obj[20], (FrameLayout) obj[24], (FrameLayout) obj[11], (ConstraintLayout) obj[10], (ImageView) obj[22], (ImageView) obj[23], (ImageView) obj[26], (ImageView) obj[27], (ImageView) obj[12], (ImageView) obj[13], (TextView) obj[17], (TextView) obj[14], (RecyclerView) obj[21], (RecyclerView) obj[25], (ScrollView) obj[6], (android.view.View) obj[15], (TextView) obj[5], (TextView) obj[3], (TextView) obj[2], (TextView) obj[1], (TextView) obj[16], (TextView) obj[4], (android.view.View) obj[18], (android.view.View) obj[19]);
        this.rootView = (ConstraintLayout) obj[0];
        this.rootView.setTag(null);
        this.purchaseButton.setTag(null);
        this.tvBack.setTag(null);
        this.productContent.setTag(null);
        this.ownedLabel.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        // The ids chosen here decide the onItemClick branch: 1 for back, 2 for primary, 3 for
        // secondary.
        this.mOnClickPrimary = new ClickListener(this, 2);
        this.mOnClickSecondary = new ClickListener(this, 3);
        this.mOnClickBack = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void onItemClick(int i, View view) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    ShopDetailViewModel shopDetailViewModel = this.viewModel;
                    if (shopDetailViewModel != null) {
                        shopDetailViewModel.onCancelClicked();
                    }
                }
            } else {
                ShopDetailViewModel shopDetailViewModel2 = this.viewModel;
                if (shopDetailViewModel2 != null) {
                    shopDetailViewModel2.loadDetail();
                }
            }
        } else {
            ShopDetailViewModel shopDetailViewModel3 = this.viewModel;
            if (shopDetailViewModel3 != null) {
                shopDetailViewModel3.onCancelClicked();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Copied into a local so this pass uses one viewModel reference throughout.
        ShopDetailViewModel shopDetailViewModel = this.viewModel;
        // 0 equals View.VISIBLE, so content stays visible unless the check below finds it missing.
        int contentVisibility = 0;
        // Runs when the viewModel changed (bit 1) or everything was invalidated (bit 2). A null
        // viewModel, a null product or null content all count as missing. Example: a product whose
        // getContent returns null gives contentMissing true and contentVisibility GONE. Non-null
        // content leaves it at 0 (VISIBLE).
        if ((dirtyFlags & 3) != 0) {
            Product shopDetail = shopDetailViewModel != null ? shopDetailViewModel.getShopDetail() : null;
            // The detail content view is hidden when the product has no content
            boolean contentMissing = (shopDetail != null ? shopDetail.getContent() : null) == null;
            dirtyFlags |= contentMissing ? 8L : 4L;
            if (contentMissing) {
                contentVisibility = View.GONE;
            }
        }
        // Listeners are attached only on a full invalidate. They need no reattaching after
        // setViewModel, because onItemClick reads viewModel at tap time.
        if ((dirtyFlags & 2) != 0) {
            this.purchaseButton.setOnClickListener(this.mOnClickPrimary);
            this.tvBack.setOnClickListener(this.mOnClickBack);
            this.ownedLabel.setOnClickListener(this.mOnClickSecondary);
        }
        // Uses the same mask as the computation above, so visibility is applied only in passes
        // where contentVisibility was actually computed.
        if ((dirtyFlags & 3) != 0) {
            this.productContent.setVisibility(contentVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, but the mask 3 in executeBindings still recomputes visibility on a
            // full invalidate.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Variable id 1 is the only one accepted. Other ids return false so the caller knows the
        // value was not taken.
        if (1 != i) {
            return false;
        }
        setViewModel((ShopDetailViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ShopDetailViewModel shopDetailViewModel) {
        // Setting bit 1 recomputes content visibility on the next pass without rewiring the click
        // listeners.
        this.viewModel = shopDetailViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
