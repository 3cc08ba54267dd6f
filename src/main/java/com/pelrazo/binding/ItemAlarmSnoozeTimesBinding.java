/*
 * Holds the item_alarm_snooze_times layout and its one text view behind typed fields. The inflate
 * overloads create the view tree and pass its root to bind, which resolves tvSnoozeTimes or
 * throws. bind also works on a view inflated from this layout elsewhere.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class ItemAlarmSnoozeTimesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView snoozeTimes;

  private ItemAlarmSnoozeTimesBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull TextView snoozeTimes) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.snoozeTimes = snoozeTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAlarmSnoozeTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmSnoozeTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so this returns the layout's own root; a true attachToParent
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_snooze_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmSnoozeTimesBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so a break out of this block leaves it naming the view
    // that was not found.
    missingId: {
      // layout and the stored root are the same ConstraintLayout; any other root type fails this
      // cast.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvSnoozeTimes;
      TextView snoozeTimes = rootView.findViewById(R.id.tvSnoozeTimes);
      if (snoozeTimes == null) {
        break missingId;
      }

      return new ItemAlarmSnoozeTimesBinding((ConstraintLayout) rootView, layout, snoozeTimes);
    }
    // The exception message carries the resource's full name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
