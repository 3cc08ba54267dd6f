package com.pelrazo.ui.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelrazo.PelraZoApp;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.top.TopActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class SplashActivityTest extends ScreenTests {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * The start as a phone makes it: the launcher intent opens the splash under the app's own
     * Application and Dagger graph; one second later the top screen is started and the splash
     * finishes, and the top screen comes up with the installed version.
     */
    @Test
    public void launcherOpensTopScreenAfterOneSecond() {
        // The splash timer runs on the computation scheduler; a test scheduler gives it a clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        assertTrue(RuntimeEnvironment.getApplication() instanceof PelraZoApp);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        clock.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TopActivity top = Robolectric.buildActivity(TopActivity.class, next).setup().get();
        assertFalse(top.isFinishing());
        assertEquals("Ver. 1.0.10", top.getBinding().textTitle.getText().toString());
    }
}
