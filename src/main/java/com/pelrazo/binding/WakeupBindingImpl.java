/*
 * Connects the wake-up screen's views to a WakeupPresenter and sends five button clicks to it. The
 * constructor maps the view tree into a 16-slot array, passes the views up to WakeUpBinding,
 * creates five ClickListener objects numbered 1 to 5 and invalidates. The next executeBindings,
 * seeing bit 0x2 set, installs those listeners on their buttons. Clicks arrive in onItemClick,
 * which uses the number to pick the presenter method. The presenter is read at click time, so a
 * later setViewModel needs no new listeners. pendingFlags is the shared state, always read and
 * written under the object's lock.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.pelrazo.i.click.ClickListener;

import pelrazo.ai.R;

public class WakeupBindingImpl extends WakeUpBinding implements ClickListener.Callback {

  @Nullable
  private static final IncludedLayouts includes = null;
  /**
   * Maps each view id without a binding tag to a fixed slot, 6 through 15; slots 0 to 5 are filled
   * from the layout's binding tags instead.
   */
  @Nullable
  private static final SparseIntArray viewsIdMap = new SparseIntArray();

  static {
    viewsIdMap.put(R.id.ivWakeupPicture, 6);
    viewsIdMap.put(R.id.ivFlag, 7);
    viewsIdMap.put(R.id.tvCharacter, 8);
    viewsIdMap.put(R.id.tvCallStatus, 9);
    viewsIdMap.put(R.id.ivAvatarBackground, 10);
    viewsIdMap.put(R.id.ivAvatarHolder, 11);
    viewsIdMap.put(R.id.cvAvatarHolder, 12);
    viewsIdMap.put(R.id.ivAvatar, 13);
    viewsIdMap.put(R.id.clCall, 14);
    viewsIdMap.put(R.id.clCalling, 15);
  }
  /**
   * Bit 0x1 marks a changed view model and bit 0x2 means the listeners must be installed; -1 sets
   * every bit until invalidateAll narrows it to 2.
   */
  private long pendingFlags = -1;
  @NonNull
  private final ConstraintLayout rootLayout;
  @Nullable
  private final View.OnClickListener listener5;
  @Nullable
  private final View.OnClickListener listener3;
  @Nullable
  private final View.OnClickListener listener4;
  @Nullable
  private final View.OnClickListener listener1;
  @Nullable
  private final View.OnClickListener listener2;

  public WakeupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the slot count, one above the highest index (15) used here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsIdMap));
  }
  private WakeupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (androidx.cardview.widget.CardView) bindings[12]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    // These views and the root were found through binding tags; clearing the tags once mapped
    // leaves them free for other uses.
    this.btnStart.setTag(null);
    this.btnRefresh.setTag(null);
    this.snoozeButton.setTag(null);
    this.btnBack.setTag(null);
    this.speakerButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    listener5 = new ClickListener(this, 5);
    listener3 = new ClickListener(this, 3);
    listener4 = new ClickListener(this, 4);
    listener1 = new ClickListener(this, 1);
    listener2 = new ClickListener(this, 2);
    // Marks bit 0x2 so the first executeBindings installs the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any pending 0x1 bit; executeBindings has no work for
        // that bit in any case.
        pendingFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending; the check is done under the same lock that
        // executeBindings uses.
        if (pendingFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is handled; any other id returns false, so the caller knows it belongs
    // elsewhere.
    if (1 == variableId) {
      setViewModel((com.pelrazo.ui.screen.wakeup.WakeupPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelrazo.ui.screen.wakeup.WakeupPresenter ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Sets bit 0x1, which executeBindings never tests; the presenter stored above is read
        // directly in onItemClick.
        pendingFlags |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound here, so no field change ever calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock, so a change that arrives while bindings
        // run sets fresh bits for the next pass.
        dirtyFlags = pendingFlags;
        pendingFlags = 0;
    }
    // Only bit 0x2 installs the five listeners; a view-model-only change (0x1) leaves them as they
    // are.
    if ((dirtyFlags & 0x2L) != 0) {
        this.btnStart.setOnClickListener(listener3);
        this.btnRefresh.setOnClickListener(listener5);
        this.snoozeButton.setOnClickListener(listener2);
        this.btnBack.setOnClickListener(listener1);
        this.speakerButton.setOnClickListener(listener4);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    // viewModel
    com.pelrazo.ui.screen.wakeup.WakeupPresenter viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // Each case checks for a null presenter first, so a click before setViewModel, or after it is
    // set to null, does nothing; case 4 comes from speakerButton and calls toggleEnabled.
    switch(sourceId) {
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onBackClicked();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onSnoozeClicked();
        }
        break;
      }
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onStartClicked();
        }
        break;
      }
      case 4: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.toggleEnabled();
        }
        break;
      }
      case 5: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRefreshRequested();
        }
        break;
      }
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
