/*
 * Binds the factory of the nested subcomponent into the dagger.android injector map under the
 * ChatFragment class key, enabling injection of that fragment.
 */
package com.pelrazo.di.module2;

import com.pelrazo.chat.ChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeFragmentModule.ChatFragmentSubcomponent.class)
public abstract class HomeFragmentModule {

    private HomeFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(ChatFragment.class)
    abstract AndroidInjector.Factory<?> bindHomeFragmentInjectorFactory(ChatFragmentSubcomponent.SubcomponentFactory factory);

    /**
     * Has no modules, so ChatFragment's dependencies must come from the parent component.
     */
    @Subcomponent
    public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<ChatFragment> {
        }
    }
}
