/*
 * Wraps the item_alarm_snooze_interval layout so callers reach its one text view through a typed
 * field instead of repeated lookups. Both inflate overloads build the view tree and hand its root
 * to bind, which finds the text view and builds the holder. Callers can also call bind directly on
 * a view already inflated from this layout.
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

public final class ItemAlarmSnoozeIntervalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView snoozeInterval;

  private ItemAlarmSnoozeIntervalBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull TextView snoozeInterval) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.snoozeInterval = snoozeInterval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAlarmSnoozeIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmSnoozeIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params but returns the
    // inflated root itself; bind needs that root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_alarm_snooze_interval, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmSnoozeIntervalBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the resource id of the lookup under way, so leaving this block early reports
    // exactly which view was absent.
    missingId: {
      // The root doubles as the layout field, so layout and getRoot() are the same object; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvSnoozeInterval;
      TextView snoozeInterval = rootView.findViewById(R.id.tvSnoozeInterval);
      if (snoozeInterval == null) {
        break missingId;
      }

      return new ItemAlarmSnoozeIntervalBinding((ConstraintLayout) rootView, layout, snoozeInterval
          );
    }
    // getResourceName yields the full name in package:type/entry form, so the message names the
    // absent view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
