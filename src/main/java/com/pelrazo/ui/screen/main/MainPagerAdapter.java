/*
 * Pager adapter with a fixed five pages, positions 0 to 4. Each page is a GuideFragment built for
 * its own position.
 */
package com.pelrazo.ui.screen.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelrazo.guide.GuideFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public MainPagerAdapter(@NonNull FragmentManager fm) {
        // Only the fragment on screen reaches RESUMED; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return GuideFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // With a fixed count of 5, getItem is only asked for positions 0 to 4.
        return 5;
    }
}
