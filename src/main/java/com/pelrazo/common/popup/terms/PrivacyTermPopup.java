/*
 * Shows a dialog with links to the terms of use and the privacy policy, plus two buttons: one
 * closes the dialog and the other confirms. onCreateView inflates the binding, and initViews then
 * wires the clicks and restyles the backgrounds. onClick sends each view id either to a dismissal
 * with a sound or to a WebActivity opened with a title string and a URL string. The optional
 * VoidCallback fires only from the confirm button, after dismiss, and it is cleared in
 * onDestroyView.
 */
package com.pelrazo.common.popup.terms;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.PopupPrivacyTermBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.screen.webview.WebActivity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import pelrazo.ai.R;

public class PrivacyTermPopup extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "PrivacyTermPopup";
    private PopupPrivacyTermBinding binding;
    /**
     * May be null, in which case confirming only dismisses the dialog; it is read only in the
     * tvSecond branch.
     */
    private VoidCallback listener;

    public PrivacyTermPopup() {
        this(null);
    }

    public PrivacyTermPopup(VoidCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the view's background with a GradientDrawable. The old fill color carries over only
     * when the old background is a plain ColorDrawable; otherwise the new shape has a stroke and
     * no fill.
     */
    public static void applyRoundedStroke(View view, int strokeColor) {
        // Posted so the view's height is known when the corner radius is computed.
        view.post(() -> {
            GradientDrawable gradient = new GradientDrawable();
            gradient.setShape(GradientDrawable.RECTANGLE);

            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                gradient.setColor(((ColorDrawable) background).getColor());
            }

            // The radius is a third of the height, so a view 48 px tall gets 16 px corners. If the
            // view is still unmeasured when the post runs, its height is 0 and the corners come
            // out square.
            float radius = view.getHeight() / 3.0f;
            gradient.setCornerRadius(radius);
            gradient.setStroke(DisplayUtils.dpToPx(2f), strokeColor);

            view.setBackground(gradient);
        });
    }

    private void initViews() {
        binding.tvTermOfUse.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
        binding.tvFirst.setOnClickListener(this);
        binding.tvSecond.setOnClickListener(this);

        // The popup's stroke color is used both for the two button outlines and for the outer box.
        int colorPrimaryPopup = getResources().getColor(R.color.colorPrimaryPopup, null);

        applyRoundedStroke(binding.tvFirst, colorPrimaryPopup);
        applyRoundedStroke(binding.tvSecond, colorPrimaryPopup);

        float radius = getResources().getDimension(R.dimen.default_distance);
        int color = getResources().getColor(R.color.colorPrimaryPopup, null);
        BindingAdapters.setRoundedStroke(binding.clPopup, color, radius);

        BindingAdapters.setRoundedRadius(binding.tvTermOfUse, radius);
        BindingAdapters.setRoundedRadius(binding.tvPrivacyPolicy, radius);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFirst:
                // tvFirst is the cancel path: it plays the cancel sound and dismisses without
                // touching the listener.
                AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.cancel);
                dismiss();
                break;
            case R.id.tvSecond:
                AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.ok);
                // Dismisses first and then notifies, so the callback runs after the dismiss
                // request has been made.
                dismiss();
                if (listener != null) {
                    listener.onConfirmed();
                }
                break;
            case R.id.tvTermOfUse:
                // Opens the in-app web screen with the title and URL taken from string resources;
                // the dialog stays open behind it.
                startActivity(WebActivity.newIntent(
                        getContext(),
                        getString(R.string.help_terms_of_service),
                        getString(R.string.link_pelrazo_term_of_use)
                ));
                break;
            case R.id.tvPrivacyPolicy:
                startActivity(WebActivity.newIntent(
                        getContext(),
                        getString(R.string.help_privacy_policy),
                        getString(R.string.link_pelrazo_privacy_policy)
                ));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupPrivacyTermBinding.inflate(inflater, container, false);
        // initViews dereferences binding, so it must run after the inflate above.
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }
}
