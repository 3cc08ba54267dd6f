/*
 * Data-binding holder for the activity_main layout: final view references plus a bindable
 * HomePresenter. The class is abstract, so a subclass supplies the constructor arguments and
 * implements setPresenter. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_main. Every bind overload ends in ViewDataBinding.bind with the same layout
 * id. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent(), so
 * only the deprecated overloads let a caller pick a component.
 */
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
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ConstraintLayout containerD;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView menuBadge;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView imageK;

  @NonNull
  public final ImageView imageL;

  @NonNull
  public final ImageView imageR;

  @NonNull
  public final ImageView tenthImage;

  @NonNull
  public final ImageView imagePicture;

  @NonNull
  public final ImageView imageO;

  @NonNull
  public final ImageView imageP;

  @NonNull
  public final ImageView fourteenthImage;

  @NonNull
  public final ImageView imageS;

  @NonNull
  public final ImageView imageT;

  @NonNull
  public final ImageView imageU;

  @NonNull
  public final LinearLayout rowC;

  @NonNull
  public final LinearLayout rowW;

  @NonNull
  public final LinearLayout rowE;

  @NonNull
  public final LinearLayout rowY;

  @NonNull
  public final LinearLayout rowZ;

  @NonNull
  public final LinearLayout rowA;

  @NonNull
  public final LinearLayout rowB;

  @NonNull
  public final LinearLayout rowX;

  @NonNull
  public final LinearLayout rowD;

  @NonNull
  public final LinearLayout rowV;

  @NonNull
  public final LinearLayout rowF;

  @NonNull
  public final LinearLayout rowG;

  @NonNull
  public final View stub;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textJ;

  @NonNull
  public final TextView textK;

  @NonNull
  public final TextView textL;

  @NonNull
  public final TextView textM;

  @NonNull
  public final TextView textN;

  @NonNull
  public final TextView textU;

  @NonNull
  public final TextView textV;

  @NonNull
  public final ViewPager2 pager2;

  @Bindable
  protected HomePresenter mPresenter;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView imageB, ImageView imageC,
      ConstraintLayout containerD, ConstraintLayout loadingView,
      ConstraintLayout container, ViewPager pager,
      ImageView divider, ImageView menuBadge, ImageView sixthImage, ImageView imageK,
      ImageView imageL, ImageView imageR, ImageView tenthImage, ImageView imagePicture,
      ImageView imageO, ImageView imageP, ImageView fourteenthImage,
      ImageView imageS, ImageView imageT, ImageView imageU,
      LinearLayout rowC,
      LinearLayout rowW, LinearLayout rowE, LinearLayout rowY,
      LinearLayout rowZ, LinearLayout rowA, LinearLayout rowB,
      LinearLayout rowX, LinearLayout rowD, LinearLayout rowV,
      LinearLayout rowF, LinearLayout rowG, View stub,
      TabLayout tabLayout, TextView textJ, TextView textK, TextView textL,
      TextView textM, TextView textN, TextView textU, TextView textV,
      ViewPager2 pager2) {
    // Must run first. It hands the binding component, root view and local field count to
    // ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.imageB = imageB;
    this.imageC = imageC;
    this.containerD = containerD;
    this.loadingView = loadingView;
    this.container = container;
    this.pager = pager;
    this.divider = divider;
    this.menuBadge = menuBadge;
    this.sixthImage = sixthImage;
    this.imageK = imageK;
    this.imageL = imageL;
    this.imageR = imageR;
    this.tenthImage = tenthImage;
    this.imagePicture = imagePicture;
    this.imageO = imageO;
    this.imageP = imageP;
    this.fourteenthImage = fourteenthImage;
    this.imageS = imageS;
    this.imageT = imageT;
    this.imageU = imageU;
    this.rowC = rowC;
    this.rowW = rowW;
    this.rowE = rowE;
    this.rowY = rowY;
    this.rowZ = rowZ;
    this.rowA = rowA;
    this.rowB = rowB;
    this.rowX = rowX;
    this.rowD = rowD;
    this.rowV = rowV;
    this.rowF = rowF;
    this.rowG = rowG;
    this.stub = stub;
    this.tabLayout = tabLayout;
    this.textJ = textJ;
    this.textK = textK;
    this.textL = textL;
    this.textM = textM;
    this.textN = textN;
    this.textU = textU;
    this.textV = textV;
    this.pager2 = pager2;
  }

  /**
   * Abstract, so behaviour depends on the subclass. getPresenter reflects a new presenter only if
   * that implementation writes it into mPresenter.
   */
  public abstract void setPresenter(@Nullable HomePresenter presenter);

  @Nullable
  public HomePresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload with the default component, which inflates with no
    // parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main under the given parent, attaching only if asked. The
    // explicit type argument types the returned binding as MainActivityBinding.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not applied as layout params, and the
    // root is not attached.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind with the layout id. The cast expects the binding returned
    // for activity_main to be a MainActivityBinding.
    return (MainActivityBinding)bind(component, view, R.layout.activity_main);
  }
}
