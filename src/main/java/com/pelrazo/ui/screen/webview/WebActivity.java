package com.pelrazo.ui.screen.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.WebViewBinding;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.util.DateUtils;

import javax.inject.Inject;

import java.util.Date;

import pelrazo.ai.R;

/**
 * Shows one web page (help links, terms, privacy policy) under a title and the current date and
 * time.
 */
public class WebActivity extends BaseActivity<WebViewBinding, WebViewModel> implements WebPageView {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";

    @Inject
    ViewModelFactory viewModelFactory;

    private WebViewModel viewModel;
    private WebViewBinding binding;

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        viewModel.attachView(this);

        binding.title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Links inside the page open in this view, not in an outside browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        // Same banner rule as the help screen that opens this page.
        if (!viewModel.hasActiveState() && viewModel.isTutorialDone()) {
            binding.adView.loadAd(new AdRequest.Builder().build());
            binding.adView.setVisibility(viewModel.isMaintenance() ? View.GONE : View.VISIBLE);
        } else {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        }

        viewModel.startClock();
    }

    @Override
    public void refreshDateAndTime() {
        Date date = new Date();
        binding.currentDate.setText(DateUtils.format(date, "yyyy/MM/dd"));
        binding.currentTime.setText(DateUtils.format(date, "HH : mm"));
    }

    @Override
    public void close() {
        AudioPlayer.getInstance().playRawResource(this, R.raw.cancel);
        finish();
    }

    @Override
    public WebViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(WebViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
