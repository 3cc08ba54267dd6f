/*
 * Wires the bubble tutorial layout to a HomeViewModel through click listeners only; no view takes
 * a value from the view model. The public constructor has mapBindings collect 37 view slots, and
 * the private constructor passes them to the base class. It then builds 22 ClickListener objects,
 * each with this binding as its Callback and a source id that onItemClick switches on.
 * invalidateAll sets dirty bit 0x2, and executeBindings attaches the listeners when that bit is
 * set: to the ten mission containers, the ten mission texts, and the refresh and daily message
 * images. Each click reads mViewModel when it happens, so setViewModel changes what clicks do
 * without reattaching anything.
 */
package com.pelrazo.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pelrazo.ai.R;

public class BubbleTutorialBinding extends BubbleTutorialBindingBase implements com.pelrazo.i.click.ClickListener.Callback {

    /**
     * No layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout id to its slot in the bindings array. Slots 0 to 22 are not listed here;
     * mapBindings finds those views through their binding tags, which is why the private
     * constructor clears those tags afterward.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Dirty bits. 0x1 is set when the view model changes, and 0x2 asks executeBindings to attach
     * the listeners. Starting at -1 sets every bit, so hasPendingBindings reports true until
     * invalidateAll narrows the mask to 0x2. Every read and write of the mask happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array. The base class constructor is not given this view, so the
     * reference is kept here for clearing its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootConstraintLayout;
    /**
     * Each mClickCallbackN is assigned once in the constructor with source id N and never
     * replaced. Changing the id passed there changes which onItemClick case the view's clicks
     * reach.
     */
    @Nullable
    private final View.OnClickListener mClickCallback4;
    @Nullable
    private final View.OnClickListener mClickCallback16;
    @Nullable
    private final View.OnClickListener mClickCallback12;
    @Nullable
    private final View.OnClickListener mClickCallback7;
    @Nullable
    private final View.OnClickListener mClickCallback19;
    @Nullable
    private final View.OnClickListener mClickCallback5;
    @Nullable
    private final View.OnClickListener mClickCallback13;
    @Nullable
    private final View.OnClickListener mClickCallback1;
    @Nullable
    private final View.OnClickListener mClickCallback20;
    @Nullable
    private final View.OnClickListener mClickCallback8;
    @Nullable
    private final View.OnClickListener mClickCallback6;
    @Nullable
    private final View.OnClickListener mClickCallback2;
    @Nullable
    private final View.OnClickListener mClickCallback14;
    @Nullable
    private final View.OnClickListener mClickCallback22;
    @Nullable
    private final View.OnClickListener mClickCallback9;
    @Nullable
    private final View.OnClickListener mClickCallback21;
    @Nullable
    private final View.OnClickListener mClickCallback17;
    @Nullable
    private final View.OnClickListener mClickCallback15;
    @Nullable
    private final View.OnClickListener mClickCallback3;
    @Nullable
    private final View.OnClickListener mClickCallback11;
    @Nullable
    private final View.OnClickListener mClickCallback10;
    @Nullable
    private final View.OnClickListener mClickCallback18;

    static {
        sIncludes = null;
        // Slots 23 to 36 are views found by id: the ten scroll views, leftBtn, rightBtn, adView
        // and the home image. None of them gets a listener in this class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svFirstBubble, 23);
        sViewsWithIds.put(R.id.svThirdBubble, 24);
        sViewsWithIds.put(R.id.svFifthBubble, 25);
        sViewsWithIds.put(R.id.svSeventhBubble, 26);
        sViewsWithIds.put(R.id.svNinthBubble, 27);
        sViewsWithIds.put(R.id.svSecondBubble, 28);
        sViewsWithIds.put(R.id.svFourthBubble, 29);
        sViewsWithIds.put(R.id.svSixthBubble, 30);
        sViewsWithIds.put(R.id.svEightBubble, 31);
        sViewsWithIds.put(R.id.svTenthBubble, 32);
        sViewsWithIds.put(R.id.leftBtn, 33);
        sViewsWithIds.put(R.id.rightBtn, 34);
        sViewsWithIds.put(R.id.adView, 35);
        sViewsWithIds.put(R.id.imgHome, 36);
    }

