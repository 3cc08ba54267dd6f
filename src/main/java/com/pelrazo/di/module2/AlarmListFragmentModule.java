/*
 * Registers, under the AlarmListFragment class key, the factory of a subcomponent declared below,
 * letting dagger.android inject that fragment.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.alarm.list.AlarmListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AlarmListFragmentModule.AlarmListFragmentSubcomponent.class)
public abstract class AlarmListFragmentModule {

    /**
     * Unused; Dagger never creates this module.
     */
    private AlarmListFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(AlarmListFragment.class)
    abstract AndroidInjector.Factory<?> bindAlarmListFragmentInjectorFactory(AlarmListFragmentSubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface AlarmListFragmentSubcomponent extends AndroidInjector<AlarmListFragment> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<AlarmListFragment> {
        }
    }
}
