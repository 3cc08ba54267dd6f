package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelrazo.ui.screen.main.HomePresenter;

import pelrazo.ai.R;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final ConstraintLayout thirdContainer;

  @NonNull
  public final ViewPager imageInnerPager;

  @NonNull
  public final ImageView imageInnerTab;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView seventhImage;

  @NonNull
  public final ImageView eighthImage;

  @NonNull
  public final ImageView imageNewAlarm;

  @NonNull
  public final ImageView tenthImage;

  @NonNull
  public final ImageView imagePicture;

  @NonNull
  public final ImageView imagePlayPause;

  @NonNull
  public final ImageView thirteenthImage;

  @NonNull
  public final ImageView fourteenthImage;

  @NonNull
  public final ImageView fifteenthImage;

  @NonNull
  public final ImageView sixteenthImage;

  @NonNull
  public final ImageView seventeenthImage;

  @NonNull
  public final LinearLayout llRemainVoiceB;

  @NonNull
  public final LinearLayout llTimeB;

  @NonNull
  public final LinearLayout llVoiceB;

  @NonNull
  public final LinearLayout llWeatherB;

  @NonNull
  public final LinearLayout llWeatherInfoB;

  @NonNull
  public final LinearLayout llWeekInfoB;

  @NonNull
  public final LinearLayout llWeekInfoE;

  @NonNull
  public final LinearLayout llWeekInfoG;

  @NonNull
  public final LinearLayout llWidgetBody;

  @NonNull
  public final LinearLayout llWidgetNoneLabel;

  @NonNull
  public final LinearLayout llWidgetNoneWeatherInfo;

  @NonNull
  public final LinearLayout llWidgetWeatherInfo;

  @NonNull
  public final View stub;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAlarmLabel;

  @NonNull
  public final TextView tvCharacterCount;

  @NonNull
  public final TextView tvErrorLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvWeatherLabel;

  @NonNull
  public final TextView tvWeatherSpeech;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final ViewPager2 viewPager2;

  @Bindable
  protected HomePresenter mPresenter;

  /**
   * _bindingComponent and _localFieldCount go to ViewDataBinding unchanged. The count is the
   * number of observable values the layout tracks and must match what the subclass observes.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage,
      ConstraintLayout firstContainer, ConstraintLayout secondContainer,
      ConstraintLayout thirdContainer, ViewPager imageInnerPager,
      ImageView imageInnerTab, ImageView fifthImage, ImageView sixthImage, ImageView seventhImage,
      ImageView eighthImage, ImageView imageNewAlarm, ImageView tenthImage, ImageView imagePicture,
      ImageView imagePlayPause, ImageView thirteenthImage, ImageView fourteenthImage,
      ImageView fifteenthImage, ImageView sixteenthImage, ImageView seventeenthImage,
      LinearLayout llRemainVoiceB,
      LinearLayout llTimeB, LinearLayout llVoiceB, LinearLayout llWeatherB,
      LinearLayout llWeatherInfoB, LinearLayout llWeekInfoB, LinearLayout llWeekInfoE,
      LinearLayout llWeekInfoG, LinearLayout llWidgetBody, LinearLayout llWidgetNoneLabel,
      LinearLayout llWidgetNoneWeatherInfo, LinearLayout llWidgetWeatherInfo, View stub,
      TabLayout tabLayout, TextView tvAlarmLabel, TextView tvCharacterCount, TextView tvErrorLabel,
      TextView tvLabel, TextView tvWeatherLabel, TextView tvWeatherSpeech, TextView seventhText,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.imageInnerPager = imageInnerPager;
    this.imageInnerTab = imageInnerTab;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.seventhImage = seventhImage;
    this.eighthImage = eighthImage;
    this.imageNewAlarm = imageNewAlarm;
    this.tenthImage = tenthImage;
    this.imagePicture = imagePicture;
    this.imagePlayPause = imagePlayPause;
    this.thirteenthImage = thirteenthImage;
    this.fourteenthImage = fourteenthImage;
    this.fifteenthImage = fifteenthImage;
    this.sixteenthImage = sixteenthImage;
    this.seventeenthImage = seventeenthImage;
    this.llRemainVoiceB = llRemainVoiceB;
    this.llTimeB = llTimeB;
    this.llVoiceB = llVoiceB;
    this.llWeatherB = llWeatherB;
    this.llWeatherInfoB = llWeatherInfoB;
    this.llWeekInfoB = llWeekInfoB;
    this.llWeekInfoE = llWeekInfoE;
    this.llWeekInfoG = llWeekInfoG;
    this.llWidgetBody = llWidgetBody;
    this.llWidgetNoneLabel = llWidgetNoneLabel;
    this.llWidgetNoneWeatherInfo = llWidgetNoneWeatherInfo;
    this.llWidgetWeatherInfo = llWidgetWeatherInfo;
    this.stub = stub;
    this.tabLayout = tabLayout;
    this.tvAlarmLabel = tvAlarmLabel;
    this.tvCharacterCount = tvCharacterCount;
    this.tvErrorLabel = tvErrorLabel;
    this.tvLabel = tvLabel;
    this.tvWeatherLabel = tvWeatherLabel;
    this.tvWeatherSpeech = tvWeatherSpeech;
    this.seventhText = seventhText;
    this.viewPager2 = viewPager2;
  }

  /**
   * Null is an accepted value.
   */
  public abstract void setPresenter(@Nullable HomePresenter presenter);

  /**
   * Null until a presenter has been set.
   */
  @Nullable
  public HomePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the binding component registered with DataBindingUtil, which may be null when none was
   * registered.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Here attachToRoot is passed to the library rather than handled by hand as in the popup
   * bindings. The binding is still returned for the activity_main layout either way.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Taking an explicit component is deprecated. The overloads above fetch the default one instead.
   */
  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the result to activity_main, so the cast is to this binding type.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Expects a view inflated from activity_main, since the lookup is done by that layout id.
   */
  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated for the same reason as the component-taking inflate methods.
   */
  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's layout is activity_main.
    return (MainActivityBinding)bind(component, view, R.layout.activity_main);
  }
}
