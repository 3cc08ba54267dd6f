/*
 * Registers WebActivity with dagger.android: its class key maps to the factory of the subcomponent
 * declared below.
 */
package com.pelrazo.di.module2;

import com.pelrazo.ui.screen.webview.WebActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WebActivityModule.WebActivitySubcomponent.class)
public abstract class WebActivityModule {

    private WebActivityModule() {

    }

    /**
     * The subcomponent factory is bound as the map value without any hand-written factory code.
     */
    @Binds
    @IntoMap
    @ClassKey(WebActivity.class)
    abstract AndroidInjector.Factory<?> bindWebActivityInjectorFactory(WebActivitySubcomponent.SubcomponentFactory factory);

    @Subcomponent
    public interface WebActivitySubcomponent extends AndroidInjector<WebActivity> {
        /**
         * Dagger generates this factory's implementation.
         */
        @Subcomponent.Factory
        interface SubcomponentFactory extends AndroidInjector.Factory<WebActivity> {
        }
    }
}
