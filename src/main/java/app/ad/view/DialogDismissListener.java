/*
 * Dismiss handler that exits fullscreen on the controller when the dialog closes. An Exception
 * goes to the controller's config logger, while an Error still propagates.
 */
package app.ad.view;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final FullscreenController ref;

    public DialogDismissListener(FullscreenController controller) {
        this.ref = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            this.ref.exitFullscreen();
        } catch (Exception ex) {
            this.ref.config.workerThread.logException(ex);
        }
    }
}
