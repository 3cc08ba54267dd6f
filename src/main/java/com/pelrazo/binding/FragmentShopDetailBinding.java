/*
 * Declares the public view references for the fragment_shop_detail layout and the static bind and
 * inflate entry points, which use the default binding component. A concrete subclass hands over
 * the views through the positional constructor, which stores several of them under names that
 * differ from their parameter names. The subclass also implements setViewModel for the protected
 * viewModel field that getViewModel reads.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.ui.screen.shop.detail.ShopDetailViewModel;

import pelrazo.ai.R;

/**
 * Abstract data binding for fragment_shop_detail. ShopDetailBindingImpl passes the views by
 * position and wires the back, purchase and owned-label clicks to the view model.
 */
public abstract class FragmentShopDetailBinding extends ViewDataBinding {
    /**
     * Filled from the askText argument.
     */
    @NonNull
    public final TextView purchaseNotice;
    @NonNull
    public final ImageView bgDetailItemShopMid;
    @NonNull
    public final ImageView bgDetailItemShopTop;
    /**
     * Filled from the clBox argument.
     */
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final FrameLayout flCollection;
    @NonNull
    public final FrameLayout flHomeImages;
    @NonNull
    public final FrameLayout flProductHeader;
    @NonNull
    public final ConstraintLayout generalInforLayout;
    /**
     * The top pair comes from ivCollectionLeft and ivCollectionRight and the bottom pair from
     * ivHomeImageLeft and ivHomeImageRight, matching topRecyclerView from rvCollections and
     * bottomRecyclerView from rvHomeImages.
     */
    @NonNull
    public final ImageView topLeftArrow;
    @NonNull
    public final ImageView topRightArrow;
    @NonNull
    public final ImageView bottomLeftArrow;
    @NonNull
    public final ImageView bottomRightArrow;
    @NonNull
    public final ImageView productNotOwnedBgImg;
    /**
     * productImage, productPrice and productName come from the productNotOwned image, price and
     * title arguments.
     */
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productPrice;
    @NonNull
    public final TextView productName;
    @NonNull
    public final RecyclerView topRecyclerView;
    @NonNull
    public final RecyclerView bottomRecyclerView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View spaceItemNotOwnedTitle;
    @NonNull
    public final TextView titleTop;
    @NonNull
    public final TextView tvBack;
    /**
     * Filled from tvDetailContent; purchaseButton comes from tvPrimary and ownedLabel from
     * tvSecondary.
     */
    @NonNull
    public final TextView productContent;
    @NonNull
    public final TextView purchaseButton;
    @NonNull
    public final TextView productDescription;
    @NonNull
    public final TextView ownedLabel;
    @NonNull
    public final View vFirstLine;
    /**
     * Filled from vSecondLine, while vFirstLine keeps its own name.
     */
    @NonNull
    public final View purchasePanel;
    @Bindable
    protected ShopDetailViewModel viewModel;

    /**
     * Arguments bind by position, in the alphabetical order of the layout's view names (ask_text
     * first, vSecondLine last), as the impl passes them.
     */
    protected FragmentShopDetailBinding(Object dataBindingComponent, View root, int localFieldCount, TextView askText,
        ImageView bgDetailItemShopMid, ImageView bgDetailItemShopTop, ConstraintLayout clBox, FrameLayout flCollection,
        FrameLayout flHomeImages, FrameLayout flProductHeader, ConstraintLayout generalInforLayout,
        ImageView ivCollectionLeft, ImageView ivCollectionRight, ImageView ivHomeImageLeft, ImageView ivHomeImageRight,
        ImageView productNotOwnedBgImg, ImageView productNotOwnedImg, TextView productNotOwnedPrice,
        TextView productNotOwnedTitle, RecyclerView rvCollections, RecyclerView rvHomeImages, ScrollView scrollView,
        View spaceItemNotOwnedTitle, TextView titleTop, TextView tvBack, TextView tvDetailContent, TextView tvPrimary,
        TextView tvProductDescription, TextView tvSecondary, View vFirstLine, View vSecondLine) {
        // localFieldCount is passed straight to ViewDataBinding as the number of observed fields
        // the subclass tracks.
        super(dataBindingComponent, root, localFieldCount);
        // Each field is copied from a parameter by name. Same-typed arguments passed in swapped
        // order, such as the four ImageView arrows, still compile and land in the wrong fields.
        this.purchaseNotice = askText;
        this.bgDetailItemShopMid = bgDetailItemShopMid;
        this.bgDetailItemShopTop = bgDetailItemShopTop;
        this.contentContainer = clBox;
        this.flCollection = flCollection;
        this.flHomeImages = flHomeImages;
        this.flProductHeader = flProductHeader;
        this.generalInforLayout = generalInforLayout;
        this.topLeftArrow = ivCollectionLeft;
        this.topRightArrow = ivCollectionRight;
        this.bottomLeftArrow = ivHomeImageLeft;
        this.bottomRightArrow = ivHomeImageRight;
        this.productNotOwnedBgImg = productNotOwnedBgImg;
        this.productImage = productNotOwnedImg;
        this.productPrice = productNotOwnedPrice;
        this.productName = productNotOwnedTitle;
        this.topRecyclerView = rvCollections;
        this.bottomRecyclerView = rvHomeImages;
        this.scrollView = scrollView;
        this.spaceItemNotOwnedTitle = spaceItemNotOwnedTitle;
        this.titleTop = titleTop;
        this.tvBack = tvBack;
        this.productContent = tvDetailContent;
        this.purchaseButton = tvPrimary;
        this.productDescription = tvProductDescription;
        this.ownedLabel = tvSecondary;
        this.vFirstLine = vFirstLine;
        this.purchasePanel = vSecondLine;
    }

    public static FragmentShopDetailBinding bind(@NonNull View view) {
        // Binds an already inflated fragment_shop_detail view; the cast assumes the binding found
        // for that layout is of this type.
        return (FragmentShopDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shop_detail);
    }

    @NonNull
    public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the binding, not the root view; getRoot gives the root.
        return (FragmentShopDetailBinding) inflateInternal(inflater, R.layout.fragment_shop_detail, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ShopDetailViewModel getViewModel() {
        // Returns the model last stored in the @Bindable viewModel field; this class's constructor
        // leaves it null.
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable ShopDetailViewModel viewModel);
}
