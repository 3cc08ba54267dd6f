/*
 * Connects the alarm detail layout to an AlarmDetailPresenter. The constructor resolves the views
 * into the superclass fields, creates one ClickListener per click source and marks everything
 * dirty. setViewModel and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only what they
 * cover. Clicks come back through onItemClick with the listener's source id, which selects one
 * presenter method.
 */
package com.pelrazo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelrazo.i.click.ClickListener;
import com.pelrazo.ui.screen.alarm.detail.AlarmDetailPresenter;

import pelrazo.ai.R;

public class AlarmDetailBindingImpl extends FragmentAlarmBinding implements ClickListener.Callback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.tvTitle, 10);
		sViewsWithIds.put(R.id.scrollView, 11);
		sViewsWithIds.put(R.id.etName, 12);
		sViewsWithIds.put(R.id.npHour, 13);
		sViewsWithIds.put(R.id.npMinute, 14);
		sViewsWithIds.put(R.id.tvLine, 15);
		sViewsWithIds.put(R.id.tvRepetition, 16);
		sViewsWithIds.put(R.id.tvRingtone, 17);
		sViewsWithIds.put(R.id.tvVoice, 18);
		sViewsWithIds.put(R.id.tvSnooze, 19);
		sViewsWithIds.put(R.id.ivVibrate, 20);
		sViewsWithIds.put(R.id.tvPicture, 21);
		sViewsWithIds.put(R.id.adView, 22);
	}

	// views
	@NonNull
	private final ConstraintLayout rootLayout;
	@Nullable
	private final android.view.View.OnClickListener clickListener2;
	@Nullable
	private final android.view.View.OnClickListener clickListener10;
	@Nullable
	private final android.view.View.OnClickListener clickListener8;
	@Nullable
	private final android.view.View.OnClickListener clickListener6;
	@Nullable
	private final android.view.View.OnClickListener clickListener4;
	@Nullable
	private final android.view.View.OnClickListener clickListener5;
	@Nullable
	private final android.view.View.OnClickListener clickListener1;
	@Nullable
	private final android.view.View.OnClickListener clickListener9;
	@Nullable
	private final android.view.View.OnClickListener clickListener7;
	@Nullable
	private final android.view.View.OnClickListener clickListener3;

	/**
	 * Bit 0x1 means the presenter changed and bit 0x2 means a full rebind that includes listener
	 * wiring. The starting value of -1 has every bit set until invalidateAll in the constructor
	 * replaces it with 0x2.
	 */
	private long dirtyFlags = -1L;

	public AlarmDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
															 @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
	}

	private AlarmDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 0 is the number of observable local fields; none are tracked, so onFieldChange has
		// nothing to handle.
		super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[22]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.NumberPicker) bindings[13]
            , (android.widget.NumberPicker) bindings[14]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            );
		this.layoutOne.setTag(null);
		this.layoutTwo.setTag(null);
		this.layoutThree.setTag(null);
		this.layoutFour.setTag(null);
		this.layoutFive.setTag(null);
		this.layoutSix.setTag(null);
		this.layoutSeven.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.textEight.setTag(null);
		this.textSix.setTag(null);
		setRootTag(root);
		// listeners
		clickListener2 = new ClickListener(this, 2);
		// Each listener reports its own source id to onItemClick. executeBindings decides which
		// view gets which id; for example, layoutFour gets source 4 and so reaches
		// onRingtoneListClick.
		clickListener10 = new ClickListener(this, 10);
		clickListener8 = new ClickListener(this, 8);
		clickListener6 = new ClickListener(this, 6);
		clickListener4 = new ClickListener(this, 4);
		clickListener5 = new ClickListener(this, 5);
		clickListener1 = new ClickListener(this, 1);
		clickListener9 = new ClickListener(this, 9);
		clickListener7 = new ClickListener(this, 7);
		clickListener3 = new ClickListener(this, 3);
		// This must run after the listeners are created, because the first executeBindings hands
		// them to the views.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The value is assigned rather than ORed, which drops earlier bits. 0x2 still passes
			// the 0x3 test, so a full rebind also refreshes the presenter-dependent background.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false so the caller knows nothing
        // was applied.
        if (1 == variableId) {
            setViewModel((AlarmDetailPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlarmDetailPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass refreshes layoutThree but does not rewire the
            // other listeners.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

	@Override
	public final void onItemClick(int sourceId, View item) {
		// With no presenter set, every click is ignored.
		boolean viewModelNotNull = viewModel != null;
		switch (sourceId) {
			// Source 1 is the root layout and source 2 is layoutOne; both call hideLoading.
			case 1: {
				if (viewModelNotNull) {
					viewModel.hideLoading();
				}
				break;
			}
			case 2: {
				if (viewModelNotNull) {
					viewModel.hideLoading();
				}
				break;
			}
			case 3: {
				if (viewModelNotNull) {
					viewModel.onSoundClick();
				}
				break;
			}
			case 4: {
				if (viewModelNotNull) {
					viewModel.onRingtoneListClick();
				}
				break;
			}
			case 5: {
				if (viewModelNotNull) {
					viewModel.onVolumeClick();
				}
				break;
			}
			case 6: {
				if (viewModelNotNull) {
					viewModel.onRepeatClick();
				}
				break;
			}
			case 7: {
				if (viewModelNotNull) {
					viewModel.onDateClick();
				}
				break;
			}
			case 8: {
				if (viewModelNotNull) {
					viewModel.onVoiceClick();
				}
				break;
			}
			case 9: {
				if (viewModelNotNull) {
					viewModel.onCancel();
				}
				break;
			}
			case 10: {
				if (viewModelNotNull) {
					viewModel.onSaveClick();
				}
				break;
			}
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copying and clearing under the lock means a change that arrives during the view
			// updates sets fresh bits and triggers another pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean booleanIsNewAlarm = false;
		boolean viewModelIsEditAlarm = false;
		int colorPrimary = 0;

        AlarmDetailPresenter viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
			// With no presenter, booleanIsNewAlarm stays false, so layoutThree is treated as
			// editing an existing alarm.
			if (viewModel != null) {
				booleanIsNewAlarm = viewModel.isNewAlarm();
			}
			if ((dirtyFlags & 0x3L) != 0) {
				if (booleanIsNewAlarm) {
					dirtyFlags |= 0x8L;
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x4L;
					dirtyFlags |= 0x10L;
				}
			}
			viewModelIsEditAlarm = !booleanIsNewAlarm;
			// For a new alarm, layoutThree gets colorLightGray and viewModelIsEditAlarm is false.
			// For an existing alarm, it gets colorPrimary.
			colorPrimary = getColorFromResource(layoutThree, booleanIsNewAlarm ? pelrazo.ai.R.color.colorLightGray : pelrazo.ai.R.color.colorPrimary);
		}
		// The listeners are final, so wiring them on a full rebind is enough.
		if ((dirtyFlags & 0x2L) != 0) {
			this.layoutOne.setOnClickListener(clickListener2);
			this.layoutTwo.setOnClickListener(clickListener8);
			this.layoutFour.setOnClickListener(clickListener4);
			this.layoutFive.setOnClickListener(clickListener6);
			this.layoutSix.setOnClickListener(clickListener7);
			this.layoutSeven.setOnClickListener(clickListener5);
			this.rootLayout.setOnClickListener(clickListener1);
			this.textEight.setOnClickListener(clickListener9);
			this.textSix.setOnClickListener(clickListener10);
		}
		if ((dirtyFlags & 0x3L) != 0) {
			ViewBindingAdapter.setBackground(this.layoutThree, Converters.convertColorToDrawable(colorPrimary));
			// Attaches clickListener3 (onSoundClick) and makes layoutThree clickable only when
			// viewModelIsEditAlarm is true.
			ViewBindingAdapter.setOnClick(this.layoutThree, clickListener3, viewModelIsEditAlarm);
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
