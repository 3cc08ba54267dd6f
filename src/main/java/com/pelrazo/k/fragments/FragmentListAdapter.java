package com.pelrazo.k.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Returns the live list; edits change what the adapter serves but are not announced to it.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Empties the previous list unless it is the given one, which callers of getFragments may
     * still hold, then keeps the given list itself rather than a copy.
     */
    public void setFragments(List<Fragment> fragments) {
        if (this.fragments != fragments) {
            this.fragments.clear();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
