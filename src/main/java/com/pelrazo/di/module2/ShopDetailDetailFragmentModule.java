/*
 * Adds ShopDetailDetailFragment to Dagger's class-keyed injector map, with the factory of the
 * subcomponent declared here as its value, so dagger.android can inject that fragment.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.shop.detail.ShopDetailDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ShopDetailDetailFragmentModule.ShopDetailDetailFragmentSubcomponent.class)
public abstract class ShopDetailDetailFragmentModule {

    /**
     * The module is never instantiated.
     */
    private ShopDetailDetailFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(ShopDetailDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindShopDetailDetailFragmentInjectorFactory(ShopDetailDetailFragmentSubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface ShopDetailDetailFragmentSubcomponent extends AndroidInjector<ShopDetailDetailFragment> {
        /**
         * Dagger generates this factory; its create method takes the fragment instance and returns
         * the subcomponent.
         */
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<ShopDetailDetailFragment> {
        }
    }
}
