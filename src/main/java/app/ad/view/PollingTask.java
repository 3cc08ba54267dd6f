/*
 * Every 200 ms, checks whether the app is still in the foreground, and exits fullscreen once it is
 * not.
 */
package app.ad.view;

public class PollingTask extends SafeRunnable {

    public int attempts = 0;

    public final FullscreenController owner;

    public PollingTask(FullscreenController controller) {
        this.owner = controller;
    }

    @Override
    public void execute() {
        // With the post-increment, checks run at counts 0 through 25, which makes 26 in all.
        if (this.attempts++ > 25) return;
        if (!FullscreenController.isAppInForeground(owner.activity)) {
            this.owner.exitFullscreen();
        } else {
            this.owner.mainHandler.postDelayed(this, 200);
        }
    }
}
