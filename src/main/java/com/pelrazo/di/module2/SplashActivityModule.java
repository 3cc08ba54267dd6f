/*
 * Gives dagger.android an injector for SplashActivity by binding the nested subcomponent's factory
 * into the class-keyed injector map.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.splash.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SplashActivityModule.SplashActivitySubcomponent.class)
public abstract class SplashActivityModule {

    /**
     * Private and empty, since Dagger never creates this module.
     */
    private SplashActivityModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindSplashActivityInjectorFactory(SplashActivitySubcomponent.SubcomponentFactory factory);

    /**
     * Its inject method sets SplashActivity's injected fields from parent bindings.
     */
    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<SplashActivity> {
        }
    }
}
