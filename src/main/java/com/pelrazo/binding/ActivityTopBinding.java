/*
 * Abstract data-binding class for the activity_top layout. It holds the two image views and the
 * title text view found in the inflated hierarchy, plus a bindable TopPresenter variable that a
 * concrete subclass fills through setViewModel. Every static factory either wraps an existing view
 * or inflates the layout, and all of them end in ViewDataBinding's bind or inflateInternal with
 * R.layout.activity_top. The overloads that take no component pass DataBindingUtil's default
 * component.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.ui.screen.top.TopPresenter;

import pelrazo.ai.R;

public abstract class ActivityTopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final TextView textTitle;
    @Bindable
    protected TopPresenter viewModel;

    /**
     * Receives views already located in the layout. localFieldCount is forwarded to
     * ViewDataBinding as the number of observed fields.
     */
    protected ActivityTopBinding(Object component, View view, int localFieldCount, ImageView imageFirst2, ImageView imageSecond2, TextView textTitle2) {
        super(component, view, localFieldCount);
        this.imageFirst = imageFirst2;
        this.imageSecond = imageSecond2;
        this.textTitle = textTitle2;
    }

    /**
     * The layout id passed further down tells the data-binding mapper which binding class to build
     * for this view. The result is then cast to this type.
     */
    public static ActivityTopBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTopBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (ActivityTopBinding) bind(component, view, R.layout.activity_top);
    }

    @NonNull
    public static ActivityTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTopBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateWithParentAndComponent(inflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTopBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object component) {
        return (ActivityTopBinding) inflateInternal(inflater, R.layout.activity_top, viewGroup, z, component);
    }

    @Deprecated
    @NonNull
    public static ActivityTopBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityTopBinding) inflateInternal(inflater, R.layout.activity_top, null, false, component);
    }

    /**
     * Abstract here. getViewModel returns whatever has been stored in the viewModel field.
     */
    public abstract void setViewModel(@Nullable TopPresenter topPresenter);

    @Nullable
    public TopPresenter getViewModel() {
        return this.viewModel;
    }
}
