/*
 * Shows a dialog with a title, body text and two buttons, each of which plays a sound, closes the
 * dialog and then runs its own optional callback. Button labels and callbacks come through the
 * constructor. Title and body come through setters that must be called before the view is created,
 * since onCreateView copies them into the layout only once. Both callbacks are cleared when the
 * view is destroyed.
 */
package com.pelrazo.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.PopupConfirmOneBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import pelrazo.ai.R;

/**
 * 확인 팝업
 */
public class ConfirmOnePopup extends BaseDialogFragment
        implements View.OnClickListener {
    public static final String TAG = "ConfirmOnePopup";
    private PopupConfirmOneBinding binding;
    private VoidCallback firstListener, secondListener;

    // 본문
    private String body;

    // 제목
    private String title;
    private String firstText, secondText;

    public ConfirmOnePopup() {
        // The framework uses the no-argument constructor when it restores the fragment. It leaves
        // all labels and callbacks null, so the layout's own button texts stay and clicks only
        // dismiss.
        this(null, null, null, null);
    }

    /**
     * 콜백 설정
     */
    public ConfirmOnePopup(String title, VoidCallback callback1,
                           String secondText, VoidCallback callback2) {
        // The first argument is stored as the first button's label, not as the popup title. The
        // title comes only from setPopupTitle.
        this.firstText = title;
        this.firstListener = callback1;
        this.secondText = secondText;
        this.secondListener = callback2;
    }

    /**
     * 제목 설정
     */
    public void setPopupTitle(String title) {
        this.title = title;
    }

    /**
     * 클릭 핸들러
     */
    @Override
    public void onClick(View view) {
        int v_id = view.getId();
        if (v_id == R.id.tvFirst) {
            AudioPlayer.getInstance2().
                    playRawResource(getActivity(), R.raw.cancel);
            // Dismiss is requested before the callback runs, so the callback already sees this
            // dialog closing.
            dismiss();
            if (firstListener != null) {
                firstListener.onConfirmed();
            }
        } else if (v_id == R.id.tvSecond) {
            AudioPlayer.getInstance2().
                    playRawResource(getActivity(), R.raw.ok);
            dismiss();
            if (secondListener != null) {
                secondListener.onConfirmed();
            }
        }
    }

    /**
     * 레이아웃 생성
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PopupConfirmOneBinding.inflate(inflater, container, false);
        binding.tvFirst.setOnClickListener(this);
        binding.tvSecond.setOnClickListener(this);

        // A null label leaves the text from the layout in place instead of clearing it.
        if (firstText != null) {
            binding.tvFirst.setText(firstText);
        }

        if (secondText != null) {
            binding.tvSecond.setText(secondText);
        }

        // Title and body are set without a null check, so a value that was never set shows as
        // empty text.
        binding.tvTitle.setText(title);
        binding.tvContent.setText(body);

        int primaryColor = getResources().
                getColor(R.color.colorPrimaryDark, null);

        // Passes the dark primary color and 16 dp, converted to pixels, to the shared
        // rounded-stroke helper for the popup container.
        BindingAdapters.setRoundedStroke(binding.clPopup, primaryColor,
                DisplayUtils.dpToPx(16));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing both callbacks releases whatever they reference once the view is gone, so later
        // clicks cannot reach them.
        if (firstListener != null) {
            firstListener = null;
        }
        if (secondListener != null) {
            secondListener = null;
        }
        super.onDestroyView();
    }

    /**
     * 본문 설정
     */
    public void setBody(String body) {
        this.body = body;
    }
}
