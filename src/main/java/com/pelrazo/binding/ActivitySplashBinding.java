/*
 * Declares the binding type for the splash layout, which holds only the SplashViewModel variable
 * and no view fields. bind and inflate build it through the default binding component for
 * activity_splash and cast the result. setViewModel is left to the subclass, and getViewModel
 * returns whatever that subclass stored.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.ui.screen.splash.SplashViewModel;

import pelrazo.ai.R;

/**
 * Abstract data binding for activity_splash. The splash has no views the code reads, only the
 * view model variable.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    @Bindable
    protected SplashViewModel viewModel;

    /**
     * No views are passed, only the component, the root and the count of observed fields.
     */
    protected ActivitySplashBinding(Object dataBindingComponent, View root, int localFieldCount) {
        super(dataBindingComponent, root, localFieldCount);
    }

    public static ActivitySplashBinding bind(@NonNull View view) {
        // The layout id decides which binding class is built, and the cast depends on that class
        // extending this one.
        return (ActivitySplashBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (ActivitySplashBinding) inflateInternal(inflater, R.layout.activity_splash, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public SplashViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable SplashViewModel viewModel);
}
