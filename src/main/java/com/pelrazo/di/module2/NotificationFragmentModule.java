/*
 * Registers an injector factory for CollectionFragment in Dagger's class-keyed map; the factory
 * builds the subcomponent declared below, which performs the injection.
 */
package com.pelrazo.di.module2;

import com.pelrazo.collection.CollectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = NotificationFragmentModule.CollectionFragmentSubcomponent.class)
public abstract class NotificationFragmentModule {

    private NotificationFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(CollectionFragment.class)
    abstract AndroidInjector.Factory<?> bindNotificationFragmentInjectorFactory(CollectionFragmentSubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface CollectionFragmentSubcomponent extends AndroidInjector<CollectionFragment> {
        /**
         * Dagger generates the implementation of this factory.
         */
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<CollectionFragment> {
        }
    }
}
