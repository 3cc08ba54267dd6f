/*
 * Concrete binding for the help screen. It finds the views by slot in an array built from the
 * layout, puts one ClickListener with a fixed id on each of the eight menu rows, and routes each
 * click to the matching HelpPresenter method. Rebinding is tracked in a dirty-flag word, where bit
 * 2 means a full pass and bit 1 a changed presenter. Only a full pass attaches the listeners,
 * since each listener looks up the presenter when it is clicked.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.help.HelpPresenter;

import pelrazo.ai.R;

/**
 * Data binding for activity_help. The eight tagged rows send their clicks through ClickListener
 * ids 1 to 8 to the presenter, read at click time.
 */
public class ActivityHelpBinding2 extends ActivityHelpBinding implements ClickListener.Callback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 8 are the tagged rows and slot 0 is the root, so these start at 9.
        sViewsWithIds = new SparseIntArray();
        // These views carry an id but no binding tag; slot 11 is the last one, so the slot array
        // is sized 12.
        sViewsWithIds.put(R.id.tvCurrentDate, 9);
        sViewsWithIds.put(R.id.tvCurrentTime, 10);
        sViewsWithIds.put(R.id.adView, 11);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Index 0 stays empty so that a click id can be used directly as the index.
     */
    @NonNull
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[9];
    /**
     * Starts with every bit set, so the binding reports pending work before its first pass.
     */
    private long mDirtyFlags = -1;

    public ActivityHelpBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityHelpBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as 1 close, 2 how to use, 3 terms, 4 privacy policy, 5 law, 6
        // official, 7 restore, 8 take over, 9 date, 10 time and 11 ad. The same numbers are the
        // click ids in onItemClick, so a change to one must be made in both.
        super(bindingComponent, root, 0, (AdView) bindings[11], (TextView) bindings[1], (TextView) bindings[9],
                (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[10]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag on each row and creates the row's listener with its slot number
        // as the id.
        for (int i = 1; i <= 8; i++) {
            ((View) bindings[i]).setTag(null);
            mCallbacks[i] = new ClickListener(this, i);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them, because a full pass also covers a
            // changed presenter.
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
            setViewModel((HelpPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HelpPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks the presenter as changed, and notifyPropertyChanged(1) tells observers
            // of this binding's viewModel property.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout watches no observable fields, so a field change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change made during the pass sets new
            // flags and requests another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Listeners are attached on a full pass only; they read the presenter at click time.
        if ((dirtyFlags & 2) != 0) {
            // For example, setViewModel after the first pass leaves the flags at 1, so this pass
            // attaches nothing and only clears them.
            this.closeButton.setOnClickListener(mCallbacks[1]);
            this.howToUseButton.setOnClickListener(mCallbacks[2]);
            this.termsButton.setOnClickListener(mCallbacks[3]);
            this.privacyPolicyButton.setOnClickListener(mCallbacks[4]);
            this.lawButton.setOnClickListener(mCallbacks[5]);
            this.officialButton.setOnClickListener(mCallbacks[6]);
            this.restoreButton.setOnClickListener(mCallbacks[7]);
            this.takeOverButton.setOnClickListener(mCallbacks[8]);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        HelpPresenter viewModel = this.viewModel;
        // Clicks are dropped while no presenter is set.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1: viewModel.onCloseClicked(); break;
            case 2: viewModel.onHowToUseClicked(); break;
            case 3: viewModel.onTermsClicked(); break;
            case 4: viewModel.onPrivacyPolicyClicked(); break;
            case 5: viewModel.onLegalNoticeClicked(); break;
            case 6: viewModel.onOfficialSiteClicked(); break;
            case 7: viewModel.onRestoreClicked(); break;
            case 8: viewModel.onTakeOverGenerateClicked(); break;
            // Ids outside 1 to 8 are ignored.
            default: break;
        }
    }
}
