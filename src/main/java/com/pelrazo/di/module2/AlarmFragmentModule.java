/*
 * Puts an injector factory for AlarmFragment into Dagger's class-keyed injector map, backed by the
 * subcomponent declared below.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.alarm.detail.AlarmFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AlarmFragmentModule.AlarmFragmentSubcomponent.class)
public abstract class AlarmFragmentModule {

    /**
     * Never instantiated; Dagger only reads the declarations.
     */
    private AlarmFragmentModule() {

    }

    /**
     * Looking up AlarmFragment's class yields this factory, which creates the subcomponent that
     * injects it.
     */
    @Binds
    @IntoMap
    @ClassKey(AlarmFragment.class)
    abstract AndroidInjector.Factory<?> bindAlarmFragmentInjectorFactory(AlarmFragmentSubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface AlarmFragmentSubcomponent extends AndroidInjector<AlarmFragment> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<AlarmFragment> {
        }
    }
}
