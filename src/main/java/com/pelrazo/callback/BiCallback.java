package com.pelrazo.callback;

/**
 * Generic callback interface for handling a two-value event.
 *
 * @param <F> The type of the first value.
 * @param <S> The type of the second value.
 */
public interface BiCallback<F, S> {
    /**
     * Called when a pair of values has been selected or received.
     *
     * @param first  The first value in the pair.
     * @param second The second value in the pair.
     */
    void onPairSelected(F first, S second);
}
