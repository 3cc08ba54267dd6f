package ad.cache.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdDimension;
import app.ad.view.AdEventListener2.ErrorCategory;
import app.ad.view.AdFormat;
import app.ad.view.AdTargeting;

public class AdEligibilityCheckerTest {
    private final AdEligibilityChecker checker = new AdEligibilityChecker(name -> false, new AdTargeting("app"));

    /**
     * An ad for "slot" of the given size carrying one asset of the given kind.
     */
    private static AdContentHolder ad(int width, int height, String kind) {
        AdContentHolder content = new AdContentHolder();
        content.size = new AdDimension(width, height);
        AdContentHolder.AdAsset asset = new AdContentHolder.AdAsset();
        asset.slotId = "slot";
        if (kind.equals("image")) {
            asset.imageAsset = new Object();
        } else if (kind.equals("richMedia")) {
            asset.richMediaAsset = new Object();
        } else if (kind.equals("html")) {
            asset.htmlAsset = new Object();
        } else if (kind.equals("native")) {
            asset.nativeAsset = new Object();
        } else {
            asset.videoAsset = new Object();
        }
        content.assets.add(asset);
        return content;
    }

    /**
     * The format table: the interstitial shows images of a standard size, the in-feed format rich
     * media of the four standard sizes, the 320x180 format video of 16:9 sizes only, the reward
     * video its full-screen page and the native format its native asset, of any size.
     */
    @Test
    public void formatDecidesWhichAssetsAndSizesRender() {
        assertTrue(checker.isRenderable(ad(320, 180, "video"), "slot", AdFormat.W320_H180));
        assertTrue(checker.isRenderable(ad(640, 360, "video"), "slot", AdFormat.W320_H180));
        assertFalse(checker.isRenderable(ad(300, 250, "video"), "slot", AdFormat.W320_H180));
        assertFalse(checker.isRenderable(ad(320, 180, "video"), "slot", AdFormat.IN_FEED));
        assertTrue(checker.isRenderable(ad(300, 250, "richMedia"), "slot", AdFormat.IN_FEED));
        assertFalse(checker.isRenderable(ad(480, 320, "richMedia"), "slot", AdFormat.IN_FEED));
        assertTrue(checker.isRenderable(ad(600, 500, "image"), "slot", AdFormat.INTERSTITIAL));
        assertFalse(checker.isRenderable(ad(480, 320, "image"), "slot", AdFormat.INTERSTITIAL));
        assertTrue(checker.isRenderable(ad(500, 500, "html"), "slot", AdFormat.VIDEO_REWARD));
        assertFalse(checker.isRenderable(ad(320, 180, "video"), "slot", AdFormat.VIDEO_REWARD));
        assertTrue(checker.isRenderable(ad(500, 500, "native"), "slot", AdFormat.NATIVE));
        assertFalse(checker.isRenderable(ad(320, 180, "html"), "slot", AdFormat.CUSTOM_LAYOUT));
        assertFalse(checker.isRenderable(ad(320, 180, "video"), "another slot", AdFormat.W320_H180));
    }

    /**
     * Codes identify errors in reports, and the categories are what the app and the controllers'
     * refresh rule see.
     */
    @Test
    public void errorCodesAreUniqueAndMapToTheirCategory() {
        Set<Integer> codes = new HashSet<>();
        for (ErrorCode code : ErrorCode.values()) {
            assertTrue(code.name(), codes.add(code.code));
        }
        Set<Integer> categoryCodes = new HashSet<>();
        for (ErrorCategory category : ErrorCategory.values()) {
            assertTrue(category.name(), categoryCodes.add(category.getCode()));
        }
        assertEquals(ErrorCategory.NO_CACHED_AD, ErrorCode.NO_CACHED_AD.category);
        assertEquals(ErrorCategory.NO_FILL, ErrorCode.NO_FILL.category);
        assertEquals(ErrorCategory.INTERNAL_ERROR, ErrorCode.EMPTY.category);
        assertEquals(ErrorCategory.NETWORK_ERROR, ErrorCode.HTTP_URL_CONNECTION_CONNECT_FAIL.category);
    }
}
