/*
 * Holds typed references to the views of the fragment_alarm layout, plus a bindable
 * AlarmDetailPresenter that serves as its view model. Every static inflate and bind overload
 * funnels into a ViewDataBinding helper with R.layout.fragment_alarm. Because this class is
 * abstract, the instance those helpers return must belong to a concrete subclass, and that
 * subclass also supplies setViewModel. The constructor stores each view once in a final field, so
 * a binding keeps the same views for its whole lifetime.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.pelrazo.ui.screen.alarm.detail.AlarmDetailPresenter;

import pelrazo.ai.R;

public abstract class FragmentAlarmBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @Bindable
  protected AlarmDetailPresenter viewModel;

  /**
   * Seven LinearLayouts, nine TextViews and two NumberPickers share types here, so swapping two of
   * them still compiles but binds the wrong view. Subclasses must pass the views in exactly this
   * order.
   */
  protected FragmentAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, EditText editText, ImageView imageView, LinearLayout layoutFive,
      LinearLayout layoutFour, LinearLayout layoutOne, LinearLayout layoutSeven,
      LinearLayout layoutSix, LinearLayout layoutThree, LinearLayout layoutTwo,
      NumberPicker pickerHour, NumberPicker pickerMinute, ScrollView scrollView, TextView textEight,
      TextView textFive, TextView textFour, TextView textNine, TextView textOne, TextView textSeven,
      TextView textSix, TextView textThree, TextView textTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.editText = editText;
    this.imageView = imageView;
    this.layoutFive = layoutFive;
    this.layoutFour = layoutFour;
    this.layoutOne = layoutOne;
    this.layoutSeven = layoutSeven;
    this.layoutSix = layoutSix;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    // The parameter pickerHour is stored in hourPicker and pickerMinute in minutePicker; the names
    // differ but the positions match.
    this.hourPicker = pickerHour;
    this.minutePicker = pickerMinute;
    this.scrollView = scrollView;
    this.textEight = textEight;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textNine = textNine;
    this.textOne = textOne;
    this.textSeven = textSeven;
    this.textSix = textSix;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  /**
   * Left to the concrete subclass, which decides how a new presenter reaches the viewModel field
   * and the layout; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable AlarmDetailPresenter viewModel);

  @Nullable
  public AlarmDetailPresenter getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root, so root must then be
   * non-null; when it is false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; inflateInternal inflates R.layout.fragment_alarm and returns
    // the binding for that layout, typed by the explicit type argument.
    return ViewDataBinding.<FragmentAlarmBinding>inflateInternal(inflater, R.layout.fragment_alarm, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAlarmBinding>inflateInternal(inflater, R.layout.fragment_alarm, null, false, component);
  }

  public static FragmentAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind returns a general ViewDataBinding, hence the cast; the view must come
    // from R.layout.fragment_alarm for the result to be of this type.
    return (FragmentAlarmBinding)bind(component, view, R.layout.fragment_alarm);
  }
}
