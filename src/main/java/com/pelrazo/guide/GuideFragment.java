/*
 * Shows one page of a five-page guide as a single image. newInstance stores the page index under
 * "position" in the arguments, and onViewCreated reads it and loads the matching drawable into
 * guideLineImage with Glide. onCreateView builds and caches the root once, and initView attaches
 * GuideViewModel and takes the binding.
 */
package com.pelrazo.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.GuideFragmentBinding;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Inject;

import pelrazo.ai.R;

public class GuideFragment extends BaseFragment<GuideFragmentBinding, GuideViewModel>
        implements GuideView {
    
    @Inject
    ViewModelFactory viewModelFactory;
    
    private GuideViewModel viewModel3;
    private GuideFragmentBinding binding4;
    /**
     * Cached root, so initView runs only on the first onCreateView for this instance.
     */
    private View rootView4;

    /**
     * Expected range is 0 to 4, one value per guide page.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new GuideFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public GuideViewModel createViewModel() {
        viewModel3 = new ViewModelProvider(this, viewModelFactory).get(GuideViewModel.class);
        return viewModel3;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_line;
    }

    public void initView() {
        viewModel3.attachView(this);
        // binding4 is assigned here, inside onCreateView, so onViewCreated can use it.
        binding4 = getBinding();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView4 == null) {
            rootView4 = super.onCreateView(inflater, container, savedInstanceState);
            initView();
        }

        return rootView4;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives -1, and any value outside 0 to 4 matches no case, so no image is
            // loaded.
            int position = arguments.getInt("position", -1);
            switch (position) {
                case 0:
                    Glide.with(this).load(R.drawable.guide_line_page_1).into(binding4.guideLineImage);
                    break;
                case 1:
                    Glide.with(this).load(R.drawable.guide_line_page_2).into(binding4.guideLineImage);
                    break;
                case 2:
                    Glide.with(this).load(R.drawable.guide_line_page_3).into(binding4.guideLineImage);
                    break;
                case 3:
                    Glide.with(this).load(R.drawable.guide_line_page_4).into(binding4.guideLineImage);
                    break;
                case 4:
                    Glide.with(this).load(R.drawable.guide_line_page_5).into(binding4.guideLineImage);
                    break;
            }
        }

    }
}
