/*
 * Puts TopActivity's injector factory into the dagger.android class-keyed map, backed by the
 * nested subcomponent.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.top.TopActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TopActivityModule.TopActivitySubcomponent.class)
public abstract class TopActivityModule {

    private TopActivityModule() {

    }

    /**
     * Lookups match TopActivity's exact class, so subclasses need their own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(TopActivity.class)
    abstract AndroidInjector.Factory<?> bindTopActivityInjectorFactory(TopActivitySubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface TopActivitySubcomponent extends AndroidInjector<TopActivity> {
        /**
         * Implemented by Dagger; create takes the activity and returns its subcomponent.
         */
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<TopActivity> {
        }
    }
}
