/*
 * Wires the main screen's views to click handlers of a HomePresenter and gives its ten row layouts
 * a rounded corner radius. The public constructor has mapBindings collect 43 view slots and passes
 * them to the base class. It then clears the tags on the views in slots 0 to 14 and builds
 * ClickListener objects, each with a source id that onItemClick switches on. invalidateAll sets
 * dirty bit 0x2, and executeBindings then applies the R.dimen.round_menu radius to every row and
 * attaches listeners to four images and five of the rows. Clicks read mPresenter when they happen,
 * so setPresenter needs no rebind to take effect.
 */
package com.pelrazo.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pelrazo.ai.R;

/**
 * Binds the main screen layout to a HomePresenter. No view takes data from the presenter here.
 * The view model is reached only when one of the nine click listeners fires.
 */
public class MainScreenBinding extends MainActivityBinding implements com.pelrazo.i.click.ClickListener.Callback {

    /**
     * No layouts are included, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 15 to 42 are found by id, and none of those views gets a listener or a radius in this
     * class. Slots 0 to 14 are not listed and are found through their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 15);
        sViewsWithIds.put(R.id.navLine, 16);
        sViewsWithIds.put(R.id.ivIntimacyBackground, 17);
        sViewsWithIds.put(R.id.ivCharacterFlag, 18);
        sViewsWithIds.put(R.id.tvCharacter, 19);
        sViewsWithIds.put(R.id.ivIntimacyProgressFull, 20);
        sViewsWithIds.put(R.id.ivIntimacyProgress, 21);
        sViewsWithIds.put(R.id.ivIntimacyProgressBlank, 22);
        sViewsWithIds.put(R.id.ivIntimacyHeart, 23);
        sViewsWithIds.put(R.id.ivRankHeart, 24);
        sViewsWithIds.put(R.id.ivRankEffect, 25);
        sViewsWithIds.put(R.id.tvIntimacyLevel, 26);
        sViewsWithIds.put(R.id.llDate, 27);
        sViewsWithIds.put(R.id.tvYear, 28);
        sViewsWithIds.put(R.id.tvMonth, 29);
        sViewsWithIds.put(R.id.tvDay, 30);
        sViewsWithIds.put(R.id.llTime, 31);
        sViewsWithIds.put(R.id.tvHour, 32);
        sViewsWithIds.put(R.id.tvMinute, 33);
        sViewsWithIds.put(R.id.ivBadgeMenu, 34);
        sViewsWithIds.put(R.id.viewPager, 35);
        sViewsWithIds.put(R.id.ivChatHeartEffect, 36);
        sViewsWithIds.put(R.id.ivChatLightEffect, 37);
        sViewsWithIds.put(R.id.ivTwinkleEffect, 38);
        sViewsWithIds.put(R.id.cl_guide_line, 39);
        sViewsWithIds.put(R.id.guide_line_viewPager, 40);
        sViewsWithIds.put(R.id.tabDots, 41);
        sViewsWithIds.put(R.id.clLoadingShop, 42);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mClickCallback7;
    @Nullable
    private final View.OnClickListener mClickCallback3;
    @Nullable
    private final View.OnClickListener mClickCallback4;
    @Nullable
    private final View.OnClickListener mClickCallback5;
    @Nullable
    private final View.OnClickListener mClickCallback1;
    @Nullable
    private final View.OnClickListener mClickCallback8;
    @Nullable
    private final View.OnClickListener mClickCallback6;
    @Nullable
    private final View.OnClickListener mClickCallback2;
    /**
     * Source ids run from 1 to 9 with no gap, matching the cases in onItemClick.
     */
    @Nullable
    private final View.OnClickListener mClickCallback9;

