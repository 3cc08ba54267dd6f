/*
 * Base data binding for fragment_guide_line: it exposes the page image and holds the
 * GuideViewModel slot, and the concrete subclass decides how a model is applied. Both static
 * factories use the library's default binding component and cast the result. The layout id they
 * pass tells the data binding library which generated class to build.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.guide.GuideViewModel;

import pelrazo.ai.R;

/**
 * Abstract data binding for fragment_guide_line: one tutorial page image.
 * FragmentGuideLineBinding supplies setViewModel.
 */
public abstract class GuideFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView guideLineImage;
    @Bindable
    protected GuideViewModel mViewModel;

    protected GuideFragmentBinding(Object dataBindingComponent, View root, int localFieldCount, ImageView guideLineImage) {
        super(dataBindingComponent, root, localFieldCount);
        this.guideLineImage = guideLineImage;
    }

    public static GuideFragmentBinding bind(@NonNull View view) {
        return (GuideFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_guide_line);
    }

    @NonNull
    public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to the library here, whereas the view bindings in this
        // package attach the root by hand.
        return (GuideFragmentBinding) inflateInternal(inflater, R.layout.fragment_guide_line, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public GuideViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable GuideViewModel viewModel);
}
