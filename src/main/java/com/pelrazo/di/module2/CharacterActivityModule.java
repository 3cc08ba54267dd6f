/*
 * Adds CharacterActivity's entry to the dagger.android injector map; the entry's value is the
 * factory of the subcomponent declared here.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.character.CharacterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CharacterActivityModule.CharacterActivitySubcomponent.class)
public abstract class CharacterActivityModule {

    private CharacterActivityModule() {

    }

    /**
     * The class key must be the exact injected class, since lookups match on the instance's
     * runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(CharacterActivity.class)
    abstract AndroidInjector.Factory<?> bindCharacterActivityInjectorFactory(CharacterActivitySubcomponent.SubcomponentFactory factory);

    /**
     * Carries no modules of its own.
     */
    @Subcomponent
    public interface CharacterActivitySubcomponent extends AndroidInjector<CharacterActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<CharacterActivity> {
        }
    }
}
