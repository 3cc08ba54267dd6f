/*
 * Carries the navigation arguments of the alarm detail screen in a map keyed by string. These are
 * an int alarmNo defaulting to 1, an int alarmGift defaulting to 0, and a required, nullable
 * string alarm. fromBundle reads a Bundle into an instance and toBundle writes one back. Builder
 * copies an instance's map or starts a new one, changes it and builds a new instance. equals,
 * hashCode and toString all go through the typed getters.
 */
package com.pelrazo.ui.screen.alarm.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmFragmentArgs implements NavArgs {
    /**
     * Raw map, so the presence of a key can be tested apart from its value; the getters cast and
     * unbox on read.
     */
    private final HashMap values = new HashMap();

    private AlarmFragmentArgs() {
    }

    private AlarmFragmentArgs(HashMap hashMap) {
        // Copies the entries, so later changes to a builder do not alter an instance it already
        // built.
        this.values.putAll(hashMap);
    }

    @NonNull
    public static AlarmFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AlarmFragmentArgs alarmFragmentArgs = new AlarmFragmentArgs();
        // Sets the class loader on the bundle before any value is read from it.
        bundle.setClassLoader(AlarmFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("alarmNo")) {
            alarmFragmentArgs.values.put("alarmNo", Integer.valueOf(bundle.getInt("alarmNo")));
        } else {
            // A missing alarmNo or alarmGift falls back to 1 or 0, the same defaults toBundle
            // writes.
            alarmFragmentArgs.values.put("alarmNo", 1);
        }
        if (bundle.containsKey("alarmGift")) {
            alarmFragmentArgs.values.put("alarmGift", Integer.valueOf(bundle.getInt("alarmGift")));
        } else {
            alarmFragmentArgs.values.put("alarmGift", 0);
        }
        // alarm has no default: a bundle without the key throws IllegalArgumentException, while a
        // key holding null is accepted.
        if (bundle.containsKey("alarm")) {
            alarmFragmentArgs.values.put("alarm", bundle.getString("alarm"));
            return alarmFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"alarm\" is missing and does not have an android:defaultValue");
    }

    @Nullable
    public String getAlarm() {
        return (String) this.values.get("alarm");
    }

    public int getAlarmGift() {
        return ((Integer) this.values.get("alarmGift")).intValue();
    }

    public int getAlarmNo() {
        return ((Integer) this.values.get("alarmNo")).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AlarmFragmentArgs alarmFragmentArgs = (AlarmFragmentArgs) obj;
        // Two instances differ when a key is present in only one map or any value differs. The int
        // getters unbox, so both sides need alarmNo and alarmGift.
        if (this.values.containsKey("alarmNo") != alarmFragmentArgs.values.containsKey("alarmNo") || getAlarmNo() != alarmFragmentArgs.getAlarmNo() || this.values.containsKey("alarmGift") != alarmFragmentArgs.values.containsKey("alarmGift") || getAlarmGift() != alarmFragmentArgs.getAlarmGift() || this.values.containsKey("alarm") != alarmFragmentArgs.values.containsKey("alarm")) {
            return false;
        }
        if (getAlarm() == null ? alarmFragmentArgs.getAlarm() != null : !getAlarm().equals(alarmFragmentArgs.getAlarm())) {
            return false;
        }
        return true;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("alarmNo")) {
            bundle.putInt("alarmNo", ((Integer) this.values.get("alarmNo")).intValue());
        } else {
            // Absent ints are written as their defaults, but an absent alarm leaves the key out,
            // so fromBundle would throw on the resulting bundle.
            bundle.putInt("alarmNo", 1);
        }
        if (this.values.containsKey("alarmGift")) {
            bundle.putInt("alarmGift", ((Integer) this.values.get("alarmGift")).intValue());
        } else {
            bundle.putInt("alarmGift", 0);
        }
        if (this.values.containsKey("alarm")) {
            bundle.putString("alarm", (String) this.values.get("alarm"));
        }
        return bundle;
    }

    @Override
    public int hashCode() {
        int alarmNo = getAlarmNo();
        // Mixes the three values with multiplier 31; alarmNo 1, alarmGift 0 and a null alarm give
        // ((1+31)*31+0)*31+0 = 30752.
        return (((((alarmNo + 31) * 31) + getAlarmGift()) * 31) + (getAlarm() != null ? getAlarm().hashCode() : 0));
    }

    @Override
    public String toString() {
        return "AlarmFragmentArgs{alarmNo=" + getAlarmNo() + ", alarmGift=" + getAlarmGift() + ", alarm=" + getAlarm() + "}";
    }

    public static class Builder {
        private final HashMap values = new HashMap();

        public Builder(AlarmFragmentArgs alarmFragmentArgs) {
            // Starts from a copy of an existing instance's values.
            this.values.putAll(alarmFragmentArgs.values);
        }

        /**
         * Stores only alarm. Set alarmNo and alarmGift before reading them back, because unboxing
         * an absent value throws NullPointerException.
         */
        public Builder(@Nullable String str) {
            this.values.put("alarm", str);
        }

        @NonNull
        public AlarmFragmentArgs build() {
            return new AlarmFragmentArgs(this.values);
        }

        @Nullable
        public String getAlarm() {
            return (String) this.values.get("alarm");
        }

        public int getAlarmGift() {
            return ((Integer) this.values.get("alarmGift")).intValue();
        }

        public int getAlarmNo() {
            return ((Integer) this.values.get("alarmNo")).intValue();
        }

        @NonNull
        public Builder setAlarm(@Nullable String str) {
            this.values.put("alarm", str);
            return this;
        }

        @NonNull
        public Builder setAlarmGift(int i) {
            this.values.put("alarmGift", Integer.valueOf(i));
            return this;
        }

        @NonNull
        public Builder setAlarmNo(int i) {
            this.values.put("alarmNo", Integer.valueOf(i));
            return this;
        }
    }
}
