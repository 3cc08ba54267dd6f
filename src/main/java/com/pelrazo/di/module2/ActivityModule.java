/*
 * Lists activities for dagger.android: for each abstract method, @ContributesAndroidInjector makes
 * Dagger generate a subcomponent and put its injector factory into the class-keyed injector map
 * under the returned activity type. The methods are never called and their names carry no meaning
 * to Dagger; only the return type counts.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.character.CharacterActivity;
import com.pelrazo.ui.screen.download.DownloadActivity;
import com.pelrazo.ui.screen.help.HelpActivity;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.setting.SettingUserActivity;
import com.pelrazo.ui.screen.splash.SplashActivity;
import com.pelrazo.ui.screen.takeover.TakeOverActivity;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.wakeup.WakeUpActivity;
import com.pelrazo.ui.screen.webview.WebActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityModule {
    /**
     * An activity missing from this list has no factory in the map, so injecting it through
     * dagger.android fails at runtime.
     */
    @ContributesAndroidInjector
    abstract SplashActivity contributeSplashActivity();

    @ContributesAndroidInjector
    abstract TopActivity contributeTopActivity();

    @ContributesAndroidInjector
    abstract SettingUserActivity contributeSettingUserActivity();

    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    @ContributesAndroidInjector
    abstract TakeOverActivity contributeTakeOverActivity();

    @ContributesAndroidInjector
    abstract WakeUpActivity contributeWakeUpActivity();

    @ContributesAndroidInjector
    abstract WebActivity contributeWebActivity();

    @ContributesAndroidInjector
    abstract HelpActivity contributeHelpActivity();

    @ContributesAndroidInjector
    abstract CharacterActivity contributeCharacterActivity();

    @ContributesAndroidInjector
    abstract DownloadActivity contributeDownloadActivity();


}
