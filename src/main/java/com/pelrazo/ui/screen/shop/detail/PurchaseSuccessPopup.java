/*
 * Dialog fragment that inflates its popup layout and passes a tap on the close button to an
 * optional VoidCallback through onConfirmed. The callback comes in through the constructor and is
 * dropped in onDestroyView, so a click can reach it only while the view exists.
 */
package com.pelrazo.ui.screen.shop.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.binding.PopupPurchaseSuccessBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.ui.base.BaseDialogFragment;

public class PurchaseSuccessPopup extends BaseDialogFragment {
    public static final String TAG = "PurchaseSuccessPopup";
    private PopupPurchaseSuccessBinding binding;
    private VoidCallback listener;


    /**
     * The no-argument constructor passes a null callback, so close taps then do nothing.
     */
    public PurchaseSuccessPopup() {
        this(null);
    }

    public PurchaseSuccessPopup(VoidCallback listener) {
        this.listener = listener;
    }

    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onConfirmed();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupPurchaseSuccessBinding.inflate(inflater, container, false);
        binding.btnClose.setOnClickListener(this::onCloseClicked);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Clearing the callback before the superclass teardown stops the fragment from holding on
        // to the caller once its view is gone.
        listener = null;
        super.onDestroyView();
    }
}
