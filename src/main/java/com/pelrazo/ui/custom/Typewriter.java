/*
 * Reveals text one character at a time. typeText resets the position and posts a runnable on a
 * Handler of the creating thread. Each run shows one more character, keeps a parent ScrollView at
 * the last line and reposts itself after the delay until the whole text is shown, then notifies
 * the callback. Typing stops on detach and resumes on attach.
 */
package com.pelrazo.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrazo.callback.VoidCallback;

import java.lang.ref.WeakReference;

public class Typewriter extends AppCompatTextView {

    private CharSequence text;
    private int index;
    private long characterDelay = 100L;
    /**
     * Held weakly, so this view does not keep the callback alive; if it has been collected, no
     * completion call is made.
     */
    private WeakReference<VoidCallback> callbackRef;
    private Handler handler = new Handler();

    private Runnable typingRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows index characters and then advances, so "abc" takes four runs: "", "a", "ab"
            // and "abc". After the fourth run index is 4 and the callback fires.
            setText(text.subSequence(0, index++));
            if (getParent() instanceof ScrollView) {
                int lineHeight = getLineHeight();
                // Scrolls to the top of the last line: 5 lines of height 40 give 160.
                int scrollY = (getLineCount() - 1) * lineHeight;
                ScrollView scrollView = (ScrollView) getParent();
                scrollView.scrollTo(0, scrollY);
            }
            if (index <= text.length()) {
                handler.postDelayed(typingRunnable, characterDelay);
            } else if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onConfirmed();
            }
        }
    };

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void typeText(CharSequence newText) {
        text = newText;
        index = 0;
        setText("");
        // Removing any pending run first keeps a restart from running two chains at once.
        handler.removeCallbacks(typingRunnable);
        handler.postDelayed(typingRunnable, characterDelay);
    }

    public void setCallback(VoidCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    public void setCharacterDelay(long delayMillis) {
        this.characterDelay = delayMillis;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only typing that has not finished, which detaching had interrupted.
        if (text != null && index <= text.length()) {
            handler.removeCallbacks(typingRunnable);
            handler.postDelayed(typingRunnable, characterDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(typingRunnable);
        super.onDetachedFromWindow();
    }
}
