package com.pelrazo.ui.screen.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelrazo.binding.NavigationAlarmBinding;

/**
 * Alarm page of the main pager. navigation_alarm holds the NavHostFragment of the alarm graph
 * (AlarmListFragment, action_add_alarm to AlarmFragment), so the list can navigate from inside
 * the pager.
 */
public class AlarmRootFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return NavigationAlarmBinding.inflate(inflater, container, false).getRoot();
    }
}
