/*
 * Measures the soft keyboard height for an activity through an invisible popup that is zero pixels
 * wide and full height, and whose window resizes with the input method. After each layout of the
 * popup, the screen height is compared with the bottom of the popup's visible frame, and the
 * result is kept per orientation and passed to the listener with that orientation. show works only
 * once the activity's content view has a window token, and release drops the listener before
 * dismissing.
 */
package com.pelrazo.ui.custom;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelrazo.callback.IntPairCallback;

import pelrazo.ai.R;

public class KeyboardPopupWindow extends PopupWindow {

    private View anchorView;
    private View popupView;
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;
    private IntPairCallback listener;
    private Activity activity;

    public KeyboardPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater)
                this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(R.layout.popupwindow, null, false);
        setContentView(this.popupView);

        // Adjust-resize makes the popup window shrink when the keyboard opens, which is what moves
        // the bottom of its visible frame.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        anchorView = this.activity.findViewById(android.R.id.content);
        // Zero width with full height covers no touch area yet spans the screen vertically, so the
        // part cut off by the keyboard can be measured.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Fires after every layout pass of the popup, including those caused by the keyboard
        // opening, closing or changing size.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    updateKeyboardHeight();
                }
            }
        });

    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void updateKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getOrientation();
        // The part of the screen below the visible frame is covered by the keyboard
        int keyboardHeight = screenSize.y - rect.bottom;

        // Example: a screen height of 2000 and a visible bottom of 1200 give 800. A height of 0 is
        // reported without overwriting the stored portrait or landscape height.
        if (keyboardHeight == 0) {
            notifyKeyboardHeight(0, orientation);
        }
        else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitKeyboardHeight = keyboardHeight;
                notifyKeyboardHeight(portraitKeyboardHeight, orientation);
            }
            else {
                landscapeKeyboardHeight = keyboardHeight;
                notifyKeyboardHeight(landscapeKeyboardHeight, orientation);
            }
        }
    }

    private void notifyKeyboardHeight(int keyboardHeight, int orientation) {

        if (listener != null) {
            listener.onPairChanged(keyboardHeight, orientation);
        }
    }

    public void release() {
        listener = null;
        dismiss();
    }

    public void setListener(IntPairCallback listener) {
        this.listener = listener;
    }

    public void show() {
        // Does nothing if the popup is already showing or the content view is not attached yet,
        // because showAtLocation needs the anchor's window token.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

}
