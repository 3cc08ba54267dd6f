/*
 * Declares the fifteen view fields and the bindable presenter for the wake-up screen's data
 * binding. The concrete subclass supplies the views and implements setViewModel. Both static
 * factories use the data binding library with the default component: bind wraps an existing
 * activity_wake_up view tree and inflate builds a new one, and each casts the library's result to
 * this type.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.ui.screen.wakeup.WakeupPresenter;

import pelrazo.ai.R;

/**
 * Abstract data binding for activity_wake_up. WakeupBindingImpl passes the views by position and
 * wires the five buttons to the presenter.
 */
public abstract class WakeUpBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout ringingLayout;
    @NonNull
    public final ConstraintLayout callingLayout;
    @NonNull
    public final CardView avatarCard;
    @NonNull
    public final ImageView btnStart;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView ivAvatarBackground;
    @NonNull
    public final ImageView ivAvatarHolder;
    @NonNull
    public final ImageView btnRefresh;
    @NonNull
    public final ImageView snoozeButton;
    @NonNull
    public final ImageView ivFlag;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView speakerButton;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView nameText;
    /**
     * Protected so the subclass's setViewModel can store the presenter; getViewModel returns it
     * unchanged, which is null until one is set.
     */
    @Bindable
    protected WakeupPresenter viewModel;

    /**
     * Arguments bind by position: clCall, clCalling, cvAvatarHolder, the answer button, ivAvatar,
     * ivAvatarBackground, ivAvatarHolder, the refresh and snooze buttons, ivFlag, the back and
     * speaker buttons, ivWakeupPicture, tvCallStatus, tvCharacter.
     */
    protected WakeUpBinding(Object dataBindingComponent, View root, int localFieldCount, ConstraintLayout clCall,
        ConstraintLayout clCalling, CardView cvAvatarHolder, ImageView btnStart, ImageView ivAvatar,
        ImageView ivAvatarBackground, ImageView ivAvatarHolder, ImageView btnRefresh, ImageView btnSnooze,
        ImageView ivFlag, ImageView btnBack, ImageView btnToggle, ImageView ivWakeupPicture,
        TextView tvCallStatus, TextView tvCharacter) {
        // Fields are named differently from the parameters, such as clCall to ringingLayout,
        // btnToggle to speakerButton and ivWakeupPicture to backgroundImage, so a view lands in a
        // field by its argument position.
        super(dataBindingComponent, root, localFieldCount);
        this.ringingLayout = clCall;
        this.callingLayout = clCalling;
        this.avatarCard = cvAvatarHolder;
        this.btnStart = btnStart;
        this.avatarImage = ivAvatar;
        this.ivAvatarBackground = ivAvatarBackground;
        this.ivAvatarHolder = ivAvatarHolder;
        this.btnRefresh = btnRefresh;
        this.snoozeButton = btnSnooze;
        this.ivFlag = ivFlag;
        this.btnBack = btnBack;
        this.speakerButton = btnToggle;
        this.backgroundImage = ivWakeupPicture;
        this.statusText = tvCallStatus;
        this.nameText = tvCharacter;
    }

    public static WakeUpBinding bind(@NonNull View view) {
        // The layout id tells the library which binding to build for this view; the cast throws
        // ClassCastException if the result is some other binding type.
        return (WakeUpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wake_up);
    }

    @NonNull
    public static WakeUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here the library does both the inflating and the attaching, following attachToParent as
        // given.
        return (WakeUpBinding) inflateInternal(inflater, R.layout.activity_wake_up, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public WakeupPresenter getViewModel() {
        return this.viewModel;
    }

    /**
     * Left to the subclass, which must store the presenter in viewModel for getViewModel to return
     * it.
     */
    public abstract void setViewModel(@Nullable WakeupPresenter viewModel);
}
