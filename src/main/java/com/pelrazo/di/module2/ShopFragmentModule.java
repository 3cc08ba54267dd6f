/*
 * Registers ShopFragment's injector factory in the dagger.android class-keyed map; the factory
 * creates the nested subcomponent that injects the fragment.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.shop.ShopFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ShopFragmentModule.ShopFragmentSubcomponent.class)
public abstract class ShopFragmentModule {

    private ShopFragmentModule() {

    }

    /**
     * One map entry per module; the key is ShopFragment's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(ShopFragment.class)
    abstract AndroidInjector.Factory<?> bindShopFragmentInjectorFactory(ShopFragmentSubcomponent.SubcomponentFactory factory);

    /**
     * Lists no modules of its own.
     */
    @Subcomponent
    public interface ShopFragmentSubcomponent extends AndroidInjector<ShopFragment> {
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<ShopFragment> {
        }
    }
}
