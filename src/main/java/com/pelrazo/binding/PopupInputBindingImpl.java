/*
 * Concrete data-binding implementation that extends ActivityTakeOverBinding and drives a popup
 * input layout with a TakeOverViewModel. The constructor maps 8 view slots, hands them to the base
 * class, and creates two ClickListener instances that report taps back through onItemClick with
 * ids 1 and 2. A long dirty-flag field tracks pending work: invalidateAll sets it to 2 and
 * setViewModel ORs in 1. executeBindings clears the flags and, when bit 2 is set, applies rounded
 * styling and wires the click listeners. Taps read the current viewModel when they happen.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.takeover.TakeOverViewModel;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class PopupInputBindingImpl extends ActivityTakeOverBinding implements ClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Views reached only by id are registered here with their slot in the array that
        // mapBindings returns. tvContent goes to slot 7, which the private constructor casts to
        // TextView.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvContent, 7);
    }

    @NonNull
    private final FrameLayout rootView;
    @Nullable
    private final android.view.View.OnClickListener mOnClickCancel;
    @Nullable
    private final android.view.View.OnClickListener mOnClickConfirm;
    /**
     * Starts with every bit set, until the constructor's invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1L;

    public PopupInputBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 8 is the slot count: index 0 holds the FrameLayout root, 1 to 6 the tagged views, and 7
        // the id-only tvContent.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, INCLUDES, VIEW_IDS));
    }

    private PopupInputBindingImpl(DataBindingComponent component, View view, Object[] obj) {
        // Arguments follow the base constructor's parameter order rather than slot order. For
        // example, slot 7 is passed fourth and slot 1 last.
        super(component, view, 0, (ConstraintLayout) obj[2], (EditText) obj[3], (EditText) obj[4], (TextView) obj[7], (TextView) obj[6], (TextView) obj[5], (TextView) obj[1]);
        // Clears the tags left on the bound views by layout processing. setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        this.etFirst.setTag(null);
        this.etSecond.setTag(null);
        this.rootView = (FrameLayout) obj[0];
        this.rootView.setTag(null);
        this.tvSecond.setTag(null);
        this.tvThird.setTag(null);
        this.tvFourth.setTag(null);
        setRootTag(view);
        // The id given to each ClickListener comes back in onItemClick and selects the branch
        // there.
        this.mOnClickCancel = new ClickListener(this, 2);
        this.mOnClickConfirm = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void onItemClick(int i, View view) {
        if (i != 1) {
            if (i == 2) {
                TakeOverViewModel takeOverViewModel = this.viewModel;
                if (takeOverViewModel != null) {
                    takeOverViewModel.submit();
                }
            }
        } else {
            TakeOverViewModel takeOverViewModel2 = this.viewModel;
            if (takeOverViewModel2 != null) {
                takeOverViewModel2.cancel();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        // Flags are read and cleared together under the lock. A change made while bindings run
        // therefore sets fresh bits for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2, set by invalidateAll, enters this block. A viewModel change alone (bit 1)
        // applies nothing here, because the click listeners look up viewModel when tapped.
        if ((j & 2) != 0) {
            // The container's stroke radius comes from default_distance, while the two inputs and
            // the buttons use radius_button.
            BindingAdapters.setRoundedStroke(this.rootLayout, getColorFromResource(this.rootLayout, R.color.colorPrimaryPopup), this.rootLayout.getResources().getDimension(R.dimen.default_distance));
            BindingAdapters.setRoundedStroke(this.etFirst, getColorFromResource(this.etFirst, R.color.colorPrimaryPopup), this.etFirst.getResources().getDimension(R.dimen.radius_button));
            BindingAdapters.setRoundedStroke(this.etSecond, getColorFromResource(this.etSecond, R.color.colorPrimaryPopup), this.etSecond.getResources().getDimension(R.dimen.radius_button));
            this.tvSecond.setOnClickListener(this.mOnClickCancel);
            BindingAdapters.setRoundedStroke(this.tvSecond, getColorFromResource(this.tvSecond, R.color.colorStroke), this.tvSecond.getResources().getDimension(R.dimen.radius_button));
            this.tvThird.setOnClickListener(this.mOnClickConfirm);
            BindingAdapters.setRoundedStroke(this.tvThird, getColorFromResource(this.tvThird, R.color.colorStroke), this.tvThird.getResources().getDimension(R.dimen.radius_button));
            BindingAdapters.setRoundedOneThirdColor(this.tvFourth, getColorFromResource(this.tvFourth, R.color.colorPrimaryPopup));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bit 1. Bit 2 alone drives everything
            // executeBindings does.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Variable id 1 is the only one accepted; other ids return false so the caller knows the
        // value was not taken. An object that is not a TakeOverViewModel fails the cast.
        if (1 != i) {
            return false;
        }
        setViewModel((TakeOverViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(@Nullable TakeOverViewModel takeOverViewModel) {
        this.viewModel = takeOverViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // notifyPropertyChanged lets listeners on this binding see the new viewModel, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
