/*
 * Implements the character-screen binding. It collects the layout's views into a slot array and
 * keeps a dirty-flag word guarded by the instance lock; executeBindings uses it to wire the next
 * button's click listener and rounded radius. Flag value 2 means bind everything and value 1 means
 * the presenter changed. Only bit 2 triggers view work, because onItemClick reads the presenter at
 * click time. The constructor calls invalidateAll, so the first pass applies the listener and
 * radius.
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
import com.pelrazo.ui.custom.Typewriter;
import com.pelrazo.ui.screen.character.CharacterPresenter;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class ActivityCharacterBindingImpl extends ActivityCharacterBinding implements ClickListener.Callback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Views found by id go into these slots; slot 0 is the root and slot 1 is the view later
        // stored as btnNext.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCharacter, 2);
        sViewsWithIds.put(R.id.ivBubble, 3);
        sViewsWithIds.put(R.id.etIntroduce, 4);
    }

    public ActivityCharacterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root, the button and the three id-mapped views, indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The field is read once into a local so the null check and the call see the same object.
        // A null presenter makes the click a no-op, and sourceId is not consulted because this
        // class creates only one listener.
        CharacterPresenter viewModel = this.viewModel;
        boolean viewModelNotNull = false;
        if (viewModel != null) {
            viewModelNotNull = true;
        }
        if (viewModelNotNull) {
            viewModel.onNextClicked();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the presenter. Any other id returns false so the caller knows the
        // variable is not part of this layout, and a value of the wrong type throws
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((CharacterPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CharacterPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 1 without touching bit 2, so the next pass leaves the listener and radius
            // as they are; example: flags 0 become 1, and executeBindings sees 1 & 2 == 0.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter running during this pass re-marks
            // the flags for the following pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.btnNext.setOnClickListener(this.mCallback1);
            TextView textView = this.btnNext;
            // getDimension returns default_distance in pixels as a float, which becomes the
            // button's corner radius.
            BindingAdapters.setRoundedRadius(textView, textView.getResources().getDimension(R.dimen.default_distance));
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ors, replacing a pending bit 1; bit 2 alone already makes the
            // next pass apply every binding.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ActivityCharacterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Typewriter) bindings[4], (ImageView) bindings[3], (ImageView) bindings[2],
                (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnNext.setTag(null);
        // Stores this binding on the root so a later lookup of the binding from that view finds
        // this instance.
        setRootTag(root);
        // The listener is created before invalidateAll so the first pass installs a real callback.
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }
}
