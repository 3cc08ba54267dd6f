/*
 * Binds the guide line fragment layout: it passes its image view to the GuideFragmentBinding
 * superclass and stores a view model that no binding pass reads. The dirty word uses 2 for a full
 * invalidation and bit 1 for a new view model. Each pass zeroes the word under the instance lock
 * and writes no view.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.guide.GuideViewModel;

import pelrazo.ai.R;

/**
 * Data binding for fragment_guide_line. The page image is set by GuideFragment, so a pass only
 * clears the flags.
 */
public class FragmentGuideLineBinding extends GuideFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivGuideLine, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentGuideLineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the frame root and slot 1 the image found by the ivGuideLine id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentGuideLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            setViewModel((GuideViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GuideViewModel viewModel) {
        // mViewModel is inherited from GuideFragmentBinding, since this class does not declare it.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property id 1, then schedules the pass that clears the flag.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: a setViewModel before the first pass turns the word 2 into 3; either way the
        // pass leaves 0 and changes no view.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
