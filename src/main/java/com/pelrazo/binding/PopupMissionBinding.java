/*
 * Wraps a view inflated from popup_mission, rooted in a RelativeLayout, and exposes its children
 * as typed fields: the mission box and layout, and the title. For each of the alarm, chat, login
 * and video missions it exposes a label, a reached text and a not-achieved text, plus
 * confirmation, login-day and reward-ad texts. inflate creates the layout and hands its root to
 * bind. bind finds every child by ID in a fixed order and builds the binding, or throws a
 * NullPointerException naming the first ID not found.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class PopupMissionBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same RelativeLayout that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout missionBox;

  @NonNull
  public final ConstraintLayout missionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvAlarmMission;

  /**
   * Several fields drop the tv prefix of their layout ID: alarmNotAchieved comes from
   * tvAlarmNotAchieved and alarmReach from tvAlarmReach, and likewise for chat, login and video.
   * Failure messages therefore use the tv-prefixed IDs.
   */
  @NonNull
  public final TextView alarmNotAchieved;

  @NonNull
  public final TextView alarmReach;

  @NonNull
  public final TextView tvChatMission;

  @NonNull
  public final TextView chatNotAchieved;

  @NonNull
  public final TextView chatReach;

  /**
   * confirmation, loginDayMission and watchVideoRewardAd come from tvConfirmation,
   * tvLoginDayMission and tvWatchVideoRewardAd.
   */
  @NonNull
  public final TextView confirmation;

  @NonNull
  public final TextView loginDayMission;

  @NonNull
  public final TextView tvLoginMission;

  @NonNull
  public final TextView loginNotAchieved;

  @NonNull
  public final TextView loginReach;

  @NonNull
  public final TextView tvVideoMission;

  @NonNull
  public final TextView videoNotAchieved;

  @NonNull
  public final TextView videoReach;

  @NonNull
  public final TextView watchVideoRewardAd;

  /**
   * Called only from bind. Most parameters are TextViews, so the argument order is the only thing
   * that ties each text to its field.
   */
  private PopupMissionBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout missionBox,
      @NonNull ConstraintLayout missionLayout, @NonNull TextView titleText,
      @NonNull TextView tvAlarmMission, @NonNull TextView tvAlarmNotAchieved,
      @NonNull TextView tvAlarmReach, @NonNull TextView tvChatMission,
      @NonNull TextView tvChatNotAchieved, @NonNull TextView tvChatReach,
      @NonNull TextView tvConfirmation, @NonNull TextView tvLoginDayMission,
      @NonNull TextView tvLoginMission, @NonNull TextView tvLoginNotAchieved,
      @NonNull TextView tvLoginReach, @NonNull TextView tvVideoMission,
      @NonNull TextView tvVideoNotAchieved, @NonNull TextView tvVideoReach,
      @NonNull TextView tvWatchVideoRewardAd) {
    this.rootView = rootView;
    this.missionBox = missionBox;
    this.missionLayout = missionLayout;
    this.titleText = titleText;
    this.tvAlarmMission = tvAlarmMission;
    this.alarmNotAchieved = tvAlarmNotAchieved;
    this.alarmReach = tvAlarmReach;
    this.tvChatMission = tvChatMission;
    this.chatNotAchieved = tvChatNotAchieved;
    this.chatReach = tvChatReach;
    this.confirmation = tvConfirmation;
    this.loginDayMission = tvLoginDayMission;
    this.tvLoginMission = tvLoginMission;
    this.loginNotAchieved = tvLoginNotAchieved;
    this.loginReach = tvLoginReach;
    this.tvVideoMission = tvVideoMission;
    this.videoNotAchieved = tvVideoNotAchieved;
    this.videoReach = tvVideoReach;
    this.watchVideoRewardAd = tvWatchVideoRewardAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the popup's root itself, which bind needs. The
    // manual addView afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMissionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the ID of the missing view. For
    // example, with mission_layout absent, id holds R.id.mission_layout and the remaining lookups
    // never run.
    missingId: {
      id = R.id.mission_box;
      LinearLayout missionBox = rootView.findViewById(id);
      if (missionBox == null) {
        break missingId;
      }

      id = R.id.mission_layout;
      ConstraintLayout missionLayout = rootView.findViewById(id);
      if (missionLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvAlarmMission;
      TextView tvAlarmMission = rootView.findViewById(id);
      if (tvAlarmMission == null) {
        break missingId;
      }

      id = R.id.tvAlarmNotAchieved;
      TextView tvAlarmNotAchieved = rootView.findViewById(id);
      if (tvAlarmNotAchieved == null) {
        break missingId;
      }

      id = R.id.tvAlarmReach;
      TextView tvAlarmReach = rootView.findViewById(id);
      if (tvAlarmReach == null) {
        break missingId;
      }

      id = R.id.tvChatMission;
      TextView tvChatMission = rootView.findViewById(id);
      if (tvChatMission == null) {
        break missingId;
      }

      id = R.id.tvChatNotAchieved;
      TextView tvChatNotAchieved = rootView.findViewById(id);
      if (tvChatNotAchieved == null) {
        break missingId;
      }

      id = R.id.tvChatReach;
      TextView tvChatReach = rootView.findViewById(id);
      if (tvChatReach == null) {
        break missingId;
      }

      id = R.id.tvConfirmation;
      TextView tvConfirmation = rootView.findViewById(id);
      if (tvConfirmation == null) {
        break missingId;
      }

      // tvLoginDayMission is looked up between the confirmation text and the login mission label.
      // Reordering lookups changes which ID is reported when several are missing, but not the
      // result when all of them exist.
      id = R.id.tvLoginDayMission;
      TextView tvLoginDayMission = rootView.findViewById(id);
      if (tvLoginDayMission == null) {
        break missingId;
      }

      id = R.id.tvLoginMission;
      TextView tvLoginMission = rootView.findViewById(id);
      if (tvLoginMission == null) {
        break missingId;
      }

      id = R.id.tvLoginNotAchieved;
      TextView tvLoginNotAchieved = rootView.findViewById(id);
      if (tvLoginNotAchieved == null) {
        break missingId;
      }

      id = R.id.tvLoginReach;
      TextView tvLoginReach = rootView.findViewById(id);
      if (tvLoginReach == null) {
        break missingId;
      }

      id = R.id.tvVideoMission;
      TextView tvVideoMission = rootView.findViewById(id);
      if (tvVideoMission == null) {
        break missingId;
      }

      id = R.id.tvVideoNotAchieved;
      TextView tvVideoNotAchieved = rootView.findViewById(id);
      if (tvVideoNotAchieved == null) {
        break missingId;
      }

      id = R.id.tvVideoReach;
      TextView tvVideoReach = rootView.findViewById(id);
      if (tvVideoReach == null) {
        break missingId;
      }

      id = R.id.tvWatchVideoRewardAd;
      TextView tvWatchVideoRewardAd = rootView.findViewById(id);
      if (tvWatchVideoRewardAd == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast requires the bound view to be a
      // RelativeLayout; otherwise it throws a ClassCastException.
      return new PopupMissionBinding((RelativeLayout) rootView, missionBox, missionLayout,
          titleText, tvAlarmMission, tvAlarmNotAchieved, tvAlarmReach, tvChatMission,
          tvChatNotAchieved, tvChatReach, tvConfirmation, tvLoginDayMission, tvLoginMission,
          tvLoginNotAchieved, tvLoginReach, tvVideoMission, tvVideoNotAchieved, tvVideoReach,
          tvWatchVideoRewardAd);
    }
    // getResourceName expands the stored numeric ID into its full resource name, so the failure
    // message names the layout ID rather than the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
