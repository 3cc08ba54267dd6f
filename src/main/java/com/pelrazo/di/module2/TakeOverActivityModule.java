/*
 * Registers TakeOverActivity in Dagger's class-keyed injector map, whose value is the factory of
 * the subcomponent declared below.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.takeover.TakeOverActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TakeOverActivityModule.TakeOverActivitySubcomponent.class)
public abstract class TakeOverActivityModule {

    private TakeOverActivityModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(TakeOverActivity.class)
    abstract AndroidInjector.Factory<?> bindTakeOverActivityInjectorFactory(TakeOverActivitySubcomponent.SubcomponentFactory factory);

    /**
     * No modules, so only parent bindings reach TakeOverActivity.
     */
    @Subcomponent
    public interface TakeOverActivitySubcomponent extends AndroidInjector<TakeOverActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<TakeOverActivity> {
        }
    }
}
