package com.pelrazo.ui.base;

/**
 * What every screen offers its view model: error handling and closing the soft keyboard.
 */
public interface BaseView {

    void handleError(Throwable throwable);

    void hideKeyboard();
}
