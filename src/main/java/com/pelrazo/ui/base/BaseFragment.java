/*
 * Gives page fragments a shared setup: injection on attach, the view model made in onCreate, and
 * the data-bound layout inflated in onCreateView with the view model set as its variable. The host
 * activity is kept only while attached. hideKeyboard, handleError and hasNetwork pass through to
 * it and do nothing, or return false, when there is none.
 */
package com.pelrazo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.pelrazo.PelraZoApp;

import dagger.android.support.AndroidSupportInjection;

/**
 * Page base: injected when attached, makes its view model in onCreate, inflates the data-bound
 * layout in onCreateView and binds the view model as the layout's variable.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends Fragment
        implements BaseView {

    /**
     * Set only when the host is a BaseActivity and cleared on detach; while it is null, the
     * delegating methods below do nothing and hasNetwork returns false.
     */
    private BaseActivity activity;
    private B binding;
    private VM viewModel;

    public abstract int getBindingVariable();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract VM createViewModel();

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so injected fields are ready for every later
        // lifecycle call.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; viewModel already exists because onCreate runs before onCreateView.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(getBindingVariable(), viewModel);
        // Runs the first binding pass now so the view is filled before it is returned, rather than
        // on the next frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    public B getBinding() {
        return binding;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void hideKeyboard() {
        if (activity != null) {
            activity.hideKeyboard();
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        if (activity != null) {
            activity.handleError(throwable);
        }
    }

    public boolean hasNetwork() {
        return activity != null && activity.isNetworkConnected();
    }

    /**
     * Records the given name as an analytics event.
     */
    public void trackScreen(String name) {
        // getActivity returns null once the fragment is detached, and the cast below expects the
        // application to be a PelraZoApp.
        if (getActivity() != null) {
            ((PelraZoApp) getActivity().getApplication()).logAnalyticsEvent(name);
        }
    }
}
