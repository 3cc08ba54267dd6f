/*
 * Builds the navigation action from the alarm list to the add/edit alarm screen. It carries a
 * serialized alarm string, an alarm number and a gift flag in a map. getArguments turns the map
 * into a Bundle, using alarmNo 1 and alarmGift 0 when those were never set. The setters return the
 * action itself so calls can be chained. equals and hashCode compare the arguments and the action
 * id.
 */
package com.pelrazo.ui.screen.alarm.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import pelrazo.ai.R;

public class AlarmListFragmentDirections {
  /**
   * The private constructor leaves the static actionAddAlarm as the only entry point.
   */
  private AlarmListFragmentDirections() {
  }

  @NonNull
  public static ActionAddAlarm actionAddAlarm(@Nullable String alarm) {
    return new ActionAddAlarm(alarm);
  }

  public static class ActionAddAlarm implements NavDirections {
    /**
     * The map is untyped, so int values are boxed on put and unboxed by the casts when read.
     */
    private final HashMap arguments = new HashMap();

    private ActionAddAlarm(@Nullable String alarm) {
      // The alarm key is always present, even when null, so getArguments always writes an alarm
      // entry; for a new alarm that entry is null.
      this.arguments.put("alarm", alarm);
    }

    @NonNull
    public ActionAddAlarm setAlarmNo(int alarmNo) {
      this.arguments.put("alarmNo", alarmNo);
      return this;
    }

    @NonNull
    public ActionAddAlarm setAlarmGift(int alarmGift) {
      this.arguments.put("alarmGift", alarmGift);
      return this;
    }

    @NonNull
    public ActionAddAlarm setAlarm(@Nullable String alarm) {
      this.arguments.put("alarm", alarm);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An action built with actionAddAlarm(null) and nothing else yields alarmNo 1, alarmGift 0
      // and a null alarm string.
      if (arguments.containsKey("alarmNo")) {
        int alarmNo = (int) arguments.get("alarmNo");
        __result.putInt("alarmNo", alarmNo);
      } else {
        __result.putInt("alarmNo", 1);
      }
      if (arguments.containsKey("alarmGift")) {
        int alarmGift = (int) arguments.get("alarmGift");
        __result.putInt("alarmGift", alarmGift);
      } else {
        __result.putInt("alarmGift", 0);
      }
      if (arguments.containsKey("alarm")) {
        String alarm = (String) arguments.get("alarm");
        __result.putString("alarm", alarm);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_add_alarm;
    }

    @SuppressWarnings("unchecked")
    public int getAlarmNo() {
      return (int) arguments.get("alarmNo");
    }

    public int getAlarmGift() {
      return (int) arguments.get("alarmGift");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getAlarm() {
      return (String) arguments.get("alarm");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddAlarm that = (ActionAddAlarm) object;
      if (arguments.containsKey("alarmNo") != that.arguments.containsKey("alarmNo")) {
        return false;
      }
      if (getAlarmNo() != that.getAlarmNo()) {
        return false;
      }
      if (arguments.containsKey("alarmGift") != that.arguments.containsKey("alarmGift")) {
        return false;
      }
      if (getAlarmGift() != that.getAlarmGift()) {
        return false;
      }
      if (arguments.containsKey("alarm") != that.arguments.containsKey("alarm")) {
        return false;
      }
      // The alarm strings are compared null-safely: two nulls are equal, and null never equals a
      // non-null string.
      if (getAlarm() != null ? !getAlarm().equals(that.getAlarm()) : that.getAlarm() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the fields with the usual 31 multiplier. A null alarm string counts as 0.
      result = 31 * result + getAlarmNo();
      result = 31 * result + getAlarmGift();
      result = 31 * result + (getAlarm() != null ? getAlarm().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddAlarm(actionId=" + getActionId() + "){"
          + "alarmNo=" + getAlarmNo()
          + ", alarmGift=" + getAlarmGift()
          + ", alarm=" + getAlarm()
          + "}";
    }
  }
}
