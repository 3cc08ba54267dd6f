/*
 * Wraps a view inflated from popup_menu, whose root is a FrameLayout, and exposes its children as
 * typed fields: the ad view, the help and setting buttons, the per-entry containers, icons and
 * badges, the close frame, two linear layouts and the scroll view. inflate produces the layout and
 * passes its root to bind. bind resolves every child by ID in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first absent ID. All fields are final, so
 * each binding keeps the views it was built with.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class PopupMenuBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which returns the FrameLayout that bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageView btnSetting;

  /**
   * The container fields are filled from the IDs clAlarm, clChat, clCollection, clHomeImage,
   * clNotification and clShop, so a failure message names these IDs rather than the field names.
   */
  @NonNull
  public final ConstraintLayout alarmContainer;

  @NonNull
  public final ConstraintLayout chatContainer;

  @NonNull
  public final ConstraintLayout collectionContainer;

  @NonNull
  public final ConstraintLayout homeImageContainer;

  @NonNull
  public final ConstraintLayout notificationContainer;

  @NonNull
  public final ConstraintLayout shopContainer;

  @NonNull
  public final FrameLayout closeFrame;

  @NonNull
  public final ImageView ivAlarm;

  /**
   * The badge fields come from the layout IDs ivBadgeCollectionView, ivBadgeHomeImage,
   * ivBadgeNoticeView and ivBadgeShopView.
   */
  @NonNull
  public final ImageView collectionBadge;

  @NonNull
  public final ImageView homeImageBadge;

  @NonNull
  public final ImageView noticeBadge;

  @NonNull
  public final ImageView shopBadge;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivHomeImage;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivShop;

  /**
   * helpLayout and userSettingLayout come from llHelp and llUserSetting, and closeFrame above
   * comes from flClose.
   */
  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout userSettingLayout;

  @NonNull
  public final ScrollView scrollMenu;

  /**
   * Only bind calls this constructor, passing the views in the order it looked them up. Many
   * parameters share a type, so a swapped argument would still compile and bind the wrong view.
   */
  private PopupMenuBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull ImageView btnHelp, @NonNull ImageView btnSetting,
      @NonNull ConstraintLayout clAlarm, @NonNull ConstraintLayout clChat,
      @NonNull ConstraintLayout clCollection, @NonNull ConstraintLayout clHomeImage,
      @NonNull ConstraintLayout clNotification, @NonNull ConstraintLayout clShop,
      @NonNull FrameLayout flClose, @NonNull ImageView ivAlarm,
      @NonNull ImageView ivBadgeCollectionView, @NonNull ImageView ivBadgeHomeImage,
      @NonNull ImageView ivBadgeNoticeView, @NonNull ImageView ivBadgeShopView,
      @NonNull ImageView ivChat, @NonNull ImageView ivCollection,
      @NonNull ImageView ivHomeImage, @NonNull ImageView ivNotification,
      @NonNull ImageView ivShop, @NonNull LinearLayout llHelp,
      @NonNull LinearLayout llUserSetting, @NonNull ScrollView scrollMenu) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnHelp = btnHelp;
    this.btnSetting = btnSetting;
    this.alarmContainer = clAlarm;
    this.chatContainer = clChat;
    this.collectionContainer = clCollection;
    this.homeImageContainer = clHomeImage;
    this.notificationContainer = clNotification;
    this.shopContainer = clShop;
    this.closeFrame = flClose;
    this.ivAlarm = ivAlarm;
    this.collectionBadge = ivBadgeCollectionView;
    this.homeImageBadge = ivBadgeHomeImage;
    this.noticeBadge = ivBadgeNoticeView;
    this.shopBadge = ivBadgeShopView;
    this.ivChat = ivChat;
    this.ivCollection = ivCollection;
    this.ivHomeImage = ivHomeImage;
    this.ivNotification = ivNotification;
    this.ivShop = ivShop;
    this.helpLayout = llHelp;
    this.userSettingLayout = llUserSetting;
    this.scrollMenu = scrollMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container and the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the popup's own root, and attaching
    // afterwards keeps that value for bind. With attachToParent true and a null parent, the call
    // to addView fails.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the declared order and stop at the first miss. For example, if both btnHelp
    // and scrollMenu were absent, id would still hold R.id.btnHelp when the block is left, and
    // only that name would be reported.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageView btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView, so these containers may sit at any
      // depth in the layout, not only directly under the FrameLayout.
      id = R.id.clAlarm;
      ConstraintLayout clAlarm = rootView.findViewById(id);
      if (clAlarm == null) {
        break missingId;
      }

      id = R.id.clChat;
      ConstraintLayout clChat = rootView.findViewById(id);
      if (clChat == null) {
        break missingId;
      }

      id = R.id.clCollection;
      ConstraintLayout clCollection = rootView.findViewById(id);
      if (clCollection == null) {
        break missingId;
      }

      id = R.id.clHomeImage;
      ConstraintLayout clHomeImage = rootView.findViewById(id);
      if (clHomeImage == null) {
        break missingId;
      }

      id = R.id.clNotification;
      ConstraintLayout clNotification = rootView.findViewById(id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.clShop;
      ConstraintLayout clShop = rootView.findViewById(id);
      if (clShop == null) {
        break missingId;
      }

      id = R.id.flClose;
      FrameLayout flClose = rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.ivAlarm;
      ImageView ivAlarm = rootView.findViewById(id);
      if (ivAlarm == null) {
        break missingId;
      }

      // The four badge lookups use the layout's ivBadge IDs; the constructor stores the results
      // under the shorter badge field names.
      id = R.id.ivBadgeCollectionView;
      ImageView ivBadgeCollectionView = rootView.findViewById(id);
      if (ivBadgeCollectionView == null) {
        break missingId;
      }

      id = R.id.ivBadgeHomeImage;
      ImageView ivBadgeHomeImage = rootView.findViewById(id);
      if (ivBadgeHomeImage == null) {
        break missingId;
      }

      id = R.id.ivBadgeNoticeView;
      ImageView ivBadgeNoticeView = rootView.findViewById(id);
      if (ivBadgeNoticeView == null) {
        break missingId;
      }

      id = R.id.ivBadgeShopView;
      ImageView ivBadgeShopView = rootView.findViewById(id);
      if (ivBadgeShopView == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = rootView.findViewById(id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivCollection;
      ImageView ivCollection = rootView.findViewById(id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.ivHomeImage;
      ImageView ivHomeImage = rootView.findViewById(id);
      if (ivHomeImage == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ivShop;
      ImageView ivShop = rootView.findViewById(id);
      if (ivShop == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = rootView.findViewById(id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.llUserSetting;
      LinearLayout llUserSetting = rootView.findViewById(id);
      if (llUserSetting == null) {
        break missingId;
      }

      id = R.id.scrollMenu;
      ScrollView scrollMenu = rootView.findViewById(id);
      if (scrollMenu == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast to FrameLayout throws a
      // ClassCastException if bind is handed a view whose root is another type.
      return new PopupMenuBinding((FrameLayout) rootView, adView, btnHelp, btnSetting, clAlarm,
          clChat, clCollection, clHomeImage, clNotification, clShop, flClose, ivAlarm,
          ivBadgeCollectionView, ivBadgeHomeImage, ivBadgeNoticeView, ivBadgeShopView, ivChat,
          ivCollection, ivHomeImage, ivNotification, ivShop, llHelp, llUserSetting, scrollMenu);
    }
    // Runs only after a break, when id holds the missing view's ID; getResourceName expands it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