    /**
     * mapBindings returns 43 slots, numbered 0 to 42. The count must stay above 42, the highest
     * slot in sViewsWithIds.
     */
    public MainScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The casts fix each slot's view type, so a type change at a slot in the layout fails here
     * with ClassCastException. bindings[0] goes to the base class as a ConstraintLayout. The 0
     * passed third is the count of observable fields, which leaves onFieldChange nothing to
     * handle.
     */
    private MainScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[40]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[31]
            , (android.view.View) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[41]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (androidx.viewpager2.widget.ViewPager2) bindings[35]
            );
        // Clears the tags on the fifteen views in slots 0 to 14, the ones mapBindings found by
        // tag, before setRootTag tags the root with this binding.
        this.firstImage.setTag(null);
        this.imageB.setTag(null);
        this.imageC.setTag(null);
        this.container.setTag(null);
        this.fourteenthImage.setTag(null);
        this.rowC.setTag(null);
        this.rowW.setTag(null);
        this.rowE.setTag(null);
        this.rowY.setTag(null);
        this.rowZ.setTag(null);
        this.rowA.setTag(null);
        this.rowX.setTag(null);
        this.rowD.setTag(null);
        this.rowV.setTag(null);
        this.rowF.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback7 = new com.pelrazo.i.click.ClickListener(this, 7);
        mClickCallback3 = new com.pelrazo.i.click.ClickListener(this, 3);
        mClickCallback4 = new com.pelrazo.i.click.ClickListener(this, 4);
        mClickCallback5 = new com.pelrazo.i.click.ClickListener(this, 5);
        mClickCallback1 = new com.pelrazo.i.click.ClickListener(this, 1);
        mClickCallback8 = new com.pelrazo.i.click.ClickListener(this, 8);
        mClickCallback6 = new com.pelrazo.i.click.ClickListener(this, 6);
        mClickCallback2 = new com.pelrazo.i.click.ClickListener(this, 2);
        mClickCallback9 = new com.pelrazo.i.click.ClickListener(this, 9);
        // Runs after all nine listener fields are assigned, so the rebind it requests finds every
        // one of them set.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2 alone. A pending 0x1 from setPresenter is dropped, and
     * executeBindings would ignore that bit anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including the all-ones starting value of mDirtyFlags before
     * the constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 1 is accepted. A non-null value that is not a HomePresenter fails the cast, null
     * passes, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setPresenter((com.pelrazo.ui.screen.main.HomePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which executeBindings never tests, so the rebind it requests changes no view.
     * The presenter is reached only through onItemClick reading mPresenter. Passing null makes
     * every click a no-op.
     */
    @Override
    public void setPresenter(@Nullable com.pelrazo.ui.screen.main.HomePresenter viewModel) {
        this.mPresenter = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each case copies mPresenter to a local before the null check, so a concurrent setPresenter
     * cannot replace it between the check and the call. A null presenter drops the click, ids
     * outside 1 to 9 do nothing, and the clicked view is not used.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is the listener executeBindings attaches to rowV.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSettingsClick();
                }
            }
            break;
            // Source 2 comes from rowE.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHomeClick();
                }
            }
            break;
            // Source 3 comes from rowX.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCollectionClick();
                }
            }
            break;
            // Source 4 comes from rowC.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onNoticeClick();
                }
            }
            break;
            // Source 5 comes from rowZ.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onProfileClick();
                }
            }
            break;
            // Source 6 comes from fourteenthImage.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openDetail();
                }
            }
            break;
            // Source 7 comes from imageC.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCameraClick();
                }
            }
            break;
            // Source 8 comes from imageB.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSearchClick();
                }
            }
            break;
            // Source 9 comes from firstImage, the highest source id.
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.ui.screen.main.HomePresenter viewModel = mPresenter;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBackClick();
                }
            }
            break;
        }
    }

    /**
     * Reads and zeroes the mask in one locked step and then acts on the copy, so bits set by a
     * setter during this pass stay for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 does work here. All ten rows get the radius, but rowW, rowY, rowA, rowD and
        // rowF get no click listener.
        if ((dirtyFlags & 0x2L) != 0) {
                this.firstImage.setOnClickListener(mClickCallback9);
                this.imageB.setOnClickListener(mClickCallback8);
                this.imageC.setOnClickListener(mClickCallback7);
                this.fourteenthImage.setOnClickListener(mClickCallback6);
                // getDimension returns round_menu in pixels as a float, already scaled for screen
                // density, and each row is passed that same value.
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowC, this.rowC.getResources().getDimension(R.dimen.round_menu));
                this.rowC.setOnClickListener(mClickCallback4);
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowW, this.rowW.getResources().getDimension(R.dimen.round_menu));
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowE, this.rowE.getResources().getDimension(R.dimen.round_menu));
                this.rowE.setOnClickListener(mClickCallback2);
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowY, this.rowY.getResources().getDimension(R.dimen.round_menu));
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowZ, this.rowZ.getResources().getDimension(R.dimen.round_menu));
                this.rowZ.setOnClickListener(mClickCallback5);
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowA, this.rowA.getResources().getDimension(R.dimen.round_menu));
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowX, this.rowX.getResources().getDimension(R.dimen.round_menu));
                this.rowX.setOnClickListener(mClickCallback3);
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowD, this.rowD.getResources().getDimension(R.dimen.round_menu));
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowV, this.rowV.getResources().getDimension(R.dimen.round_menu));
                this.rowV.setOnClickListener(mClickCallback1);
                com.pelrazo.util.BindingAdapters.setRoundedRadius(this.rowF, this.rowF.getResources().getDimension(R.dimen.round_menu));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
