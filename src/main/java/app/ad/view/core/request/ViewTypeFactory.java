package app.ad.view.core.request;

import ad.cache.policy.ErrorCode;
import app.ad.view.CreativeType;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Makes an ad instance of a chosen ad; only movie and image creatives can be shown.
 */
public class ViewTypeFactory {
    public BrowserLauncher<AdInstance> create(AdLoadResult result) {
        if (result.content.creativeType != CreativeType.MOVIE && result.content.creativeType != CreativeType.IMAGE) {
            return BrowserLauncher.fromErrorCode(ErrorCode.ENUM_UNKNOWN_CREATIVE_TYPE);
        }
        return BrowserLauncher.success(new AdInstance(result.request, result.content));
    }
}
