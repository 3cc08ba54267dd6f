/*
 * Binds the top activity layout: each of two image views gets a ClickListener carrying a source
 * id, and clicks come back through onItemClick, which forwards to the TopPresenter in viewModel.
 * State is one dirty word guarded by the instance lock: value 2 marks a full rebind and bit 1 a
 * new view model. Setters set bits and request a rebind, and executeBindings snapshots and clears
 * the word before touching views. Listeners are attached only on a full pass, so a later
 * view-model change needs no view work.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.top.TopPresenter;

import pelrazo.ai.R;

/**
 * Data binding for activity_top. imageFirst (id 1) starts the boot through the presenter and
 * imageSecond (id 2) opens the take-over; the presenter is read at click time.
 */
public class ActivityTopBinding2 extends ActivityTopBinding implements ClickListener.Callback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 3 of the bindings array is filled by finding tvTitle by id; slot 0 is the root and
        // slots 1 and 2 are the two images, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1;

    public ActivityTopBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one more than the highest index 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityTopBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields is passed, which is why onFieldChange has nothing to track.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        setRootTag(root);
        // Each listener is built once; its id, 1 or 2, is the value onItemClick switches on.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        // Replaces the initial -1 with 2 so that the first pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 1 is viewModel; any other id does not belong to this layout.
        if (1 == variableId) {
            setViewModel((TopPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TopPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so a flag another thread sets after this point is
            // kept for the next pass instead of being wiped. Example: right after construction
            // dirtyFlags is 2, 2 & 2 is non-zero and both listeners are set; after setViewModel
            // alone it is 1, 1 & 2 is 0 and nothing below runs.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.imageFirst.setOnClickListener(this.mCallback1);
            this.imageSecond.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read into a local once so the null check and the call see the same presenter; with no
        // presenter set, the click is dropped.
        TopPresenter viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId == 1) {
            viewModel.onRetryRequested();
        } else if (sourceId == 2) {
            viewModel.navigateBack();
        }
    }
}
