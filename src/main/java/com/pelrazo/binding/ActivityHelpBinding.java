/*
 * Holds the views of the help layout as public final fields, plus the presenter variable, for a
 * concrete binding to fill. bind and inflate go through the data binding library's default
 * component and cast the result to this type, so the layout's binding class must extend it.
 * getViewModel returns whatever a subclass's setViewModel stored in the protected field.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.pelrazo.ui.screen.help.HelpPresenter;

import pelrazo.ai.R;

/**
 * Abstract data binding for activity_help: the menu rows, the date and time header and the
 * banner. ActivityHelpBinding2 wires each row to the presenter.
 */
public abstract class ActivityHelpBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView howToUseButton;
    @NonNull
    public final TextView lawButton;
    @NonNull
    public final TextView officialButton;
    @NonNull
    public final TextView privacyPolicyButton;
    @NonNull
    public final TextView restoreButton;
    @NonNull
    public final TextView takeOverButton;
    @NonNull
    public final TextView termsButton;
    @NonNull
    public final TextView timeText;
    /**
     * Protected so that the concrete setViewModel can store into it; nothing in this class sets
     * it.
     */
    @Bindable
    protected HelpPresenter viewModel;

    protected ActivityHelpBinding(Object dataBindingComponent, View root, int localFieldCount, AdView adView,
        TextView closeButton, TextView dateText, TextView howToUseButton, TextView lawButton,
        TextView officialButton, TextView privacyPolicyButton, TextView restoreButton,
        TextView takeOverButton, TextView termsButton, TextView timeText) {
        // localFieldCount is the number of observable fields the subclass watches;
        // ActivityHelpBinding2 passes 0.
        super(dataBindingComponent, root, localFieldCount);
        this.adView = adView;
        this.closeButton = closeButton;
        this.dateText = dateText;
        this.howToUseButton = howToUseButton;
        this.lawButton = lawButton;
        this.officialButton = officialButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.restoreButton = restoreButton;
        this.takeOverButton = takeOverButton;
        this.termsButton = termsButton;
        this.timeText = timeText;
    }

    public static ActivityHelpBinding bind(@NonNull View view) {
        // The layout id decides which binding class the library builds for the view, and the cast
        // to this type depends on that class extending it.
        return (ActivityHelpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_help);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates activity_help and builds its binding in one step; attachToParent has
        // LayoutInflater's meaning.
        return (ActivityHelpBinding) inflateInternal(inflater, R.layout.activity_help, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public HelpPresenter getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable HelpPresenter viewModel);
}
