package app.ad.view.core.util;

/**
 * Wall-clock time in milliseconds.
 */
public class Clock {
    public long now() {
        return System.currentTimeMillis();
    }
}
