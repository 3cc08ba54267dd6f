package com.pelrazo.callback;

/**
 * Callback without arguments.
 */
public interface VoidCallback {
    /**
     * Called when the action is confirmed.
     */
    void onConfirmed();
}
