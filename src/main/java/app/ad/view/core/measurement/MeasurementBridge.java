/*
 * Wraps reflective calls into a viewability measurement object. Callers pass one of the name
 * constants, and invoke finds a public method with that name and argument count on the target's
 * class, checks its return type and calls it. Every outcome becomes a BrowserLauncher result
 * instead of an exception, and a null target yields OMID_SDK_IS_NOT_ACTIVE. setPlayerState is a
 * shortcut for sending one player-state change to a media-events object.
 */
package app.ad.view.core.measurement;

import java.lang.reflect.Method;

import ad.cache.policy.AdError2;
import ad.cache.policy.ErrorCode;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Calls the viewability measurement library by reflection, so the SDK runs without it: each
 * constant is a method name (or an argument value) and invoke calls that public method on the
 * measurement object it is given.
 */
public final class MeasurementBridge {
    public static final Object FINISH = "finish";
    public static final Object FIRST_QUARTILE = "firstQuartile";
    public static final Object MIDPOINT = "midpoint";
    public static final Object THIRD_QUARTILE = "thirdQuartile";
    public static final Object COMPLETE = "complete";
    public static final Object PAUSE = "pause";
    public static final Object RESUME = "resume";
    public static final Object BUFFER_START = "bufferStart";
    public static final Object BUFFER_FINISH = "bufferFinish";
    public static final Object START = "start";
    public static final Object LOADED = "loaded";
    public static final Object REGISTER_AD_VIEW = "registerAdView";
    /**
     * Holds the same name as START, so which method runs depends only on the target passed to
     * invoke.
     */
    public static final Object START_SESSION = "start";
    public static final Object USER_INTERACTION = "adUserInteraction";
    public static final Object VOLUME_CHANGE = "volumeChange";
    public static final Object PLAYER_STATE_CHANGE = "playerStateChange";
    public static final Object REGISTER_VIEW = "addFriendlyObstruction";
    public static final Object CLICK = "CLICK";
    public static final Object FULLSCREEN = "FULLSCREEN";
    public static final Object DEFAULT_VIEW_TAG = "OTHER";

    private MeasurementBridge() {
    }

    /**
     * Calls method (a name) with args on target and checks that it returns returnType.
     */
    public static BrowserLauncher<Object> invoke(Object method, Class<?> returnType, Object target, Object... args) {
        if (target == null) {
            return BrowserLauncher.fromErrorCode(ErrorCode.OMID_SDK_IS_NOT_ACTIVE);
        }
        // getMethods includes inherited public methods in no fixed order. Parameter types are not
        // compared, so among same-arity overloads the first one found is used.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                // A subtype return passes the check: asking for Object accepts any reference
                // return type, while void.class accepts only void methods.
                if (!returnType.isAssignableFrom(m.getReturnType())) {
                    return BrowserLauncher.fromErrorCode(ErrorCode.OMID_RETURN_TYPE_CLASS_NOT_FOUND);
                }
                try {
                    return BrowserLauncher.success(m.invoke(target, args));
                } catch (Throwable e) {
                    return BrowserLauncher.failure(new AdError2(ErrorCode.OMID_METHOD_INVOCATION_EXCEPTION, e));
                }
            }
        }
        // Reached when no method matched both name and argument count; the name is attached to the
        // error as text.
        return BrowserLauncher.failure(new AdError2(ErrorCode.OMID_METHOD_NOT_FOUND, String.valueOf(method)));
    }

    /**
     * The state is the single argument, so only a one-parameter playerStateChange that returns
     * void is called.
     */
    public static BrowserLauncher<Object> setPlayerState(Object mediaEvents, Object state) {
        return invoke(PLAYER_STATE_CHANGE, void.class, mediaEvents, state);
    }
}
