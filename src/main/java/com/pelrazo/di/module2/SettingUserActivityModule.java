/*
 * Supplies SettingUserActivity's injector to dagger.android: the nested subcomponent's factory is
 * bound into the class-keyed injector map.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.setting.SettingUserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingUserActivityModule.SettingUserActivitySubcomponent.class)
public abstract class SettingUserActivityModule {

    private SettingUserActivityModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(SettingUserActivity.class)
    abstract AndroidInjector.Factory<?> bindSettingUserActivityInjectorFactory(SettingUserActivitySubcomponent.SubcomponentFactory factory);

    /**
     * No modules listed; injection draws on parent bindings.
     */
    @Subcomponent
    public interface SettingUserActivitySubcomponent extends AndroidInjector<SettingUserActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<SettingUserActivity> {
        }
    }
}
