/*
 * Overlay that puts one centred button on the controls view after the video. load must run before
 * show, since show adds nothing while the button is null. clear takes the button off its parent
 * again.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ad.cache.policy.AdUtilTypes.AdOverlay;
import ad.cache.policy.c.AdContentHolder;

/**
 * The end view with one button over the ended video; a click opens the ad's link.
 */
public class ButtonView implements AdOverlay {
    public final Context context;
    public final AdControlsView controlsView;
    public final AdPlaybackController controller;
    public final AdContentHolder.AdAsset.ButtonDetail detail;
    @Nullable
    public TextView button;

    public ButtonView(Context context, AdControlsView controlsView, AdPlaybackController controller,
                      AdContentHolder.AdAsset.ButtonDetail detail) {
        this.context = context;
        this.controlsView = controlsView;
        this.controller = controller;
        this.detail = detail;
    }

    @Override
    public void load() {
        button = new TextView(context);
        button.setText(detail.text);
        button.setTextColor(Color.WHITE);
        // Black at alpha 192 of 255, about three quarters opaque, so the ended video stays faintly
        // visible behind the text.
        button.setBackgroundColor(Color.argb(192, 0, 0, 0));
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the playback progress at the moment of the click. Any throwable is
                    // logged instead of escaping the click listener.
                    controller.onClick(controlsView.getProgress());
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    @Override
    public void show() {
        if (button != null) {
            controlsView.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public void clear() {
        // The button field is kept, so a later show adds the same view again without another load.
        ViewUtil.removeFromParent(button);
    }

    @Nullable
    @Override
    public FrameLayout getBottomRightLayout() {
        // This overlay offers no bottom-right layout for other controls.
        return null;
    }
}
