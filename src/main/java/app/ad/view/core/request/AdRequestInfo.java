package app.ad.view.core.request;

import java.util.List;

/**
 * What an ad-list request tells the server: the ads already cached.
 */
public class AdRequestInfo {
    public final List<String> cachedAdIds;

    public AdRequestInfo(List<String> cachedAdIds) {
        this.cachedAdIds = cachedAdIds;
    }
}
