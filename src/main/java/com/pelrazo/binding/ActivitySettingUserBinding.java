/*
 * Declares the settings layout's views as public final fields, plus the SettingPresenter variable,
 * and leaves setViewModel to a subclass. A subclass passes every view to the constructor in one
 * fixed order. bind and inflate use the default binding component with the activity_setting_user
 * layout id and cast the result to this type. Several constructor parameters are stored under a
 * different field name, so outside code reads editUserName for the view passed as edtName.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.pelrazo.ui.screen.setting.SettingPresenter;

import pelrazo.ai.R;

/**
 * Abstract data binding for activity_setting_user. FragmentSettingBindingImpl passes the views by
 * position and binds the presenter's state and clicks.
 */
public abstract class ActivitySettingUserBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final ConstraintLayout progressButton;
    @NonNull
    public final EditText editUserName;
    @NonNull
    public final FrameLayout ringtoneButton;
    @NonNull
    public final ImageView buttonRewardAd;
    @NonNull
    public final ImageView imageNotificationSwitch;
    @NonNull
    public final ImageView buttonSave;
    @NonNull
    public final LinearLayout buttonBirthday;
    @NonNull
    public final LinearLayout buttonAlarmPicture;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final LinearLayout llName;
    @NonNull
    public final ConstraintLayout llNavigation;
    @NonNull
    public final LinearLayout buttonNotification;
    @NonNull
    public final LinearLayout buttonTitle;
    @NonNull
    public final LinearLayout buttonVip;
    @NonNull
    public final LinearLayout buttonSpeaker;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView textBirthday;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView textTime;
    @NonNull
    public final TextView textAlarmName;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView textUserType;
    @NonNull
    public final TextView textSpeaker;
    /**
     * getViewModel returns this field, so a subclass's setViewModel must store the presenter here.
     */
    @Bindable
    protected SettingPresenter mViewModel;

    /**
     * Arguments bind by position, in the order of the impl's super call: adView, the header,
     * edtName, the top button, the reward, switch and save images, the birthday and picture rows,
     * llInput, llName, llNavigation, the notification, title, VIP and speaker rows, scrollView,
     * the birthday text, tvCurrentDate, tvCurrentTime, tvHomeImage, the title text, tvTitle, the
     * user type and speaker texts.
     */
    protected ActivitySettingUserBinding(Object dataBindingComponent, View root, int localFieldCount, AdView adView,
        ConstraintLayout progressButton, EditText edtName, FrameLayout ringtoneButton, ImageView buttonRewardAd,
        ImageView imageNotificationSwitch, ImageView buttonSave, LinearLayout buttonBirthday,
        LinearLayout buttonAlarmPicture, ConstraintLayout llInput, LinearLayout llName,
        ConstraintLayout llNavigation, LinearLayout buttonNotification, LinearLayout buttonTitle,
        LinearLayout buttonVip, LinearLayout buttonSpeaker, ScrollView scrollView, TextView textBirthday,
        TextView tvCurrentDate, TextView tvCurrentTime, TextView tvHomeImage, TextView textTitle,
        TextView tvTitle, TextView textUserType, TextView textSpeaker) {
        super(dataBindingComponent, root, localFieldCount);
        // Many parameters share a type, such as the LinearLayout rows and the TextViews. Passing
        // two of them in swapped order still compiles and binds the wrong views, so the order in
        // the subclass's super call must match this list exactly.
        this.adView = adView;
        this.progressButton = progressButton;
        // The view passed as edtName is stored as editUserName.
        this.editUserName = edtName;
        this.ringtoneButton = ringtoneButton;
        this.buttonRewardAd = buttonRewardAd;
        this.imageNotificationSwitch = imageNotificationSwitch;
        this.buttonSave = buttonSave;
        this.buttonBirthday = buttonBirthday;
        this.buttonAlarmPicture = buttonAlarmPicture;
        // llInput is stored as layoutContent.
        this.layoutContent = llInput;
        this.llName = llName;
        this.llNavigation = llNavigation;
        this.buttonNotification = buttonNotification;
        this.buttonTitle = buttonTitle;
        this.buttonVip = buttonVip;
        this.buttonSpeaker = buttonSpeaker;
        this.scrollView = scrollView;
        this.textBirthday = textBirthday;
        // The header views passed as tvCurrentDate and tvCurrentTime are stored as textDate and
        // textTime.
        this.textDate = tvCurrentDate;
        this.textTime = tvCurrentTime;
        // tvHomeImage is stored as textAlarmName.
        this.textAlarmName = tvHomeImage;
        this.textTitle = textTitle;
        this.tvTitle = tvTitle;
        this.textUserType = textUserType;
        this.textSpeaker = textSpeaker;
    }

    public static ActivitySettingUserBinding bind(@NonNull View view) {
        // The layout id picks the binding class the library builds, and the cast depends on that
        // class extending this one.
        return (ActivitySettingUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting_user);
    }

    @NonNull
    public static ActivitySettingUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates activity_setting_user and returns its binding; with attachToParent false the
        // root is not added to parent.
        return (ActivitySettingUserBinding) inflateInternal(inflater, R.layout.activity_setting_user, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public SettingPresenter getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable SettingPresenter viewModel);
}
