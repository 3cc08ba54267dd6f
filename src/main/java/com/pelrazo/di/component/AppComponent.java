/*
 * Declares the app-wide injection graph: its modules, a singleton scope, one method that injects
 * the app object, and a builder that must be given the Application.
 */
package com.pelrazo.di.component;

import android.app.Application;

import com.pelrazo.PelraZoApp;
import com.pelrazo.di.module.AppModule;
import com.pelrazo.di.module2.ActivityModule;
import com.pelrazo.di.module2.FragmentModule;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

@Component(modules = {AndroidInjectionModule.class, AppModule.class, ActivityModule.class, FragmentModule.class})
@Singleton
public interface AppComponent {
    void injectApp(PelraZoApp app);

    @Component.Builder
    interface Builder {
        /**
         * Binds the passed Application straight into the graph, so providers can depend on it
         * without a module method.
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
