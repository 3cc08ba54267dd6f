/*
 * Resolves data-binding objects for this module's layouts. A layout resource id goes through
 * layoutIdByResource to a local id from 1 to 22. The inflated root view's tag is then checked
 * against a fixed "layout/<name>_0" string, and the matching binding class is built over that
 * view. getLayoutId works the other way, from tag to resource id, through LayoutIdTable.
 * convertBrIdToString turns the variable ids of BindingIds into names. All three tables are static
 * and filled once in static initializers, and unknown layouts give null or 0 rather than an error.
 */
package com.pelrazo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.binding.ActivityCharacterBindingImpl;
import com.pelrazo.binding.ActivityDownloadBindingImpl;
import com.pelrazo.binding.ActivityHelpBinding2;
import com.pelrazo.binding.ActivitySplashBindingImpl;
import com.pelrazo.binding.ActivityTopBinding2;
import com.pelrazo.binding.AdvertisingBinding;
import com.pelrazo.binding.AlarmDetailBindingImpl;
import com.pelrazo.binding.AlarmListFragmentBindingImpl;
import com.pelrazo.binding.BubbleTutorialBinding;
import com.pelrazo.binding.ChatBindingImpl;
import com.pelrazo.binding.FragmentCollectionBindingImpl;
import com.pelrazo.binding.FragmentGuideLineBinding;
import com.pelrazo.binding.FragmentSettingBindingImpl;
import com.pelrazo.binding.ItemAlarmCharacterBinding;
import com.pelrazo.binding.MainScreenBinding;
import com.pelrazo.binding.PopupConfirmVipUserBinding2;
import com.pelrazo.binding.PopupInputBindingImpl;
import com.pelrazo.binding.PopupRandomWarningBinding2;
import com.pelrazo.binding.ShopBinding;
import com.pelrazo.binding.ShopDetailBindingImpl;
import com.pelrazo.binding.WakeupBindingImpl;
import com.pelrazo.binding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as a layout this mapper does not own, so no constant here may be 0.
   */
  private static final int LAYOUT_ID_ACTIVITY_CHARACTER = 1;

  private static final int LAYOUT_ID_ACTIVITY_DOWNLOAD = 2;

  private static final int LAYOUT_ID_ACTIVITY_HELP = 3;

  private static final int LAYOUT_ID_ACTIVITY_MAIN = 4;

  private static final int LAYOUT_ID_ACTIVITY_SETTING_USER = 5;

  private static final int LAYOUT_ID_ACTIVITY_SPLASH = 6;

  private static final int LAYOUT_ID_ACTIVITY_TAKE_OVER = 7;

  private static final int LAYOUT_ID_ACTIVITY_TOP = 8;

  private static final int LAYOUT_ID_ACTIVITY_WAKE_UP = 9;

  private static final int LAYOUT_ID_ACTIVITY_WEB = 10;

  private static final int LAYOUT_ID_ADVERTISING = 11;

  private static final int LAYOUT_ID_FRAGMENT_ALARM = 12;

  private static final int LAYOUT_ID_FRAGMENT_ALARM_LIST = 13;

  private static final int LAYOUT_ID_FRAGMENT_CHAT = 14;

  private static final int LAYOUT_ID_FRAGMENT_COLLECTION = 15;

  private static final int LAYOUT_ID_FRAGMENT_GUIDE_LINE = 16;

  private static final int LAYOUT_ID_FRAGMENT_HOME = 17;

  private static final int LAYOUT_ID_FRAGMENT_SHOP = 18;

  private static final int LAYOUT_ID_FRAGMENT_SHOP_DETAIL = 19;

  private static final int LAYOUT_ID_ITEM_ALARM_CHARACTER = 20;

  private static final int LAYOUT_ID_POPUP_CONFIRM_VIP_USER = 21;

  private static final int LAYOUT_ID_POPUP_RANDOM_WARNING = 22;

  /**
   * Sized for the 22 layouts: keys are resource ids from R.layout, and values are the local ids
   * above that the switch in getDataBinder branches on.
   */
  private static final SparseIntArray layoutIdByResource = new SparseIntArray(22);

  static {
    // Adding a layout needs an entry here, a case in getDataBinder and a tag in LayoutIdTable; if
    // any one is missing, that layout resolves to null, throws, or gives 0.
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_character, LAYOUT_ID_ACTIVITY_CHARACTER);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_download, LAYOUT_ID_ACTIVITY_DOWNLOAD);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_help, LAYOUT_ID_ACTIVITY_HELP);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_main, LAYOUT_ID_ACTIVITY_MAIN);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_setting_user, LAYOUT_ID_ACTIVITY_SETTING_USER);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_splash, LAYOUT_ID_ACTIVITY_SPLASH);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_take_over, LAYOUT_ID_ACTIVITY_TAKE_OVER);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_top, LAYOUT_ID_ACTIVITY_TOP);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_wake_up, LAYOUT_ID_ACTIVITY_WAKE_UP);
    layoutIdByResource.put(pelrazo.ai.R.layout.activity_web, LAYOUT_ID_ACTIVITY_WEB);
    layoutIdByResource.put(pelrazo.ai.R.layout.advertising, LAYOUT_ID_ADVERTISING);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_alarm, LAYOUT_ID_FRAGMENT_ALARM);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_alarm_list, LAYOUT_ID_FRAGMENT_ALARM_LIST);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_chat, LAYOUT_ID_FRAGMENT_CHAT);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_collection, LAYOUT_ID_FRAGMENT_COLLECTION);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_guide_line, LAYOUT_ID_FRAGMENT_GUIDE_LINE);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_home, LAYOUT_ID_FRAGMENT_HOME);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_shop, LAYOUT_ID_FRAGMENT_SHOP);
    layoutIdByResource.put(pelrazo.ai.R.layout.fragment_shop_detail, LAYOUT_ID_FRAGMENT_SHOP_DETAIL);
    layoutIdByResource.put(pelrazo.ai.R.layout.item_alarm_character, LAYOUT_ID_ITEM_ALARM_CHARACTER);
    layoutIdByResource.put(pelrazo.ai.R.layout.popup_confirm_vip_user, LAYOUT_ID_POPUP_CONFIRM_VIP_USER);
    layoutIdByResource.put(pelrazo.ai.R.layout.popup_random_warning, LAYOUT_ID_POPUP_RANDOM_WARNING);
  }

  /**
   * Returns a new one-element list on each call; listing the base adapters mapper lets the data
   * binding runtime also resolve the layouts and ids that this mapper does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids not in the table, so 0 gives "_all", 1 gives "viewModel"
    // and 2 gives null.
    return BrKeyTable.BR_NAMES.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any resource id not put in the static block yields 0, skips the switch and ends at the final
    // return null.
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, an untagged root view throws a RuntimeException instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and either builds the binding or throws
      // IllegalArgumentException; for example local id 14 with tag "layout/fragment_shop_0" throws
      // "The tag for fragment_chat is invalid". There is no default, but every local id from 1 to
      // 22 has a case, so a positive id always returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ID_ACTIVITY_CHARACTER: {
          if ("layout/activity_character_0".equals(tag)) {
            // A new binding is constructed over the given component and view on each call; nothing
            // is cached here.
            return new ActivityCharacterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_character is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_DOWNLOAD: {
          if ("layout/activity_download_0".equals(tag)) {
            return new ActivityDownloadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_HELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_MAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // The binding class and the layout name differ here and in several other cases, so the
        // class for a layout must be read from this switch, not inferred from its name.
        case  LAYOUT_ID_ACTIVITY_SETTING_USER: {
          if ("layout/activity_setting_user_0".equals(tag)) {
            return new FragmentSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_SPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_TAKE_OVER: {
          if ("layout/activity_take_over_0".equals(tag)) {
            return new PopupInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_take_over is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_TOP: {
          if ("layout/activity_top_0".equals(tag)) {
            return new ActivityTopBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_WAKE_UP: {
          if ("layout/activity_wake_up_0".equals(tag)) {
            return new WakeupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wake_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_WEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ADVERTISING: {
          if ("layout/advertising_0".equals(tag)) {
            return new AdvertisingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for advertising is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_ALARM: {
          if ("layout/fragment_alarm_0".equals(tag)) {
            return new AlarmDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_ALARM_LIST: {
          if ("layout/fragment_alarm_list_0".equals(tag)) {
            return new AlarmListFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_CHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new ChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_COLLECTION: {
          if ("layout/fragment_collection_0".equals(tag)) {
            return new FragmentCollectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_GUIDE_LINE: {
          if ("layout/fragment_guide_line_0".equals(tag)) {
            return new FragmentGuideLineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_HOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new BubbleTutorialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_SHOP: {
          if ("layout/fragment_shop_0".equals(tag)) {
            return new ShopBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_SHOP_DETAIL: {
          if ("layout/fragment_shop_detail_0".equals(tag)) {
            return new ShopDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_ALARM_CHARACTER: {
          if ("layout/item_alarm_character_0".equals(tag)) {
            return new ItemAlarmCharacterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_alarm_character is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_POPUP_CONFIRM_VIP_USER: {
          if ("layout/popup_confirm_vip_user_0".equals(tag)) {
            return new PopupConfirmVipUserBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_confirm_vip_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_POPUP_RANDOM_WARNING: {
          if ("layout/popup_random_warning_0".equals(tag)) {
            return new PopupRandomWarningBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_random_warning is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in layoutIdByResource, since every case above
    // returns or throws.
    return null;
  }

  /**
   * Maps a root view tag back to its layout resource id: "layout/fragment_home_0" gives
   * R.layout.fragment_home, while a null tag or an unlisted tag such as "layout/fragment_home_1"
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here loads LayoutIdTable, so its map is built on first use rather than when
    // this class loads.
    Integer tmpVal = LayoutIdTable.LAYOUT_IDS_BY_TAG.get(tag);
    // Checking for null before unboxing keeps an unknown tag from throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * In this multi-view variant, a null or empty array gives null, and a known layout whose first
   * view has no tag throws; every other path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    // Unknown layout ids skip the tag check and return null without touching the views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Its keys must equal the strings tested in getDataBinder's cases, and its values the resource
   * ids in layoutIdByResource, so that a tag leads to a resource id and on to a binding.
   */
  private static class LayoutIdTable {
    static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(22);

    static {
      // Every tag ends in _0, and getDataBinder accepts only these exact strings.
      LAYOUT_IDS_BY_TAG.put("layout/activity_character_0", pelrazo.ai.R.layout.activity_character);
      LAYOUT_IDS_BY_TAG.put("layout/activity_download_0", pelrazo.ai.R.layout.activity_download);
      LAYOUT_IDS_BY_TAG.put("layout/activity_help_0", pelrazo.ai.R.layout.activity_help);
      LAYOUT_IDS_BY_TAG.put("layout/activity_main_0", pelrazo.ai.R.layout.activity_main);
      LAYOUT_IDS_BY_TAG.put("layout/activity_setting_user_0", pelrazo.ai.R.layout.activity_setting_user);
      LAYOUT_IDS_BY_TAG.put("layout/activity_splash_0", pelrazo.ai.R.layout.activity_splash);
      LAYOUT_IDS_BY_TAG.put("layout/activity_take_over_0", pelrazo.ai.R.layout.activity_take_over);
      LAYOUT_IDS_BY_TAG.put("layout/activity_top_0", pelrazo.ai.R.layout.activity_top);
      LAYOUT_IDS_BY_TAG.put("layout/activity_wake_up_0", pelrazo.ai.R.layout.activity_wake_up);
      LAYOUT_IDS_BY_TAG.put("layout/activity_web_0", pelrazo.ai.R.layout.activity_web);
      LAYOUT_IDS_BY_TAG.put("layout/advertising_0", pelrazo.ai.R.layout.advertising);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_alarm_0", pelrazo.ai.R.layout.fragment_alarm);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_alarm_list_0", pelrazo.ai.R.layout.fragment_alarm_list);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_chat_0", pelrazo.ai.R.layout.fragment_chat);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_collection_0", pelrazo.ai.R.layout.fragment_collection);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_guide_line_0", pelrazo.ai.R.layout.fragment_guide_line);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_home_0", pelrazo.ai.R.layout.fragment_home);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_shop_0", pelrazo.ai.R.layout.fragment_shop);
      LAYOUT_IDS_BY_TAG.put("layout/fragment_shop_detail_0", pelrazo.ai.R.layout.fragment_shop_detail);
      LAYOUT_IDS_BY_TAG.put("layout/item_alarm_character_0", pelrazo.ai.R.layout.item_alarm_character);
      LAYOUT_IDS_BY_TAG.put("layout/popup_confirm_vip_user_0", pelrazo.ai.R.layout.popup_confirm_vip_user);
      LAYOUT_IDS_BY_TAG.put("layout/popup_random_warning_0", pelrazo.ai.R.layout.popup_random_warning);
    }
  }

  /**
   * Indexes 0 and 1 match BindingIds.ALL and BindingIds.viewModel; an id added there needs a name
   * here, or convertBrIdToString returns null for it.
   */
  private static class BrKeyTable {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(2);

    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "viewModel");
    }
  }
}
