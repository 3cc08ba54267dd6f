/*
 * Forwards a view click to a Callback together with the fixed position this listener was built
 * with, so one Callback can serve many views.
 */
package com.pelrazo.i.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public interface Callback {
        void onItemClick(int position, View view);
    }

    final Callback callback;
    final int position;

    public ClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }
}
