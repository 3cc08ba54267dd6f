/*
 * Binds a settings screen layout to a SettingPresenter through a bit set, mDirtyFlags, guarded by
 * synchronized(this). Bit 0x1 means a new presenter and bit 0x2 means a full rebind. The
 * constructor maps the inflated views, creates eleven numbered click listeners and marks a full
 * rebind. setViewModel sets bit 0x1 and asks for a rebind. executeBindings later reads the
 * presenter once and pushes visibility, texts, a switch drawable and listeners into the views.
 * Clicks come back through onItemClick, which turns each listener's number into one presenter call
 * and does nothing while no presenter is set.
 */
package com.pelrazo.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelrazo.alarm.model.UserTitle;
import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.setting.SettingPresenter;

import pelrazo.ai.R;

/**
 * Implements ClickListener.Callback so that every ClickListener built with this as its target
 * reports back to onItemClick with the number it was created with.
 */
public class FragmentSettingBindingImpl extends ActivitySettingUserBinding implements ClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored at indexes 16
        // to 25 of the bindings array. Indexes 0 to 15 hold the root and the other views, which is
        // why mapBindings is asked for 26 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llNavigation, 16);
        sViewsWithIds.put(R.id.tvTitle, 17);
        sViewsWithIds.put(R.id.tvCurrentDate, 18);
        sViewsWithIds.put(R.id.tvCurrentTime, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.llInput, 21);
        sViewsWithIds.put(R.id.llName, 22);
        sViewsWithIds.put(R.id.edtName, 23);
        sViewsWithIds.put(R.id.tvHomeImage, 24);
        sViewsWithIds.put(R.id.adView, 25);
    }
    /**
     * Starts as -1, with every bit set, and is replaced by exactly 0x2 when the constructor ends
     * with invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback8;

    /**
     * mapBindings walks the inflated tree and fills the 26-slot array that the private constructor
     * then unpacks by index.
     */
    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[23]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.progressButton.setTag(null);
        this.ringtoneButton.setTag(null);
        this.buttonRewardAd.setTag(null);
        this.imageNotificationSwitch.setTag(null);
        this.buttonSave.setTag(null);
        this.buttonBirthday.setTag(null);
        this.buttonAlarmPicture.setTag(null);
        this.buttonNotification.setTag(null);
        this.buttonTitle.setTag(null);
        this.buttonVip.setTag(null);
        this.buttonSpeaker.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.textBirthday.setTag(null);
        this.textTitle.setTag(null);
        this.textUserType.setTag(null);
        this.textSpeaker.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback9 = new ClickListener(this, 9);
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        mCallback11 = new ClickListener(this, 11);
        mCallback10 = new ClickListener(this, 10);
        mCallback6 = new ClickListener(this, 6);
        mCallback4 = new ClickListener(this, 4);
        mCallback7 = new ClickListener(this, 7);
        mCallback1 = new ClickListener(this, 1);
        mCallback8 = new ClickListener(this, 8);
        // Runs after all eleven listeners exist, because the full rebind it requests is the pass
        // that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone is enough, because the 0x3 mask in
                // executeBindings also recomputes every presenter-derived value.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings; the flags only tell that pass what to redo.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including before the first pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Its value is cast to SettingPresenter, so an object of
        // another type throws ClassCastException, while any other id changes nothing and returns
        // false.
        if (1 == variableId) {
            setViewModel((SettingPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingPresenter ViewModel) {
        // The field is written before the flag, so the rebind that follows reads the new
        // presenter. Null is allowed and brings back every default value on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers that the variable with id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them in one locked step. A setViewModel call made
            // after this point sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every null check and value below comes from the same presenter.
        SettingPresenter viewModel = mViewModel;
        String categoryDisplayName = null;
        Drawable switchDrawable = null;
        int loggedOutVisibility = 0;
        String birthdayDisplay = null;
        String wakeupVoiceSpeakerText = null;
        String userTypeText = null;
        boolean saveClickable = false;

        // With a null presenter the defaults stay: the views are visible, the texts are the
        // speaker-off and free-user strings, the drawable is switch-off, buttonVip is clickable,
        // and textBirthday and textTitle get null.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean loggedOut = false;
            UserTitle category = null;
            boolean needsProfileSetup = false;
            boolean switchOn = false;
            boolean vip = false;

                if (viewModel != null) {
                    // read viewModel.isLoggedOut()
                    loggedOut = viewModel.isLoggedOut();
                    // read viewModel.getCategory()
                    category = viewModel.getCategory();
                    // read viewModel.getBirthdayDisplay()
                    birthdayDisplay = viewModel.getBirthdayDisplay();
                    // read viewModel.needsProfileSetup()
                    needsProfileSetup = viewModel.needsProfileSetup();
                    // read viewModel.isSwitchOn()
                    switchOn = viewModel.isSwitchOn();
                    // read viewModel.isVip()
                    vip = viewModel.isVip();
                }
            // These checks set one bit of each pair from 0x4 to 0x200 on the local copy only;
            // mDirtyFlags itself is not changed by them.
            if((dirtyFlags & 0x3L) != 0) {
                if(loggedOut) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(needsProfileSetup) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(vip) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.isLoggedOut() ? View.GONE : View.VISIBLE
                loggedOutVisibility = ((loggedOut) ? (View.GONE) : (View.VISIBLE));


                // read viewModel.needsProfileSetup() ? speaker on text : speaker off text
                wakeupVoiceSpeakerText = textSpeaker.getResources().getString((needsProfileSetup) ? (R.string.default_wakeup_voice_speaker_on) : (R.string.default_wakeup_voice_speaker_off));


                // read viewModel.isLoggedOut() | viewModel.isSwitchOn()
                switchOn = loggedOut | switchOn;


                // read viewModel.isVip() ? vip user text : free user text
                userTypeText = textUserType.getResources().getString((vip) ? (R.string.text_vip_user) : (R.string.text_free_user));


                // read !viewModel.isVip()
                saveClickable = !vip;
            // switchOn already includes loggedOut here, so a logged-out user gets the switch-on
            // drawable. For example, loggedOut true with isSwitchOn false still picks
            // ic_switch_on.
            if((dirtyFlags & 0x3L) != 0) {
                if(switchOn) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // A null category leaves textTitle's text null.
                if (category != null) {
                    // read viewModel.getCategory().getName()
                    categoryDisplayName = category.getName();
                }


                // Resolved through AppCompatResources with the switch view's context, which also
                // loads vector drawables on older platform versions.
                switchDrawable = AppCompatResources.getDrawable(imageNotificationSwitch.getContext(), (switchOn) ? (R.drawable.ic_switch_on) : (R.drawable.ic_switch_off));
        }
        // These listeners do not depend on the view model, so they are attached only on a full
        // rebind. buttonVip is left out because its clickability follows isVip().
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: the constructor leaves 0x2, then setViewModel makes it 0x3, so the first
            // pass runs both blocks. A later setViewModel alone gives 0x1 and skips this block,
            // and the listeners set here stay attached.
            this.progressButton.setOnClickListener(mCallback3);
            this.ringtoneButton.setOnClickListener(mCallback2);
            this.buttonRewardAd.setOnClickListener(mCallback10);
            this.buttonSave.setOnClickListener(mCallback11);
            this.buttonBirthday.setOnClickListener(mCallback5);
            this.buttonAlarmPicture.setOnClickListener(mCallback8);
            this.buttonNotification.setOnClickListener(mCallback7);
            this.buttonTitle.setOnClickListener(mCallback4);
            this.buttonSpeaker.setOnClickListener(mCallback9);
            // The root is clickable too; id 1 calls showProgress, the same method as
            // progressButton's id 3.
            this.root.setOnClickListener(mCallback1);
        }
        // ringtoneButton, buttonNotification and buttonVip share one visibility and become GONE
        // while isLoggedOut() is true.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ringtoneButton.setVisibility(loggedOutVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.imageNotificationSwitch, switchDrawable);
            this.buttonNotification.setVisibility(loggedOutVisibility);
            this.buttonVip.setVisibility(loggedOutVisibility);
            // Sets mCallback6 together with clickability from saveClickable, so buttonVip is
            // clickable only while isVip() is false. This is redone on every value pass.
            ViewBindingAdapter.setOnClick(this.buttonVip, mCallback6, saveClickable);
            TextViewBindingAdapter.setText(this.textBirthday, birthdayDisplay);
            TextViewBindingAdapter.setText(this.textTitle, categoryDisplayName);
            // Chooses the VIP or free-user string from isVip(), resolved through textUserType's
            // resources.
            TextViewBindingAdapter.setText(this.textUserType, userTypeText);
            // Picks the speaker-on string when needsProfileSetup() is true and the speaker-off
            // string otherwise.
            TextViewBindingAdapter.setText(this.textSpeaker, wakeupVoiceSpeakerText);
        }
    }

    // Dispatches a click by the id each ClickListener was created with.
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Every case reads mViewModel once and skips the call while it is null, so clicks before
        // setViewModel, or after it is set to null, are dropped. A number outside 1 to 11 falls to
        // default and is ignored.
        switch(sourceId) {
            case 2: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.goToRingtoneSetting();
                }
                break;
            }
            case 9: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showSavedToast();
                }
                break;
            }
            case 3: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showProgress();
                }
                break;
            }
            case 4: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showDialog();
                }
                break;
            }
            case 5: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.goToLogin();
                }
                break;
            }
            // Number 6 comes from buttonVip, whose listener is attached together with its
            // clickability.
            case 6: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSaveClicked();
                }
                break;
            }
            case 10: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openSettingsDialog();
                }
                break;
            }
            // Number 11 comes from buttonSave and leads to goToTopPage.
            case 11: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.goToTopPage();
                }
                break;
            }
            case 7: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openPermissionPage();
                }
                break;
            }
            case 1: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showProgress();
                }
                break;
            }
            case 8: {
                SettingPresenter viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openWebPage();
                }
                break;
            }
            default:
                break;
        }
    }
}
