package com.pelrazo.ui.screen.character;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.pelrazo.binding.ActivityCharacterBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.setting.SettingUserActivity;

import javax.inject.Inject;

import pelrazo.ai.R;

/**
 * The character introduces herself in a typed speech bubble; Next opens the user registration
 * with the default-data flag the top screen gave.
 */
public class CharacterActivity extends BaseActivity<ActivityCharacterBinding, CharacterPresenter>
        implements CharacterView {

    static final String INTRODUCTION = "はじめまして！\nこれから毎朝あなたを起こしに行くね。\n"
            + "まずはあなたのことを教えてください。";

    @Inject
    ViewModelFactory viewModelFactory;

    private CharacterPresenter viewModel;
    private ActivityCharacterBinding binding;

    // The typewriter holds its callback weakly, so it is kept here.
    private final VoidCallback onTyped = () -> binding.btnNext.setVisibility(View.VISIBLE);

    public static Intent newIntent(Context context) {
        return new Intent(context, CharacterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        viewModel.attachView(this);

        // Next appears once the introduction is fully typed.
        binding.btnNext.setVisibility(View.INVISIBLE);
        binding.etIntroduce.setCallback(onTyped);
        binding.etIntroduce.typeText(INTRODUCTION);
    }

    @Override
    public void openSettingScreen() {
        AudioPlayer.getInstance().playRawResource(this, R.raw.ok);
        Intent intent = SettingUserActivity.createIntent(this);
        intent.putExtra(SettingUserActivity.EXTRA_IS_DEFAULT_DATA,
                getIntent().getBooleanExtra(SettingUserActivity.EXTRA_IS_DEFAULT_DATA, false));
        startActivity(intent);
        finish();
    }

    @Override
    public CharacterPresenter createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CharacterPresenter.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_character;
    }
}
