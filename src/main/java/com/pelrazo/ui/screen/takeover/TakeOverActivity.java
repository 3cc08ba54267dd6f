/*
 * Activity for taking over an account with a two-part code. onCreate attaches the activity to
 * TakeOverViewModel and requests a Firebase instance-id token, which is handed to the view model
 * when it arrives. onSubmit checks the network and both fields before calling takeOver, and the
 * view model answers through onSuccess or handleError. On success a popup appears whose listener
 * sets RESULT_OK and finishes; cancel plays a sound and finishes without setting a result.
 */
package com.pelrazo.ui.screen.takeover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelrazo.binding.ActivityTakeOverBinding;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.util.NetworkUtils;

import javax.inject.Inject;

import pelrazo.ai.R;

public class TakeOverActivity extends BaseActivity<ActivityTakeOverBinding, TakeOverViewModel>
        implements TakeOverView {

    @Inject
    ViewModelFactory viewModelFactory;

    private ActivityTakeOverBinding binding;
    private TakeOverViewModel viewModel;


    private void onInstanceIdComplete(Task<InstanceIdResult> task) {
        // A failed or empty task returns silently and leaves the view model's token null. In that
        // state takeOver returns without sending anything.
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }

        // get new InstanceID token
        String token = task.getResult().getToken();

        viewModel.setFcmToken(token);
    }


    private void finishWithSuccess() {
        // RESULT_OK lets a caller that started this activity for a result know the take-over
        // completed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TakeOverActivity.class);
        return intent;
    }

    private void showInfoPopup(String message) {
        // Plays the alert sound, then shows a new InfoPopup under the tag InfoPopup on each call.
        AudioPlayer.getInstance().playRawResource(this, R.raw.alert);
        InfoPopup infoPopup = new InfoPopup();
        infoPopup.setTitle(message);
        infoPopup.show(getSupportFragmentManager(), "InfoPopup");
    }


    @Override
    public void onSuccess() {
        InfoPopup infoPopup = new InfoPopup();
        infoPopup.setTitle("引き継ぎに成功しました。");
        // Finishing waits for the popup's listener, so the success message stays on screen until
        // the popup calls back.
        infoPopup.setListener(this::finishWithSuccess);
        infoPopup.show(getSupportFragmentManager(), "InfoPopup");
    }

    @Override
    public TakeOverViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TakeOverViewModel.class);
        return viewModel;
    }

    @Override
    public void onCancel() {
        AudioPlayer.getInstance().playRawResource(this, R.raw.cancel);
        finish();
    }

    @Override
    public void handleError(Throwable t) {
        // Every failure, whatever its type, shows the same fixed message, and the throwable itself
        // is not displayed.
        showInfoPopup("引き継ぎコードが一致しませんでした。\n再度ご確認の上入力ください。");
    }

    @Override
    public void onSubmit() {
        // The keyboard is hidden and the OK sound played before any check, so even a submit that
        // is rejected gives this feedback.
        hideKeyboard();
        AudioPlayer.getInstance().playRawResource(this, R.raw.ok);

        // Without a network connection, a popup is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInfoPopup("サーバ通信に失敗しました。\n通信環境のよいところで再度行って\nください。");
            return;
        }
        String firstPart = binding.etSecond.getText().toString().trim();
        String secondPart = binding.etFirst.getText().toString().trim();
        // If either part is empty after trimming, the method returns silently with no message.
        if (firstPart.isEmpty() || secondPart.isEmpty()) {
            return;
        }

        viewModel.takeOver(firstPart, secondPart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);

        // The binding is kept here for onSubmit, which reads its two text fields.
        binding = getBinding();

        // The token arrives asynchronously. A submit made before it arrives reaches takeOver while
        // the token is still null and is dropped there.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(this::onInstanceIdComplete);


    }


    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_over;
    }
}
