/*
 * Binds the chat layout to a ChatPresenter and routes two clicks to it. The constructor finds
 * thirteen view slots, keeps the root and one plain View locally, and creates two ClickListener
 * instances that call back into onItemClick with ids 1 and 2. executeBindings runs after
 * invalidateAll sets bit 0x2; it attaches those listeners and draws the rounded stroke on the
 * plain View. setViewModel sets bit 0x1, notifies property 1 and asks for a rebind. Clicks read
 * the presenter at the moment of the click, so a presenter set later still takes effect.
 */
package com.pelrazo.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.i.click.ClickListener;
import com.pelrazo.chat.ChatPresenter;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class ChatBindingImpl extends FragmentChatBinding implements ClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 4 to 12. Slots 0 to 3 hold the root and three views that have no entry
        // in this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vRightBox, 4);
        sViewsWithIds.put(R.id.vBottomBox, 5);
        sViewsWithIds.put(R.id.cvBox, 6);
        sViewsWithIds.put(R.id.swipeRefresh, 7);
        sViewsWithIds.put(R.id.recyclerChat, 8);
        sViewsWithIds.put(R.id.viewLine, 9);
        sViewsWithIds.put(R.id.llMessage, 10);
        sViewsWithIds.put(R.id.etMessage, 11);
        sViewsWithIds.put(R.id.viewBottom, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.EditText) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            );
        this.flContainer.setTag(null);
        this.ivSend.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // The listeners are created before this call because the bindings pass it triggers
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the presenter-independent bindings. Bit 0x1 is set by
                // setViewModel.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ChatPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the presenter as changed, so hasPendingBindings reports true until the
            // next pass clears the flags.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the id that setVariable accepts, so observers of this binding hear the
        // change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int _internalCallbackId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        ChatPresenter viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // Example: a tap on the view holding mCallback3 arrives with id 1 and calls
        // showWelcomeScreen. With no presenter set, the click does nothing.
        if (_internalCallbackId == 1) {
            if (viewModelJavaLangObjectNull) {
                viewModel.showWelcomeScreen();
            }
        } else if (_internalCallbackId == 2) {
            if (viewModelJavaLangObjectNull) {
                viewModel.showLoadingScreen();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically so bits set during this pass survive for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // flContainer gets the id 2 listener and ivSend the id 1 listener, so a tap on ivSend
            // reaches showWelcomeScreen.
            this.flContainer.setOnClickListener(mCallback2);
            this.ivSend.setOnClickListener(mCallback3);
            // The stroke colour and width come from colorPrimaryPopup and default_distance,
            // resolved against mboundView1.
            BindingAdapters.setRoundedStroke(this.mboundView1, ViewDataBinding.getColorFromResource(this.mboundView1, R.color.colorPrimaryPopup), this.mboundView1.getResources().getDimension(R.dimen.default_distance));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
