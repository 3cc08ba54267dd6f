// Stand-in for the FIVE SDK's bridge to the Moat viewability SDK, part of the SDK's internals that
// are not in this checkout. No Moat library is bundled: the state stays UNAVAILABLE (so the
// SDK's Moat branches don't run) and a tracker can't be made.
package com.five_corp.ad.internal.moat;

import android.content.Context;
import android.view.View;

import java.util.Map;

import app.ad.view.core.config.CacheEntry;

public final class MoatSdk {
    public static volatile MoatState state = MoatState.UNAVAILABLE;

    private MoatSdk() {
    }

    /**
     * Called once at SDK start. Moat would be enabled here if its library were present.
     */
    public static void initialize(Context context, CacheEntry config) {
    }

    /**
     * Runs a Moat call; any failure goes to the task's onError instead of the caller.
     */
    public static void run(String description, MoatTask task) {
        try {
            task.run();
        } catch (Exception e) {
            task.onError(e);
        }
    }

    public interface MoatTask {
        void run() throws MoatException;

        void onError(Throwable e);
    }

    public enum MoatEventType {
        AD_EVT_START,
        AD_EVT_STOPPED,
        AD_EVT_COMPLETE,
        AD_EVT_PAUSED,
        AD_EVT_PLAYING,
        AD_EVT_FIRST_QUARTILE,
        AD_EVT_MID_POINT,
        AD_EVT_THIRD_QUARTILE,
        AD_EVT_ENTER_FULLSCREEN,
        AD_EVT_EXIT_FULLSCREEN
    }

    // No tracker can be made, so an event or ad data is never read.
    public static final class MoatEvent {
        public static final Double VOLUME_MUTED = 0.0;
        public static final Double VOLUME_UNMUTED = 1.0;

        public MoatEvent(MoatEventType type, Integer position, Double volume) {
        }
    }

    public static final class MoatAdData {
        public MoatAdData(String partnerCode) {
        }
    }

    public interface MoatTracker {
        void start(Map<String, String> params, Integer duration, View view) throws MoatException;

        void stop() throws MoatException;

        void dispatch(MoatEvent event) throws MoatException;

        void setVolume(Double volume) throws MoatException;
    }

    public static final class MoatTrackerFactory {
        private static final MoatTrackerFactory INSTANCE = new MoatTrackerFactory();

        public static MoatTrackerFactory getInstance() {
            return INSTANCE;
        }

        public MoatTracker create(MoatAdData adData) throws MoatException {
            throw new MoatException("Moat is not available");
        }
    }
}
