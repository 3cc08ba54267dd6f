/*
 * Confirmation dialog with one button that calls the Callback and then dismisses itself. The
 * no-argument constructor leaves the callback null, and then the button does nothing at all.
 */
package com.pelrazo.popup.confirmvip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.PopupConfirmVipUserBinding;
import com.pelrazo.ui.base.BaseDialogFragment;

public class ConfirmVipUserPopup extends BaseDialogFragment {
	public static final String TAG = "ConfirmVipUserPopup";
	private PopupConfirmVipUserBinding binding;

	private Callback callback;

	public ConfirmVipUserPopup() {
		this(null);
	}

	public ConfirmVipUserPopup(Callback callback) {
		this.callback = callback;
	}

	/**
	 * dismiss runs only after a callback was called; with no callback the click is ignored and the
	 * dialog stays open.
	 */
	private void setupConfirmButton() {
		binding.textOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callback != null) {
					callback.onConfirm();
					dismiss();
				}
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = PopupConfirmVipUserBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupConfirmButton();
	}

	public interface Callback {
		void onConfirm();
	}
}
