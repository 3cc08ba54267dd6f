package app.ad.view;

import android.view.WindowManager;

public class FullscreenShowTask extends SafeRunnable {
    public final FullscreenController owner;

    public FullscreenShowTask(FullscreenController controller) {
        this.owner = controller;
    }

    @Override
    public void execute() {
        // The player's pause is lifted and its state refreshed before the dialog opens.
        this.owner.adInstance.resume();
        this.owner.screenWidth = this.owner.adInstanceRef.getDisplayInfo().width;
        this.owner.screenHeight = this.owner.adInstanceRef.getDisplayInfo().height;
        // Show the dialog without taking focus, then make it focusable again.
        this.owner.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        this.owner.dialog.show();
        this.owner.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // After show, the window attributes are copied and resized to MATCH_PARENT in both
        // directions, so the dialog fills its parent.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.owner.dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.owner.dialog.getWindow().setAttributes(lp);
    }
}
