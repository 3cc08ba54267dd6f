/*
 * Abstract data-binding class for the item_alarm_character layout. It exposes the ConstraintLayout
 * root and a title text view and declares no bindable variables. Each static factory binds an
 * existing view or inflates the layout, passing R.layout.item_alarm_character to ViewDataBinding.
 * Where no component is given, DataBindingUtil's default component is used.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pelrazo.ai.R;

public abstract class AlarmCharacterItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;

    /**
     * rootView is a public field set from the constraintLayout argument. ViewDataBinding.getRoot,
     * by contrast, returns the view argument handed to super.
     */
    protected AlarmCharacterItemBinding(Object component, View view, int localFieldCount, ConstraintLayout constraintLayout, TextView textView) {
        super(component, view, localFieldCount);
        this.rootView = constraintLayout;
        this.tvTitle = textView;
    }

    /**
     * Goes through bindWithComponent, where the layout id tells the data-binding mapper which
     * binding class to create for the view.
     */
    public static AlarmCharacterItemBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlarmCharacterItemBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (AlarmCharacterItemBinding) bind(component, view, R.layout.item_alarm_character);
    }

    @NonNull
    public static AlarmCharacterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlarmCharacterItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateWithParentAndComponent(inflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AlarmCharacterItemBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object component) {
        return (AlarmCharacterItemBinding) inflateInternal(inflater, R.layout.item_alarm_character, viewGroup, z, component);
    }

    @Deprecated
    @NonNull
    public static AlarmCharacterItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's XML layout params are not resolved against any
        // container until the view is added somewhere.
        return (AlarmCharacterItemBinding) inflateInternal(inflater, R.layout.item_alarm_character, null, false, component);
    }
}
