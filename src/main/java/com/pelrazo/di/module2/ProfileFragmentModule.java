/*
 * Puts GuideFragment's injector factory into the dagger.android class-keyed map, backed by the
 * subcomponent declared below.
 */
package com.pelrazo.di.module2;

import com.pelrazo.guide.GuideFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ProfileFragmentModule.GuideFragmentSubcomponent.class)
public abstract class ProfileFragmentModule {

    /**
     * Private; Dagger reads this module's declarations without creating it.
     */
    private ProfileFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(GuideFragment.class)
    abstract AndroidInjector.Factory<?> bindProfileFragmentInjectorFactory(GuideFragmentSubcomponent.SubcomponentFactory factory);

    /**
     * Declares no modules, so GuideFragment receives only bindings from the parent component.
     */
    @Subcomponent
    public interface GuideFragmentSubcomponent extends AndroidInjector<GuideFragment> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<GuideFragment> {
        }
    }
}
