/*
 * Supplies WakeUpActivity's injector to dagger.android by binding the nested subcomponent's
 * factory into the class-keyed injector map.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.wakeup.WakeUpActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WakeUpActivityModule.WakeUpActivitySubcomponent.class)
public abstract class WakeUpActivityModule {

    /**
     * Never instantiated; the module only declares bindings.
     */
    private WakeUpActivityModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(WakeUpActivity.class)
    abstract AndroidInjector.Factory<?> bindWakeUpActivityInjectorFactory(WakeUpActivitySubcomponent.SubcomponentFactory factory);

    /**
     * Declares no modules, so WakeUpActivity can receive only bindings visible from the parent
     * component.
     */
    @Subcomponent
    public interface WakeUpActivitySubcomponent extends AndroidInjector<WakeUpActivity> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<WakeUpActivity> {
        }
    }
}
