/*
 * Connects the web screen's views to a WebViewModel and sends container clicks to it. The
 * constructor maps the view tree into eight slots, passes the views to WebViewBinding, creates one
 * ClickListener numbered 1 and invalidates. The next executeBindings, seeing bit 0x2, sets that
 * listener on the container. onItemClick reads mViewModel at click time, so the model can be
 * swapped without rebinding listeners. pendingFlags is read and written only under the object's
 * lock.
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

public class WebViewBindingImpl extends WebViewBinding implements ClickListener.Callback {

  @Nullable
  private static final IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsIdMap = new SparseIntArray();

  static {
    // Slots 2 to 7 come from view ids; slot 0 (root) and slot 1 (container) are filled from
    // binding tags.
    viewsIdMap.put(R.id.llNavigation, 2);
    viewsIdMap.put(R.id.tvTitle, 3);
    viewsIdMap.put(R.id.tvCurrentDate, 4);
    viewsIdMap.put(R.id.tvCurrentTime, 5);
    viewsIdMap.put(R.id.webview, 6);
    viewsIdMap.put(R.id.adView, 7);
  }
  /**
   * Bit 0x1 marks a new view model and bit 0x2 means the listener must be installed; -1 sets every
   * bit until invalidateAll sets it to 2.
   */
  private long pendingFlags = -1;
  @NonNull
  private final ConstraintLayout rootLayout;
  @Nullable
  private final View.OnClickListener clickListener;

  public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots covers indices 0 through 7, the highest being adView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsIdMap));
  }
  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.gms.ads.AdView) bindings[7]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.webkit.WebView) bindings[6]
        );
    // The container and root were found by binding tag; clearing the tags after mapping frees them
    // for other use.
    this.container.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 matters to executeBindings, so invalidating means installing the container
        // listener again.
        pendingFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is handled; any other id returns false.
    if (1 == variableId) {
      setViewModel((com.pelrazo.ui.screen.webview.WebViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelrazo.ui.screen.webview.WebViewModel ViewModel) {
    // Writes the field declared in WebViewBinding, which getViewModel and onItemClick both read.
    this.mViewModel = ViewModel;
    synchronized(this) {
        pendingFlags |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so field changes never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock keeps a change made during this pass pending for the
        // next.
        dirtyFlags = pendingFlags;
        pendingFlags = 0;
    }
    // Only bit 0x2 sets the listener; a view-model change alone (0x1) does not touch the
    // container.
    if ((dirtyFlags & 0x2L) != 0) {
        this.container.setOnClickListener(clickListener);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    // viewModel
    com.pelrazo.ui.screen.webview.WebViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // A click with no model set, or with it set to null, is ignored rather than throwing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onContainerClick();
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
