/*
 * Gives dagger.android an injector for MainActivity: the nested subcomponent's factory is bound
 * into the class-keyed injector map.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.main.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule.MainActivitySubcomponent.class)
public abstract class MainActivityModule {

    /**
     * Never instantiated; the module holds only declarations.
     */
    private MainActivityModule() {

    }

    /**
     * The key is MainActivity's exact class, so a subclass would find no entry.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindMainActivityInjectorFactory(MainActivitySubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<MainActivity> {
        }
    }
}
