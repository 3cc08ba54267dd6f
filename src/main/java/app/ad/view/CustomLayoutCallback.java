package app.ad.view;

import ad.cache.policy.c.AdActionTypes;

/**
 * Runs the actions of the inline custom layout's hit items.
 */
public class CustomLayoutCallback implements AdCanvasView.ItemClickListener {
    public final AdController2 controller;

    public CustomLayoutCallback(AdController2 controller) {
        this.controller = controller;
    }

    /**
     * Same action numbers as the full-screen page; replay and restart are the same inline.
     */
    @Override
    public void onItemClick(AdActionTypes.ActionEvent item, int videoTimeMs) {
        switch (item.type.ordinal()) {
            case 1:
            case 5:
                controller.replay();
                return;
            case 2:
                controller.handleClick(false);
                return;
            case 3:
                controller.enterFullScreen(null, videoTimeMs);
                return;
            case 4:
                controller.setSoundEnabled(!controller.isSoundEnabled());
                return;
            case 6:
                controller.close(videoTimeMs);
                return;
            case 7:
                if (item.url != null) {
                    controller.openUrl(item.url);
                }
                return;
            default:
                return;
        }
    }
}
