/*
 * Concrete binding for activity_download. It finds all eight view slots in one pass, hands seven
 * of them to the superclass and keeps the root FrameLayout itself. Rebinding is driven by
 * mDirtyFlags: invalidateAll sets bit 0x2 and calls requestRebind, and executeBindings takes and
 * clears the flags, then applies the rounded stroke to layoutRoot. The constructor calls
 * invalidateAll, so the stroke is drawn on the first pass.
 */
package com.pelrazo.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.ui.screen.download.DownloadPresenter;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class ActivityDownloadBindingImpl extends ActivityDownloadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressLayout, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.tvPercent, 4);
        sViewsWithIds.put(R.id.ivCharacter, 5);
        sViewsWithIds.put(R.id.tvCharacter, 6);
        sViewsWithIds.put(R.id.tvName, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each index from 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 5 becomes ivBackground, 1 layoutRoot, 3
        // ivIcon, 2 cvContent, and slots 6, 7 and 4 become tvTitle, tvSubtitle and tvStatus.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The layout marks bound views with tags that mapBindings reads, and those tags are
        // cleared once the views are found.
        this.layoutRoot.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups on that view return it.
        setRootTag(root);
        // Marks the constant attributes dirty so the first executeBindings applies them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with just 0x2, the bit for attributes that depend on no
                // variable, such as the stroke on layoutRoot.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts, and any other id returns false.
        if (1 == variableId) {
            setDownloadViewModel((DownloadPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownloadViewModel(@Nullable com.pelrazo.ui.screen.download.DownloadPresenter DownloadViewModel) {
        this.mDownloadViewModel = DownloadViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a change made during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Resolves colorPrimaryPopup and default_distance against layoutRoot each time bit 0x2
            // is set.
            BindingAdapters.setRoundedStroke(this.layoutRoot, ViewDataBinding.getColorFromResource(this.layoutRoot, R.color.colorPrimaryPopup), this.layoutRoot.getResources().getDimension(R.dimen.default_distance));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
