package com.pelrazo.callback;

/**
 * Callback interface for a pair of int values.
 */
public interface IntPairCallback {
    /**
     * Called when the pair of values changes.
     *
     * @param progress1 The first value.
     * @param progress2 The second value.
     */
    void onPairChanged(int progress1, int progress2);
}
