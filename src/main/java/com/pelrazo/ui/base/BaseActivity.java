package com.pelrazo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.account.AccountSession;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.Logger;
import com.pelrazo.util.NetworkUtils;

import dagger.android.AndroidInjection;

/**
 * Screen base: injects the activity, makes its view model through the subclass's factory
 * method, sets the data-bound layout and binds the view model as the layout's variable.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity
        implements BaseView {

    private B binding;
    private VM viewModel;

    public abstract int getBindingVariable();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract VM createViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setVariable(getBindingVariable(), viewModel);
        binding.executePendingBindings();
    }

    public B getBinding() {
        return binding;
    }

    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(getApplicationContext());
    }

    public void showErrorMessage(String message) {
        CommonUtil.showCenteredToast(this, message);
    }

    @Override
    public void handleError(Throwable throwable) {
        Logger.logErrorWithThrowable(throwable, "ApiError");
        if (!isNetworkConnected()) {
            showErrorMessage("サーバ通信に失敗しました。\n通信環境のよいところで再度行ってください。");
        }
    }

    /**
     * Starts over from the top screen in a new task.
     */
    public void navigateToTop() {
        startActivity(TopActivity.createIntent(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * The server no longer knows this device's user (410: taken over on another device): the
     * session starts again from scratch and the top screen says why.
     */
    public void forceLogout() {
        viewModel.getDataManager().setLoginMode(AccountSession.LoginMode.MODE_LOGGED_CLEAR);
        startActivity(TopActivity.createIntent(this)
                .putExtra(TopActivity.EXTRA_SHOW_USER_CHANGED_DEVICE, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
