/*
 * Dagger factory that builds a new SharedPreferenceStore on every get, pulling the Context and
 * preference-file name from their providers at that moment rather than at construction.
 */
package com.pelrazo.session.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferenceStoreFactory implements Factory<SharedPreferenceStore> {
    private final Provider<Context> contextProvider;

    private final Provider<String> nameProvider;

    public SharedPreferenceStoreFactory(Provider<Context> contextProvider,
                                        Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public SharedPreferenceStore get() {
        return newInstance(contextProvider.get(), nameProvider.get());
    }

    public static SharedPreferenceStoreFactory create(Provider<Context> contextProvider,
                                                      Provider<String> nameProvider) {
        return new SharedPreferenceStoreFactory(contextProvider, nameProvider);
    }

    /**
     * Used by get and by callers without providers. It only forwards to the constructor, so two
     * calls with the same name give distinct stores over one preference file.
     */
    public static SharedPreferenceStore newInstance(Context context, String name) {
        return new SharedPreferenceStore(context, name);
    }
}
