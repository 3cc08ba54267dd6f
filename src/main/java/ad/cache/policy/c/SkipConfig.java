package ad.cache.policy.c;

import java.util.List;

/**
 * The view shown after a full-screen video: a close image and buttons.
 */
public class SkipConfig {
    public boolean enabled;
    public AdImageData closeImage;
    public List<AdButtonConfig> buttons;
    public boolean actionParameter;
}
