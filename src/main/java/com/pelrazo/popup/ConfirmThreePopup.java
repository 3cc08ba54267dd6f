/*
 * Shows a dialog with a title and three buttons. The first two play the ok sound, close the dialog
 * and run their own optional callback; the third plays the cancel sound and only closes it. Labels
 * and callbacks are fixed at construction, and the title must be set before onCreateView, which
 * calls bindViews once to copy everything into the inflated layout. Button outlines are drawn with
 * ConfirmTwoPopup's posted helper, so they appear after layout and their corners follow each
 * button's height.
 */
package com.pelrazo.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.PopupConfirmThreeBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class ConfirmThreePopup extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "ConfirmThreePopup";
    private PopupConfirmThreeBinding binding;
    private VoidCallback firstListener, secondListener;

    // 제목
    private String title;

    // 문자열
    private final String firstText, secondText;

    public ConfirmThreePopup() {
        // The framework uses this constructor when it restores the fragment. All labels and
        // callbacks become null, so the first two buttons show empty text and only dismiss.
        this(null, null, null, null);
    }

    /**
     * 2개 문자열 및 콜백 지정
     *
     * @param firstText     첫번째 버튼 문자열
     * @param callback2     클릭시 결과
     * @param secondText    두번째 버튼 문자열
     * @param secondLisener 클릭시 결과
     */
    public ConfirmThreePopup(String firstText, VoidCallback callback2,
                             String secondText, VoidCallback secondLisener) {
        // Each label pairs with the callback after it: firstText goes with callback2, and
        // secondText goes with secondLisener.
        this.firstText = firstText;
        this.firstListener = callback2;
        this.secondText = secondText;
        this.secondListener = secondLisener;
    }

    /**
     * 바인딩
     */
    private void bindViews() {
        binding.tvFirst.setOnClickListener(this);

        binding.tvSecond.setOnClickListener(this);

        binding.tvThird.setOnClickListener(this);

        // Labels are set without a null check, so a null label replaces the layout's text with
        // empty text.
        binding.tvFirst.setText(firstText);

        binding.tvSecond.setText(secondText);

        // An unset title (null) shows as empty text.
        binding.tvTitle.setText(title);

        int strokeColor = getResources().
                getColor(R.color.colorStroke, null);

        // Each call posts its work to the button, so the outline is drawn after the first layout
        // pass rather than at once.
        ConfirmTwoPopup.applyRoundedStroke(binding.tvFirst, strokeColor);
        ConfirmTwoPopup.applyRoundedStroke(binding.tvSecond, strokeColor);
        ConfirmTwoPopup.applyRoundedStroke(binding.tvThird, strokeColor);

        // The container's color comes from colorPrimaryPopup. Its radius is the default_distance
        // dimension, which getDimension returns in pixels.
        BindingAdapters.setRoundedStroke(binding.clPopup,
                getResources().getColor(R.color.colorPrimaryPopup, null),
                getResources().getDimension(R.dimen.default_distance));
    }

    /**
     * 제목 지정
     */
    public void setPopupTitle(String title) {
        this.title = title;
    }

    /**
     * 클릭처리
     */
    @Override
    public void onClick(View view) {
        int v_id = view.getId();
        if (v_id == R.id.tvFirst) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
            dismiss();
            if (firstListener != null) {
                firstListener.onConfirmed();
            }
        } else if (v_id == R.id.tvSecond) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
            dismiss();
            if (secondListener != null) {
                secondListener.onConfirmed();
            }
        } else if (v_id == R.id.tvThird) {
            // The third button has no callback; it only closes the dialog.
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
            dismiss();
        }
    }

    /**
     * 레이아웃 생성
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupConfirmThreeBinding.inflate(inflater, container, false);
        bindViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing both callbacks releases what they reference once the view is destroyed.
        if (firstListener != null) {
            firstListener = null;
        }

        if (secondListener != null) {
            secondListener = null;
        }
        super.onDestroyView();
    }
}
