package app.ad.view.core.content;

import java.util.List;

import ad.cache.policy.c.AdImageData;

public final class AdBeaconTypes {
    private AdBeaconTypes() {
    }

    /**
     * An HTML template of width x height pixels and the images it names as {{resource:name}}.
     */
    public static class BeaconConfig {
        public String html;
        public int width;
        public int height;
        public List<AdImageData> images;
    }
}
