package app.ad.view.core.util;

/**
 * Wall-clock time in milliseconds; the SDK reads time only through it.
 */
public class Clock {
    public long now() {
        return System.currentTimeMillis();
    }
}
