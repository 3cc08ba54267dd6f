package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.pelrazo.ui.screen.alarm.list.AlarmListViewModel;

/**
 * Base for the fragment_alarm_list data binding. It holds the views and the viewModel variable,
 * while a subclass implements setViewModel and the rebinding.
 */
public abstract class FragmentAlarmListBinding extends ViewDataBinding {

	// views
	@NonNull
	public final AdView adView;
	@NonNull
	public final ConstraintLayout constraintLayout;
	@NonNull
	public final ImageView imageViewFirst;
	@NonNull
	public final ImageView imageViewSecond;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;
	@NonNull
	public final TextView textViewFirst;
	@NonNull
	public final TextView textViewSecond;

	// variables
	@Bindable
	protected AlarmListViewModel viewModel;

	protected FragmentAlarmListBinding(Object bindingComponent, View root, int localFieldCount,
                                     AdView adView, ConstraintLayout constraintLayout,
                                     ImageView imageViewFirst, ImageView imageViewSecond,
                                     RecyclerView recyclerView, ScrollView scrollView,
                                     SwipeRefreshLayout swipeRefreshLayout, TextView textViewFirst, TextView textViewSecond) {
		// localFieldCount is the number of observable fields the subclass watches; the base sizes
		// its listener slots from it.
		super(bindingComponent, root, localFieldCount);
		this.adView = adView;
		this.constraintLayout = constraintLayout;
		this.imageViewFirst = imageViewFirst;
		this.imageViewSecond = imageViewSecond;
		this.recyclerView = recyclerView;
		this.scrollView = scrollView;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.textViewFirst = textViewFirst;
		this.textViewSecond = textViewSecond;
	}


	@Nullable
	public AlarmListViewModel getViewModel() {
		// Returns null until setViewModel has been called.
		return this.viewModel;
	}

	public abstract void setViewModel(@Nullable AlarmListViewModel alarmListViewModel);

	/**
	 * Binds the given view using the default DataBindingComponent.
	 *
	 * @param root View for which the binding is taking place
	 * @return The binder for the given view.
	 */
	public static FragmentAlarmListBinding bind(@NonNull View root) {
		// Routes through the default component, so any binding adapters registered app-wide take
		// effect.
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds the given view using the given DataBindingComponent.
	 *
	 * @param root View for which the binding is taking place
	 * @param component The DataBindingComponent to use for this binding.
	 * @return The binder for the given view.
	 */
	@Deprecated
	public static FragmentAlarmListBinding bind(@NonNull View root, @Nullable Object component) {
		// The layout id decides which binding is built. The cast holds only if root came from
		// fragment_alarm_list.
		return (FragmentAlarmListBinding)bind(component, root, pelrazo.ai.R.layout.fragment_alarm_list);
	}

	/**
	 * Inflates and binds a view with the given LayoutInflater.
	 *
	 * @param inflater The LayoutInflater used to inflate the view.
	 * @return The binder for the inflated View.
	 */
	@NonNull
	public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates and binds a view with the given LayoutInflater.
	 *
	 * @param inflater The LayoutInflater used to inflate the view.
	 * @param component The DataBindingComponent to use for this binding.
	 * @return The binder for the inflated View.
	 */
	@Deprecated
	@NonNull
	public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
		// Null parent and no attach, so the root's layout_ attributes are not applied.
		return (FragmentAlarmListBinding)ViewDataBinding.inflateInternal(inflater, pelrazo.ai.R.layout.fragment_alarm_list, null, false, component);
	}

	/**
	 * Inflates and binds a view with the given LayoutInflater.
	 *
	 * @param inflater The LayoutInflater used to inflate the view.
	 * @param parent The ViewGroup into which the view is inserted.
	 * @param attachToParent Whether the view should be attached to the {@code parent} immediately.
	 * @return The binder for the inflated View.
	 */
	@NonNull

	public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
		// This overload simply forwards to the deprecated one, filling in the default component.
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates and binds a view with the given LayoutInflater.
	 *
	 * @param inflater The LayoutInflater used to inflate the view.
	 * @param parent The ViewGroup into which the view is inserted.
	 * @param attachToParent Whether the view should be attached to the {@code parent} immediately.
	 * @param component The DataBindingComponent to use for this binding.
	 * @return The binder for the inflated View.
	 */
	@Deprecated
	@NonNull
	public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
		// Attachment is handled inside inflateInternal. The binding returned still wraps the
		// inflated layout, not the parent.
		return (FragmentAlarmListBinding)ViewDataBinding.inflateInternal(inflater, pelrazo.ai.R.layout.fragment_alarm_list, parent, attachToParent, component);
	}
}
