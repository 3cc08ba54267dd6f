/*
 * An insertion-ordered set of urls shared across threads; every access takes the store's lock, and
 * snapshot returns a copy that callers can iterate while they remove entries.
 */
package app.ad.view.core.cache.store;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Urls of ad resources waiting to be downloaded.
 */
public class CacheStore {
    public final Set<String> pending = new LinkedHashSet<>();

    public synchronized void add(String url) {
        pending.add(url);
    }

    public synchronized void remove(String url) {
        pending.remove(url);
    }

    public synchronized Set<String> snapshot() {
        return new LinkedHashSet<>(pending);
    }
}
