/*
 * Supplies a bare screen: the placeholder binding is inflated and its root view is returned as the
 * whole UI, with no state, listeners or data loading.
 */
package com.pelrazo.ui.screen.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelrazo.binding.FragmentPlaceholderBinding;

import org.jetbrains.annotations.NotNull;

public class RootViewFragment extends Fragment {
	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentPlaceholderBinding placeholderBinding = FragmentPlaceholderBinding.inflate(inflater);
		return placeholderBinding.getRoot();
	}
}
