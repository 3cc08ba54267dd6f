package com.pelrazo.ui.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds any screen's view model: each takes the data manager and the schedulers.
 */
@Singleton
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final AccountSession dataManager;
    private final DispatcherProvider dispatcherProvider;

    @Inject
    public ViewModelFactory(AccountSession dataManager, DispatcherProvider dispatcherProvider) {
        this.dataManager = dataManager;
        this.dispatcherProvider = dispatcherProvider;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(AccountSession.class, DispatcherProvider.class)
                    .newInstance(dataManager, dispatcherProvider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown view model class: " + modelClass.getName(), e);
        }
    }
}
