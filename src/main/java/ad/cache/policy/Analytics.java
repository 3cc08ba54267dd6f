package ad.cache.policy;

import java.util.HashMap;
import java.util.Map;

/**
 * While enabled, link openings are collected by target URL instead of being started.
 */
public class Analytics {
    public boolean enabled = false;
    public final Map<String, TrackingAction> events = new HashMap<>();
}
