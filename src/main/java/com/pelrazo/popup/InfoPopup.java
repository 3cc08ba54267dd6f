/*
 * Single-button information dialog showing a title and an action button. The button's text,
 * highlight and callback are set through setters before the view is created, since setUpViews
 * reads them once in onCreateView. A tap plays a sound, dismisses the popup unless
 * setDismissOnClick(false) was called, and then calls the VoidCallback if one is set.
 */
package com.pelrazo.popup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.InfoBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class InfoPopup extends BaseDialogFragment {

    public static final String TAG = "InfoPopup";
    private InfoBinding binding;
    private String title;
    private VoidCallback listener;
    private boolean highlighted;
    private String message;

    /**
     * Defaults to true; with false the popup stays open after the callback runs, so something else
     * must close it.
     */
    private boolean dismissOnClick = true;

    private void onActionClick(View view) {
        // The sound depends on the button text: the close string plays the cancel sound, and any
        // other text, including null, plays the ok sound.
        if(getString(R.string.text_close).equals(message)) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
        } else {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
        }
        if(dismissOnClick) {dismiss();}
        if(listener != null) {listener.onConfirmed();}
    }

    private void setUpViews() {
        // With no message the button keeps whatever text the layout gives it.
        if(message != null) {
            binding.actionButton.setText(message);
        }
        // The highlight colors are set before the rounded stroke below is applied to the same
        // button.
        if(highlighted) {
            binding.actionButton.setBackgroundColor(Color.WHITE);
            binding.actionButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark, null));
        }

        BindingAdapters.setRoundedStroke(binding.popupLayout,
                getResources().getColor(R.color.colorPrimaryPopup, null),
                getResources().getDimension(R.dimen.default_distance));

        BindingAdapters.setRoundedStrokeHeightRatio(binding.actionButton,
                getResources().getColor(R.color.colorStroke, null), .2647059f);

        binding.titleText.setText(title);
        binding.actionButton.setOnClickListener(this::onActionClick);
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(VoidCallback listener) {
        this.listener = listener;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = InfoBinding.inflate(inflater, container, false);
        setUpViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the callback means a view recreated from the same instance no longer calls back
        // on tap.
        if (listener != null) listener = null;
        super.onDestroyView();
    }
}
