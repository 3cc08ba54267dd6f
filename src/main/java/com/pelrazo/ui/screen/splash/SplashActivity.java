/*
 * Splash screen activity that builds its SplashViewModel from the injected factory, attaches
 * itself as the view and starts the view model's timer in onCreate. When the view model calls
 * openTopScreen, the activity launches the top screen and finishes itself, so back navigation does
 * not return to the splash.
 */
package com.pelrazo.ui.screen.splash;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.pelrazo.binding.ActivitySplashBinding;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.top.TopActivity;

import javax.inject.Inject;

import pelrazo.ai.R;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel>
        implements SplashView {

    private SplashViewModel viewModel;

    @Inject
    ViewModelFactory viewModelFactory;

    @Override
    public SplashViewModel createViewModel() {
        // onCreate reads this field right after super.onCreate returns, so it must be filled by
        // then.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SplashViewModel.class);
        return viewModel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view has to be attached before startTimer, because the timer callback calls
        // getView().openTopScreen().
        viewModel.attachView(this);
        viewModel.startTimer();

    }

    @Override
    public void openTopScreen() {
        startActivity(TopActivity.createIntent(this));
        // Finishing removes the splash from the back stack once the top screen is started.
        finish();
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