    /**
     * mapBindings walks the root's view tree and returns an Object array in which each view sits
     * at its slot, taken from sViewsWithIds or from its tag.
     */
    public BubbleTutorialBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots, 0 to 36. The count must stay above the highest slot in sViewsWithIds, which is
        // 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    /**
     * Hands the views to the base class by fixed slot, so each cast must match the view type at
     * that slot in the layout; a mismatch fails with ClassCastException while the binding is
     * built. The 0 passed third is the count of observable fields, so onFieldChange never has a
     * field to handle.
     */
    private BubbleTutorialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.gms.ads.AdView) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ScrollView) bindings[31]
                , (android.widget.ScrollView) bindings[25]
                , (android.widget.ScrollView) bindings[23]
                , (android.widget.ScrollView) bindings[29]
                , (android.widget.ScrollView) bindings[27]
                , (android.widget.ScrollView) bindings[28]
                , (android.widget.ScrollView) bindings[26]
                , (android.widget.ScrollView) bindings[30]
                , (android.widget.ScrollView) bindings[32]
                , (android.widget.ScrollView) bindings[24]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[36]
        );
        // Clears the tags that mapBindings used to find the 22 views in slots 1 to 22: ten
        // containers, two images and ten texts. The root's tag is cleared in the same run and then
        // replaced by setRootTag.
        this.layoutMission8.setTag(null);
        this.layoutMission5.setTag(null);
        this.layoutMission1.setTag(null);
        this.layoutMission4.setTag(null);
        this.layoutMission9.setTag(null);
        this.layoutMission2.setTag(null);
        this.layoutMission7.setTag(null);
        this.layoutMission6.setTag(null);
        this.layoutMission10.setTag(null);
        this.layoutMission3.setTag(null);
        this.ivRefresh.setTag(null);
        this.ivDailyMessage.setTag(null);
        // bindings[0] is the layout root, and the cast requires the layout's root element to be a
        // ConstraintLayout.
        this.mRootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootConstraintLayout.setTag(null);
        this.tvMission8.setTag(null);
        this.tvMission5.setTag(null);
        this.tvMission1.setTag(null);
        this.tvMission4.setTag(null);
        this.tvMission9.setTag(null);
        this.tvMission2.setTag(null);
        this.tvMission7.setTag(null);
        this.tvMission6.setTag(null);
        this.tvMission10.setTag(null);
        this.tvMission3.setTag(null);
        // Tags the root with this binding only after the slot tags above have been cleared.
        setRootTag(root);
        // listeners
        mClickCallback4 = new com.pelrazo.i.click.ClickListener(this, 4);
        // Source ids 1 and 2 lead to showDailyMessage and onRefresh. Ids 3 to 12 come in pairs for
        // the odd missions 1, 3, 5, 7 and 9, and ids 13 to 22 in pairs for the even missions 2 to
        // 10. Any id changed here must be changed in onItemClick too.
        mClickCallback16 = new com.pelrazo.i.click.ClickListener(this, 16);
        mClickCallback12 = new com.pelrazo.i.click.ClickListener(this, 12);
        mClickCallback7 = new com.pelrazo.i.click.ClickListener(this, 7);
        mClickCallback19 = new com.pelrazo.i.click.ClickListener(this, 19);
        mClickCallback5 = new com.pelrazo.i.click.ClickListener(this, 5);
        mClickCallback13 = new com.pelrazo.i.click.ClickListener(this, 13);
        mClickCallback1 = new com.pelrazo.i.click.ClickListener(this, 1);
        mClickCallback20 = new com.pelrazo.i.click.ClickListener(this, 20);
        mClickCallback8 = new com.pelrazo.i.click.ClickListener(this, 8);
        mClickCallback6 = new com.pelrazo.i.click.ClickListener(this, 6);
        mClickCallback2 = new com.pelrazo.i.click.ClickListener(this, 2);
        mClickCallback14 = new com.pelrazo.i.click.ClickListener(this, 14);
        mClickCallback22 = new com.pelrazo.i.click.ClickListener(this, 22);
        mClickCallback9 = new com.pelrazo.i.click.ClickListener(this, 9);
        mClickCallback21 = new com.pelrazo.i.click.ClickListener(this, 21);
        mClickCallback17 = new com.pelrazo.i.click.ClickListener(this, 17);
        mClickCallback15 = new com.pelrazo.i.click.ClickListener(this, 15);
        mClickCallback3 = new com.pelrazo.i.click.ClickListener(this, 3);
        mClickCallback11 = new com.pelrazo.i.click.ClickListener(this, 11);
        mClickCallback10 = new com.pelrazo.i.click.ClickListener(this, 10);
        mClickCallback18 = new com.pelrazo.i.click.ClickListener(this, 18);
        // Called last, so all 22 listener fields are assigned before the rebind it requests reads
        // them.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2 alone, dropping a pending 0x1. Nothing is lost by that, because
     * executeBindings never tests 0x1.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. executeBindings zeroes the mask, so this turns false after
     * a rebind and stays false until a setter or invalidateAll runs again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the binding runtime. A non-null value that is not a HomeViewModel
     * fails the cast with ClassCastException, while null passes. Any other id returns false so the
     * caller knows the variable is not in this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.pelrazo.home.HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and requests a rebind, but executeBindings acts only on 0x2, so no view
     * changes. The new view model takes effect because every click reads mViewModel again. A null
     * value is accepted and turns every click into a no-op.
     */
    @Override
    public void setViewModel(@Nullable com.pelrazo.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, since the base class was told there are 0 of them, so
     * there is never a change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Dispatches a click by the source id its listener was built with. Each case copies mViewModel
     * to a local before the null check, so a concurrent setViewModel cannot clear it between the
     * check and the call. With a null view model the click is dropped. An id outside 1 to 22
     * matches no case, and the clicked view argument is never used.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Source 1, which executeBindings attaches to ivDailyMessage.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showDailyMessage();
                }
            }
            break;
            // Source 2, attached to ivRefresh.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRefresh();
                }
            }
            break;
            // Sources 3 and 4 belong to layoutMission1 and tvMission1. Both select mission 1, so a
            // click on the bubble's frame or on its text has the same result.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(1);
                }
            }
            break;
            // tvMission1's source. Its argument must stay equal to the one in case 3.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(1);
                }
            }
            break;
            // Sources 5 and 6 are layoutMission3 and tvMission3. For odd missions, source c from 3
            // to 12 selects 2 × ((c − 3) / 2) + 1 with integer division; for c = 5 that is 2 × 1 +
            // 1 = 3.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(3);
                }
            }
            break;
            // tvMission3's source. (6 − 3) / 2 is 1, so like case 5 it selects mission 3.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(3);
                }
            }
            break;
            // layoutMission5's source, paired with case 8 from tvMission5: (7 − 3) / 2 = 2, and 2
            // × 2 + 1 = 5.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(5);
                }
            }
            break;
            // tvMission5's source, the second of the mission 5 pair.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(5);
                }
            }
            break;
            // layoutMission7's source: (9 − 3) / 2 = 3, and 2 × 3 + 1 = 7.
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(7);
                }
            }
            break;
            // tvMission7's source, matching case 9.
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(7);
                }
            }
            break;
            // layoutMission9's source, the last odd pair: (11 − 3) / 2 = 4, and 2 × 4 + 1 = 9.
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(9);
                }
            }
            break;
            // tvMission9's source, matching case 11.
            case 12: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(9);
                }
            }
            break;
            // Sources 13 to 22 cover the even missions: source c selects 2 × ((c − 13) / 2) + 2.
            // Sources 13 and 14 both give 2, from layoutMission2 and tvMission2.
            case 13: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(2);
                }
            }
            break;
            // tvMission2's source, matching case 13.
            case 14: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(2);
                }
            }
            break;
            // layoutMission4's source: (15 − 13) / 2 = 1, and 2 × 1 + 2 = 4.
            case 15: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(4);
                }
            }
            break;
            // tvMission4's source, matching case 15.
            case 16: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(4);
                }
            }
            break;
            // layoutMission6's source: (17 − 13) / 2 = 2, and 2 × 2 + 2 = 6.
            case 17: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(6);
                }
            }
            break;
            // tvMission6's source, matching case 17.
            case 18: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(6);
                }
            }
            break;
            // layoutMission8's source: (19 − 13) / 2 = 3, and 2 × 3 + 2 = 8.
            case 19: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(8);
                }
            }
            break;
            // tvMission8's source, matching case 19.
            case 20: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(8);
                }
            }
            break;
            // layoutMission10's source: (21 − 13) / 2 = 4, and 2 × 4 + 2 = 10.
            case 21: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(10);
                }
            }
            break;
            // tvMission10's source, the highest id built in the constructor.
            case 22: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelrazo.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMissionSelected(10);
                }
            }
            break;
        }
    }

    /**
     * Reads and zeroes the mask in one locked step and then works from the local copy. A setter
     * that runs during this pass sets bits for the next pass instead of having them wiped here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 does any work; a pass with just 0x1 set changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            // A bubble's container and text get consecutive listeners, for example layoutMission8
            // 19 and tvMission8 20, both opening mission 8. Dropping one of the pair leaves
            // that part of the bubble without a click handler.
            this.layoutMission8.setOnClickListener(mClickCallback19);
            this.layoutMission5.setOnClickListener(mClickCallback7);
            this.layoutMission1.setOnClickListener(mClickCallback3);
            this.layoutMission4.setOnClickListener(mClickCallback15);
            this.layoutMission9.setOnClickListener(mClickCallback11);
            this.layoutMission2.setOnClickListener(mClickCallback13);
            this.layoutMission7.setOnClickListener(mClickCallback9);
            this.layoutMission6.setOnClickListener(mClickCallback17);
            this.layoutMission10.setOnClickListener(mClickCallback21);
            this.layoutMission3.setOnClickListener(mClickCallback5);
            // ivRefresh and ivDailyMessage are the only views outside the mission bubbles that get
            // a listener, with sources 2 and 1.
            this.ivRefresh.setOnClickListener(mClickCallback2);
            this.ivDailyMessage.setOnClickListener(mClickCallback1);
            this.tvMission8.setOnClickListener(mClickCallback20);
            this.tvMission5.setOnClickListener(mClickCallback8);
            this.tvMission1.setOnClickListener(mClickCallback4);
            this.tvMission4.setOnClickListener(mClickCallback16);
            this.tvMission9.setOnClickListener(mClickCallback12);
            this.tvMission2.setOnClickListener(mClickCallback14);
            this.tvMission7.setOnClickListener(mClickCallback10);
            this.tvMission6.setOnClickListener(mClickCallback18);
            this.tvMission10.setOnClickListener(mClickCallback22);
            this.tvMission3.setOnClickListener(mClickCallback6);
        }
    }
}
