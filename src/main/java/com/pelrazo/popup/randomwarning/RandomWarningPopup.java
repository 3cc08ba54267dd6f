/*
 * Shows a warning dialog that closes when the user taps its title view.
 */
package com.pelrazo.popup.randomwarning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.PopupRandomWarningBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.ui.base.BaseDialogFragment;

public class RandomWarningPopup extends BaseDialogFragment {
    public static final String TAG = "RandomWarningPopup";
    private PopupRandomWarningBinding binding;
    private VoidCallback listener;

    private void setupCloseButton() {
        // The title is wired in onViewCreated, after onCreateView has set the binding, and any tap
        // on it dismisses the dialog.
        binding.tvWarningTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupRandomWarningBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCloseButton();
    }
}
