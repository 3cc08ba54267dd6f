/*
 * Shows an ok/cancel dialog with a title. The first button plays the ok sound, dismisses and runs
 * the single optional callback; the second plays the cancel sound and only dismisses. The first
 * button's label and the callback come from the constructor, and the title from setPopupTitle
 * before onCreateView. bindViews runs once from onCreateView: it copies the values and gives both
 * buttons and the container rounded outlines, using this class's own copy of the posted,
 * height-based stroke helper.
 */
package com.pelrazo.popup;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.PopupConfirmTwoSimpleBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import pelrazo.ai.R;

/**
 * 확인, 취소 팝업
 */
public class ConfirmTwoSimplePopup extends BaseDialogFragment implements View.OnClickListener {
    private PopupConfirmTwoSimpleBinding binding;
    private VoidCallback listener;
    private String firstText;

    // 제목
    private String title;

    /**
     * 버튼에 둥근 테두리 만들기
     */
    public static void applyRoundedStroke(View button, int color) {
        // The work is posted so that the button's height is known. Before layout, getHeight
        // returns 0.
        button.post(() -> {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);

            Drawable bg = button.getBackground();
            // The fill color is kept only when the current background is a plain ColorDrawable.
            // Otherwise the new drawable has no fill.
            if (bg instanceof ColorDrawable) {
                gd.setColor(((ColorDrawable) bg).getColor());
            }

            // The radius is one third of the height, so a button 60 px tall gets 20 px corners.
            float radius = button.getHeight() / 3f;
            gd.setCornerRadius(radius);
            // The stroke is 2 dp wide, converted to pixels, in the color the caller passes.
            gd.setStroke(DisplayUtils.dpToPx(2), color);

            button.setBackground(gd);
        });

    }

    /**
     * 태그
     */
    public static final String TAG = "ConfirmTwoPopup";

    public ConfirmTwoSimplePopup() {
        // The framework uses this constructor when it restores the fragment. With no label and no
        // callback, the first button shows empty text and only dismisses.
        this(null, null);
    }

    /**
     * Ok 된 경우 콜백 설정
     *
     * @param first    첫번째 버튼 문자열
     * @param listener 콜백함수
     */
    public ConfirmTwoSimplePopup(String first, VoidCallback listener) {
        this.firstText = first;
        this.listener = listener;
    }

    /**
     * binding
     */
    private void bindViews() {
        binding.tvFirst.setOnClickListener(this);

        binding.tvSecond.setOnClickListener(this);

        // The label is set without a null check, so a null label gives empty text.
        binding.tvFirst.setText(firstText);

        // An unset title (null) shows as empty text.
        binding.tvTitle.setText(title);

        int strokeColor = getResources().
                getColor(R.color.colorStroke, null);

        applyRoundedStroke(binding.tvFirst, strokeColor);
        applyRoundedStroke(binding.tvSecond, strokeColor);

        int colorPrimaryPopup = getResources().
                getColor(R.color.colorPrimaryPopup, null);

        float cornerRadius = getResources().
                getDimension(R.dimen.default_distance);
        // The container is rounded with the popup primary color and the default_distance dimension
        // in pixels.
        BindingAdapters.setRoundedStroke(binding.clPopup,
                colorPrimaryPopup, cornerRadius);
    }

    /**
     * 제목 설정
     */
    public void setPopupTitle(String title) {
        this.title = title;
    }

    /**
     * 클릭
     */
    @Override
    public void onClick(View view) {
        int v_id = view.getId();
        if (v_id == R.id.tvFirst) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
            dismiss();
            if (listener != null) {
                listener.onConfirmed();
            }
        } else if (v_id == R.id.tvSecond) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
            // The second button has no callback; it only closes the dialog.
            dismiss();
        }
    }

    /**
     * 레이아웃 생성
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupConfirmTwoSimpleBinding.inflate(inflater, container, false);
        bindViews();
        return binding.getRoot();
    }

    /**
     * 자원정리
     */
    @Override
    public void onDestroyView() {
        // The callback is dropped with the view, so it is not held after the dialog closes.
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }
}
