package app.ad.view;

import ad.cache.policy.AdViewTypes.AdData;

/**
 * Gives the video back to the inline custom layout after full screen ends.
 */
public class ExitFullScreenTask extends SafeRunnable {
    public final AdController2 controller;
    public final AdContainerView view;

    public ExitFullScreenTask(AdController2 controller, AdContainerView view, AdData adData) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void execute() {
        if (controller.adRenderer != null && controller.customLayout != null) {
            controller.adRenderer.setContentView(controller.customLayout);
        }
        view.refreshState();
    }
}
