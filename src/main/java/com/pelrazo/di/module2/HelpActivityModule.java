/*
 * Registers HelpActivity in Dagger's class-keyed injector map, with the nested subcomponent's
 * factory as the value dagger.android calls to inject it.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.help.HelpActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HelpActivityModule.HelpActivitySubcomponent.class)
public abstract class HelpActivityModule {

    private HelpActivityModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(HelpActivity.class)
    abstract AndroidInjector.Factory<?> bindHelpActivityInjectorFactory(HelpActivitySubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface HelpActivitySubcomponent extends AndroidInjector<HelpActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<HelpActivity> {
        }
    }
}
