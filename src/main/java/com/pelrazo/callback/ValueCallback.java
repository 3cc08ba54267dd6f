package com.pelrazo.callback;

/**
 * Generic callback interface for handling a single value event.
 *
 * @param <T> The type of the value to be handled.
 */
public interface ValueCallback<T> {
    /**
     * Called when a value has been selected or received.
     *
     * @param value The selected or received value.
     */
    void onValueSelected(T value);
}
