/*
 * Two-button confirmation dialog: the first button confirms and calls the VoidCallback given to
 * the constructor, while the second only closes. The first button's text comes from the
 * constructor and the body text from setMessage. setMessage must be called before the view is
 * created, because setUpViews reads both values once in onCreateView. Both buttons get a rounded,
 * stroked background built after layout by applyRoundedStroke, and the popup box gets its own
 * rounded stroke. The callback is dropped in onDestroyView.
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

import com.pelrazo.binding.PopupConfirmTwoBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import pelrazo.ai.R;

public class ConfirmTwoPopup2 extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "ConfirmTwoPopup";
    private PopupConfirmTwoBinding binding;
    private String firstLabel;                // only first button text changes

    private VoidCallback listener;

    private String message;

    public ConfirmTwoPopup2() {
    }

    public ConfirmTwoPopup2(String firstLabel, VoidCallback listener) {

        this.firstLabel = firstLabel;
        this.listener = listener;
    }

    /**
     * Replaces the view's background with a rectangle whose corner radius is a third of the view's
     * height and whose stroke is 2 dp in strokeColor. The fill is copied only when the old
     * background is a ColorDrawable; otherwise the shape has no fill color.
     */
    public static void applyRoundedStroke(final View view, final int strokeColor) {
        // Posted because the height is zero before layout; e.g. a 120 px tall button gets 40 px
        // corners.
        view.post(() -> {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            Drawable bg = view.getBackground();
            if (bg instanceof ColorDrawable) {
                shape.setColor(((ColorDrawable) bg).getColor());
            }
            shape.setCornerRadius(view.getHeight() / 3f);
            shape.setStroke(DisplayUtils.dpToPx(2), strokeColor);
            view.setBackground(shape);
        });
    }

    /* ------------------------------------------------------------------- */
    /*  View setup                                                         */
    /* ------------------------------------------------------------------- */
    private void setUpViews() {

        binding.first.setOnClickListener(this);
        binding.second.setOnClickListener(this);

        /* dynamic label change for FIRST button only */
        binding.first.setText(firstLabel);
        // Null unless setMessage was called before onCreateView.
        binding.content.setText(message);
        /* rounded stroke backgrounds */
        final int color = getResources().getColor(R.color.colorStroke, null);
        applyRoundedStroke(binding.first, color);
        applyRoundedStroke(binding.second, color);

        BindingAdapters.setRoundedStroke(binding.popupLayout,
                getResources().getColor(R.color.colorPrimaryPopup, null),
                getResources().getDimension(R.dimen.default_distance));
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /* ------------------------------------------------------------------- */
    /*  Click routing                                                      */
    /* ------------------------------------------------------------------- */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Routing is by view id; a click from a view with neither id does nothing.
        if (id == R.id.tvFirst) {                       // first  = confirm
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
            dismiss();
            // The confirm callback runs after dismiss(); the null check lets the popup be used
            // without a callback, as with the no-argument constructor.
            if (listener != null) listener.onConfirmed();

        } else if (id == R.id.tvSecond) {               // second = cancel
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
            // Cancel closes without calling back.
            dismiss();
        }
    }

    /* ------------------------------------------------------------------- */
    /*  Lifecycle                                                          */
    /* ------------------------------------------------------------------- */
    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = PopupConfirmTwoBinding.inflate(inflater, container, false);
        setUpViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // After this, a view recreated from the same instance confirms without calling back.
        if (listener != null) listener = null;
        super.onDestroyView();
    }
}
