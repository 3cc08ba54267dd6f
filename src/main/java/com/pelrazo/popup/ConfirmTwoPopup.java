/*
 * Shows a dialog with one text and two buttons. Labels, callbacks and an optional color swap are
 * all set through setters before the view is created. onCreateView inflates the layout and calls
 * bindViews once, which copies the stored values, optionally recolors the buttons and then rounds
 * their outlines. The static applyRoundedStroke is also used by ConfirmThreePopup. It defers its
 * work with View.post so the button has a measured height. The first button plays the cancel sound
 * and the second plays the ok sound; each dismisses and then runs its optional callback.
 */
package com.pelrazo.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.ConfirmFivePopupBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import pelrazo.ai.R;

/**
 * 2개의 버튼과 복수의 텍스트를 가진 팝업
 */
public class ConfirmTwoPopup extends BaseDialogFragment implements View.OnClickListener {
    private ConfirmFivePopupBinding binding;
    private VoidCallback firstListener, secondListener;

    // 제목
    private String title;

    // 버튼 색상 반전
    private boolean invertColors;

    private String firstText, secondText;

    /**
     * 테두리 설정
     */
    public static void applyRoundedStroke(View button, int strokeColor) {
        // Building the drawable inside post makes it run after layout. Done earlier, getHeight
        // would return 0 and the corners would be square.
        button.post(() -> {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);

            Drawable bg = button.getBackground();
            // Only a solid ColorDrawable background carries its color over. Any other background
            // is replaced by a drawable with no fill.
            if (bg instanceof ColorDrawable) {
                gd.setColor(((ColorDrawable) bg).getColor());
            }

            // The corner radius is a third of the measured height, so a button 90 px tall gets 30
            // px corners.
            float radius = button.getHeight() / 3f;
            gd.setCornerRadius(radius);
            // The stroke width is 2 dp converted to pixels, in the color the caller passes.
            gd.setStroke(DisplayUtils.dpToPx(2), strokeColor);

            button.setBackground(gd);
        });

    }

    /**
     * 태그
     */
    public static final String TAG = "ConfirmTwoPopup";

    /**
     * 바인딩
     */
    private void bindViews() {
        binding.tvFirst.setOnClickListener(this);

        binding.tvSecond.setOnClickListener(this);

        // A null label leaves the layout's own text in place.
        if (firstText != null) {
            binding.tvFirst.setText(firstText);
        }

        if (secondText != null) {
            binding.tvSecond.setText(secondText);
        }

        // The value from setPopupTitle is shown in the content view, not in a separate title view.
        binding.tvContent.setText(title);

        // The solid backgrounds set here are later read by the posted stroke drawable, which keeps
        // them as its fill under the rounded outline. As a result the first button gets a primary
        // fill with white text, and the second gets a white fill with primary text.
        if (invertColors) {
            int primaryColor = getResources().
                    getColor(R.color.colorPrimary, null);

            binding.tvFirst.setTextColor(Color.WHITE);
            binding.tvFirst.setBackgroundColor(primaryColor);

            binding.tvSecond.setTextColor(primaryColor);
            binding.tvSecond.setBackgroundColor(Color.WHITE);
        }

        // Both buttons get the same stroke color, whether or not their colors were swapped.
        int strokeColor = getResources().
                getColor(R.color.colorStroke, null);

        applyRoundedStroke(binding.tvFirst, strokeColor);
        applyRoundedStroke(binding.tvSecond, strokeColor);

        int color = getResources().
                getColor(R.color.colorPrimaryPopup, null);

        float cornerRadius = getResources().
                getDimension(R.dimen.default_distance);
        // The popup container is rounded with the popup primary color and the default_distance
        // radius in pixels.
        BindingAdapters.setRoundedStroke(binding.clPopup, color, cornerRadius);
    }

    /**
     * 두번째 클릭
     */
    public void setSecondListener(VoidCallback callback) {
        this.secondListener = callback;
    }

    /**
     * 제목보이기
     */
    public void setPopupTitle(String title) {
        this.title = title;
    }

    /**
     * 첫번째 클릭
     */
    public void setFirstListener(VoidCallback callback) {
        this.firstListener = callback;
    }

    /**
     * colors
     */
    public void setInvertColors(boolean invertColors) {
        this.invertColors = invertColors;
    }

    /**
     * 첫번째 문자열 설정
     */
    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    /**
     * 두번째 문자열 설정
     */
    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    /**
     * 클릭 핸들러
     */
    @Override
    public void onClick(View view) {
        int v_id = view.getId();
        // The first button plays the cancel sound, while the second plays the ok sound.
        if (v_id == R.id.tvFirst) {
            AudioPlayer.getInstance2().
                    playRawResource(getActivity(), R.raw.cancel);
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConfirmFivePopupBinding.inflate(inflater, container, false);
        bindViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Both callbacks are cleared with the view, so a view created again on the same instance
        // has no actions unless the setters are called again.
        if (firstListener != null) {
            firstListener = null;
        }

        if (secondListener != null) {
            secondListener = null;
        }
        super.onDestroyView();
    }
}
