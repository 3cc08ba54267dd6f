/*
 * Builds server URLs for three requests: the ad request under the path ad, event reports under ev
 * and error reports under err. Each starts from base, which resolves the server on every call and
 * adds the app name, package, SDK version, OS, model, display density and the current time; each
 * builder then appends its own parameters. Enums are sent by ordinal or name, and booleans as 1 or
 * 0.
 */
package ad.cache.policy;

import android.net.Uri;

import java.util.Map;

import app.ad.view.AdFormat;
import app.ad.view.AdTargeting;
import app.ad.view.FiveSdk;
import app.ad.view.core.platform.PlatformInfo;
import app.ad.view.core.request.AdRequestInfo;
import app.ad.view.core.tracking.AdErrorEvent;
import app.ad.view.core.tracking.TrackingEvent;
import app.ad.view.core.util.Clock;

/**
 * Builds the ad-server URLs: the ad request and the event reports, each carrying the app, device
 * and SDK parameters.
 */
public class DeviceInfo {
    public static final String SERVER = "https://ad.adnetwork.example";

    /**
     * The ad server: the system property pelrazo.ad.server or the environment variable
     * PELRAZO_AD_SERVER, else SERVER.
     */
    public static String server() {
        // The system property wins, and the environment value is only its default; with both unset
        // the result is null and SERVER is used. Both are read on every call, so a change applies
        // to the next URL built.
        String url = System.getProperty("pelrazo.ad.server", System.getenv("PELRAZO_AD_SERVER"));
        return url != null ? url : SERVER;
    }

    public final PlatformInfo platformInfo;
    public final String packageName;
    public final AdTargeting targeting;
    /**
     * Only its display scale is read here, sent as dpr.
     */
    public final PlayServicesChecker playServices;
    public final Clock clock;

    public DeviceInfo(PlatformInfo platformInfo, String packageName, AdTargeting targeting,
                      PlayServicesChecker playServices, Clock clock) {
        this.platformInfo = platformInfo;
        this.packageName = packageName;
        this.targeting = targeting;
        this.playServices = playServices;
        this.clock = clock;
    }

    public String buildUrl(AdRequestInfo info) {
        Uri.Builder builder = base("ad");
        // The count comes first, then a repeated c parameter for each cached ad, so two cached ads
        // give cached=2&c=id1&c=id2.
        builder.appendQueryParameter("cached", String.valueOf(info.cachedAdIds.size()));
        for (String adId : info.cachedAdIds) {
            builder.appendQueryParameter("c", adId);
        }
        // The slots asked for so far, each with its format.
        for (Map.Entry<String, AdFormat> slot : info.slots.entrySet()) {
            // The format goes out as its enum ordinal, so reordering AdFormat changes what the
            // server receives.
            builder.appendQueryParameter("sl", slot.getKey())
                    .appendQueryParameter("af", String.valueOf(slot.getValue().ordinal()));
        }
        return builder.build().toString();
    }

    public String buildUrl(TrackingEvent event) {
        Uri.Builder builder = base("ev")
                .appendQueryParameter("sl", event.request.slotId)
                .appendQueryParameter("af", String.valueOf(event.request.format.ordinal()))
                .appendQueryParameter("ad", event.content.adId)
                .appendQueryParameter("t", String.valueOf(event.type.ordinal()))
                .appendQueryParameter("pt", String.valueOf(event.playTimeMs))
                .appendQueryParameter("snd", event.sound ? "1" : "0")
                .appendQueryParameter("fs", event.screenMode.name())
                .appendQueryParameter("pre", event.fromCache ? "1" : "0")
                .appendQueryParameter("lt", String.valueOf(event.loadTime))
                .appendQueryParameter("vr", String.valueOf(event.volume))
                .appendQueryParameter("rd", event.isRedirect ? "1" : "0")
                .appendQueryParameter("tr", event.tracked ? "1" : "0");
        // k is sent only when a play time is set, as the unit's name, a colon and the value.
        if (event.playTime != null) {
            builder.appendQueryParameter("k", event.playTime.unit.name() + ":" + event.playTime.value);
        }
        if (event.options != null) {
            // Options go last and may reuse a key already set; appendQueryParameter adds rather
            // than replaces, so both values then appear.
            for (Map.Entry<String, String> option : event.options.entrySet()) {
                builder.appendQueryParameter(option.getKey(), option.getValue());
            }
        }
        return builder.build().toString();
    }

    public String buildUrl(AdErrorEvent event) {
        // Only the numeric error code is sent; the message and cause are not.
        Uri.Builder builder = base("err")
                .appendQueryParameter("sl", event.request.slotId)
                .appendQueryParameter("e", String.valueOf(event.error.code.code))
                .appendQueryParameter("pt", String.valueOf(event.progress));
        // The ad id is added only when the event refers to a loaded ad.
        if (event.ad != null) {
            builder.appendQueryParameter("ad", event.ad.content.adId);
        }
        return builder.build().toString();
    }

    private Uri.Builder base(String path) {
        // Uri.Builder percent-encodes each value, and ts is the time the URL is built, not the
        // time of the event.
        return Uri.parse(server()).buildUpon().appendPath(path)
                .appendQueryParameter("app", targeting.name)
                .appendQueryParameter("pkg", packageName)
                .appendQueryParameter("sdk", String.valueOf(FiveSdk.getVersion()))
                .appendQueryParameter("os", platformInfo.osVersion)
                .appendQueryParameter("model", platformInfo.model)
                .appendQueryParameter("dpr", String.valueOf(playServices.getScale()))
                .appendQueryParameter("ts", String.valueOf(clock.now()));
    }
}
