/*
 * Declares the public view references for the fragment_home layout and the static entry points
 * that bind or inflate it through the data binding library with the default component. A subclass
 * supplies the views through the positional constructor and implements setViewModel. getViewModel
 * reads the protected mViewModel field. The constructor only copies parameters to fields, matching
 * each by name, so the argument order the subclass uses must line up exactly with the parameter
 * list.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.pelrazo.home.HomeViewModel;

import pelrazo.ai.R;

/**
 * Abstract data binding for fragment_home: ten mission bubbles (container, scroll view, text), the
 * daily message and refresh icons, the two arrows, the home image and the banner.
 * BubbleTutorialBinding passes the views by position.
 */
public abstract class BubbleTutorialBindingBase extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    /**
     * Each layoutMissionN, bgMissionN and tvMissionN triple with the same N, from 1 to 10, belongs
     * to one bubble.
     */
    @NonNull
    public final ConstraintLayout layoutMission1;
    @NonNull
    public final ConstraintLayout layoutMission2;
    @NonNull
    public final ConstraintLayout layoutMission3;
    @NonNull
    public final ConstraintLayout layoutMission4;
    @NonNull
    public final ConstraintLayout layoutMission5;
    @NonNull
    public final ConstraintLayout layoutMission6;
    @NonNull
    public final ConstraintLayout layoutMission7;
    @NonNull
    public final ConstraintLayout layoutMission8;
    @NonNull
    public final ConstraintLayout layoutMission9;
    @NonNull
    public final ConstraintLayout layoutMission10;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final ImageView ivDailyMessage;
    @NonNull
    public final ImageView leftBtn;
    @NonNull
    public final ImageView rightBtn;
    @NonNull
    public final ScrollView bgMission1;
    @NonNull
    public final ScrollView bgMission2;
    @NonNull
    public final ScrollView bgMission3;
    @NonNull
    public final ScrollView bgMission4;
    @NonNull
    public final ScrollView bgMission5;
    @NonNull
    public final ScrollView bgMission6;
    @NonNull
    public final ScrollView bgMission7;
    @NonNull
    public final ScrollView bgMission8;
    @NonNull
    public final ScrollView bgMission9;
    @NonNull
    public final ScrollView bgMission10;
    @NonNull
    public final TextView tvMission1;
    @NonNull
    public final TextView tvMission2;
    @NonNull
    public final TextView tvMission3;
    @NonNull
    public final TextView tvMission4;
    @NonNull
    public final TextView tvMission5;
    @NonNull
    public final TextView tvMission6;
    @NonNull
    public final TextView tvMission7;
    @NonNull
    public final TextView tvMission8;
    @NonNull
    public final TextView tvMission9;
    @NonNull
    public final TextView tvMission10;
    @NonNull
    public final ImageView imgHome;
    @Bindable
    protected HomeViewModel mViewModel;

    /**
     * Each group of ten comes in the alphabetical order of the bubble ordinals (eight, fifth,
     * first, fourth, ninth, second, seventh, sixth, tenth, third), as the impl passes them.
     */
    protected BubbleTutorialBindingBase(Object dataBindingComponent, View root, int localFieldCount, AdView adView,
        ConstraintLayout layoutMission8, ConstraintLayout layoutMission5, ConstraintLayout layoutMission1,
        ConstraintLayout layoutMission4, ConstraintLayout layoutMission9, ConstraintLayout layoutMission2,
        ConstraintLayout layoutMission7, ConstraintLayout layoutMission6, ConstraintLayout layoutMission10,
        ConstraintLayout layoutMission3, ImageView ivRefresh, ImageView ivDailyMessage, ImageView leftBtn,
        ImageView rightBtn, ScrollView bgMission8, ScrollView bgMission5, ScrollView bgMission1,
        ScrollView bgMission4, ScrollView bgMission9, ScrollView bgMission2, ScrollView bgMission7,
        ScrollView bgMission6, ScrollView bgMission10, ScrollView bgMission3, TextView tvMission8,
        TextView tvMission5, TextView tvMission1, TextView tvMission4, TextView tvMission9,
        TextView tvMission2, TextView tvMission7, TextView tvMission6, TextView tvMission10,
        TextView tvMission3, ImageView imgHome) {
        // localFieldCount is handed to ViewDataBinding unchanged as the number of observable
        // fields the subclass tracks.
        super(dataBindingComponent, root, localFieldCount);
        // Assignments go by parameter name, not by position. Two same-typed arguments passed in
        // swapped order, such as two ConstraintLayout bubbles, still compile and bind the wrong
        // views.
        this.adView = adView;
        this.layoutMission1 = layoutMission1;
        this.layoutMission2 = layoutMission2;
        this.layoutMission3 = layoutMission3;
        this.layoutMission4 = layoutMission4;
        this.layoutMission5 = layoutMission5;
        this.layoutMission6 = layoutMission6;
        this.layoutMission7 = layoutMission7;
        this.layoutMission8 = layoutMission8;
        this.layoutMission9 = layoutMission9;
        this.layoutMission10 = layoutMission10;
        this.ivRefresh = ivRefresh;
        this.ivDailyMessage = ivDailyMessage;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        this.bgMission1 = bgMission1;
        this.bgMission2 = bgMission2;
        this.bgMission3 = bgMission3;
        this.bgMission4 = bgMission4;
        this.bgMission5 = bgMission5;
        this.bgMission6 = bgMission6;
        this.bgMission7 = bgMission7;
        this.bgMission8 = bgMission8;
        this.bgMission9 = bgMission9;
        this.bgMission10 = bgMission10;
        this.tvMission1 = tvMission1;
        this.tvMission2 = tvMission2;
        this.tvMission3 = tvMission3;
        this.tvMission4 = tvMission4;
        this.tvMission5 = tvMission5;
        this.tvMission6 = tvMission6;
        this.tvMission7 = tvMission7;
        this.tvMission8 = tvMission8;
        this.tvMission9 = tvMission9;
        this.tvMission10 = tvMission10;
        this.imgHome = imgHome;
    }

    public static BubbleTutorialBindingBase bind(@NonNull View view) {
        // Binds an already inflated fragment_home view; the cast assumes the binding the library
        // returns for that layout is of this type.
        return (BubbleTutorialBindingBase) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
    }

    @NonNull
    public static BubbleTutorialBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_home into parent, attaching only when attachToParent is true, and
        // returns the binding rather than the root view.
        return (BubbleTutorialBindingBase) inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public HomeViewModel getViewModel() {
        // Returns whatever was last stored in mViewModel; this class's constructor leaves it null.
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
