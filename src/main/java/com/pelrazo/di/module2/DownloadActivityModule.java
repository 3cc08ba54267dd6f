/*
 * Supplies DownloadActivity's injector to dagger.android by binding the factory of the nested
 * subcomponent into the class-keyed injector map.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.download.DownloadActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DownloadActivityModule.DownloadActivitySubcomponent.class)
public abstract class DownloadActivityModule {

    /**
     * Private and empty: the module is never instantiated.
     */
    private DownloadActivityModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(DownloadActivity.class)
    abstract AndroidInjector.Factory<?> bindDownloadActivityInjectorFactory(DownloadActivitySubcomponent.SubcomponentFactory factory);

    /**
     * Extends AndroidInjector, so its inject method fills DownloadActivity's fields from the
     * parent component's bindings.
     */
    @Subcomponent
    public interface DownloadActivitySubcomponent extends AndroidInjector<DownloadActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<DownloadActivity> {
        }
    }
}
