/*
 * Implements the alarm list fragment binding. The public constructor maps ten view slots, and the
 * private one hands them to the base class and creates two click listeners. executeBindings
 * installs those listeners and a pill background once bit 2 of the dirty flags is set. Clicks
 * return through onItemClick, which reads the current AlarmListViewModel and routes by source id.
 * Changing the view model sets only bit 1, which starts no view work, so clicks reach whichever
 * view model is stored at click time.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.alarm.list.AlarmListViewModel;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class AlarmListFragmentBindingImpl extends FragmentAlarmListBinding implements ClickListener.Callback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 4 to 9 are filled by id. Slot 0 is the root, and slots 1 to 3 are the views whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 4);
        sViewsWithIds.put(R.id.recyclerAlarm, 5);
        sViewsWithIds.put(R.id.adView, 6);
        sViewsWithIds.put(R.id.clFirstBubble, 7);
        sViewsWithIds.put(R.id.svFirstBubble, 8);
        sViewsWithIds.put(R.id.tvFirstBubble, 9);
    }

    public AlarmListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, the highest index 9 plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    // Source id 1 and 2 are the two image buttons wired in the constructor
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull = false;
        AlarmListViewModel viewModel;
        // Id 1 goes to navigateToAddAlarm and id 2 to showPaidLimitPopup. Any other id, or a null
        // view model, returns without action; example: sourceId 2 with a null viewModel skips the
        // call and reaches the return after the inner check.
        if (sourceId != 1) {
            if (sourceId == 2) {
                viewModel = this.viewModel;
                
                if (viewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    viewModel.showPaidLimitPopup();
                    return;
                }
            }

            return;
        }
        // The field is read into a local so the null check and the call see the same object.
        viewModel = this.viewModel;
        
        if (viewModel != null) {
            viewModelNotNull = true;
        }
        if (viewModelNotNull) {
            viewModel.navigateToAddAlarm();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never
        // request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model. Other ids report false, and a value of the wrong type throws
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((AlarmListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlarmListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only bit 1 is set, and executeBindings tests bit 2, so a new view model does not
            // reinstall listeners; the callbacks pick it up on the next click.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping under the lock keeps flags that another thread sets during this pass for
            // the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.imageViewFirst.setOnClickListener(this.mCallback1);
            this.imageViewSecond.setOnClickListener(this.mCallback2);
            TextView textView = this.textViewSecond;
            // Resolves colorPrimaryDark to a color int through the text view before applying it as
            // the pill background.
            BindingAdapters.setPillBackground(textView, getColorFromResource(textView, R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 2, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, dropping bit 1, because bit 2 already makes the next pass apply every
            // binding.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private AlarmListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor. The two ImageView slots and the two
        // TextView slots share types, so a swap would compile and bind the wrong view.
        super(bindingComponent, root, 0, (AdView) bindings[6], (ConstraintLayout) bindings[7], (ImageView) bindings[2],
                (ImageView) bindings[3], (RecyclerView) bindings[5], (ScrollView) bindings[8],
                (SwipeRefreshLayout) bindings[4], (TextView) bindings[9], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.imageViewFirst.setTag(null);
        this.imageViewSecond.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewSecond.setTag(null);
        setRootTag(root);
        this.mCallback1 = new ClickListener(this, 1);
        // Both listeners exist before invalidateAll, so the first pass installs real callbacks.
        this.mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }
}
