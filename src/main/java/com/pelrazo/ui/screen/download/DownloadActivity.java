package com.pelrazo.ui.screen.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrazo.account.AccountSession;
import com.pelrazo.binding.ActivityDownloadBinding;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.top.TopActivity;

import javax.inject.Inject;

import java.util.List;

import pelrazo.ai.R;

/**
 * Downloads the files the top screen listed (JSON extras DOWNLOAD_CONTENTS and DOWNLOAD_RINGTONE)
 * and shows the percent done. A new user goes back to the top screen, which opens the
 * registration; anyone else goes on to the main screen.
 */
public class DownloadActivity extends BaseActivity<ActivityDownloadBinding, DownloadPresenter>
        implements DownloadView {

    public static final String EXTRA_DOWNLOAD_CONTENTS = "DOWNLOAD_CONTENTS";
    public static final String EXTRA_DOWNLOAD_RINGTONE = "DOWNLOAD_RINGTONE";

    @Inject
    ViewModelFactory viewModelFactory;

    private DownloadPresenter viewModel;
    private ActivityDownloadBinding binding;

    public static Intent newIntent(Context context) {
        return new Intent(context, DownloadActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        viewModel.attachView(this);

        Gson gson = new Gson();
        List<ContentsEntity> contents = gson.fromJson(getIntent().getStringExtra(EXTRA_DOWNLOAD_CONTENTS),
                new TypeToken<List<ContentsEntity>>() { }.getType());
        List<RingtoneEntity> ringtones = gson.fromJson(getIntent().getStringExtra(EXTRA_DOWNLOAD_RINGTONE),
                new TypeToken<List<RingtoneEntity>>() { }.getType());
        viewModel.download(getFilesDir(), contents, ringtones);
    }

    @Override
    public void showPercent(int percent) {
        binding.tvStatus.setText(percent + "%");
        // The bar inside the card grows with the percent once the card has been laid out.
        int width = binding.cvContent.getWidth();
        if (width > 0) {
            ViewGroup.LayoutParams params = binding.ivIcon.getLayoutParams();
            params.width = width * percent / 100;
            binding.ivIcon.setLayoutParams(params);
        }
    }

    @Override
    public void onDownloadFinished() {
        int loginMode = viewModel.getDataManager().getTokenStore().getLoggedInMode();
        if (loginMode == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue()) {
            Intent result = new Intent();
            result.putExtra(TopActivity.EXTRA_OPEN_CHARACTER_REGISTER, true);
            setResult(Activity.RESULT_OK, result);
        } else {
            // A take-over is one-shot, as on the top screen when the download is skipped.
            if (loginMode == AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER.getValue()) {
                viewModel.getDataManager().setLoginMode(AccountSession.LoginMode.MODE_LOGGED_IN);
            }
            startActivity(MainActivity.createIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }

    @Override
    public DownloadPresenter createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DownloadPresenter.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }
}
