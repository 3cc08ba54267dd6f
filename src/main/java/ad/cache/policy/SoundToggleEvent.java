package ad.cache.policy;

import ad.cache.policy.c.AdContentHolder;

/**
 * The user's last sound choice, kept on disk by DiskCache.
 */
public class SoundToggleEvent {
    public final AdContentHolder.AdEnableState state;

    public SoundToggleEvent(AdContentHolder.AdEnableState state) {
        this.state = state;
    }
}
