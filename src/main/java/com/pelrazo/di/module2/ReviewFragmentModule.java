/*
 * Registers HomeFragment with dagger.android by binding the nested subcomponent's factory into the
 * injector map under HomeFragment's class.
 */
package com.pelrazo.di.module2;

import com.pelrazo.home.HomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ReviewFragmentModule.HomeFragmentSubcomponent.class)
public abstract class ReviewFragmentModule {

    private ReviewFragmentModule() {

    }

    /**
     * The wildcard Factory<?> type is what the map's value type requires, so entries for different
     * classes can share one map.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeFragment.class)
    abstract AndroidInjector.Factory<?> bindReviewFragmentInjectorFactory(HomeFragmentSubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<HomeFragment> {
        }
    }
}
