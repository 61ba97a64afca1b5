/*
 * Creates view models by reflection and hands each one the Application and the shared
 * AppRepository. A single process-wide factory is kept: getInstance uses double-checked locking on
 * the volatile field, so the Application passed on the first call is the one every later caller
 * gets.
 */
package com.weltalia.one.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.repository.AppRepository;

public class FsAppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public static volatile FsAppViewModelFactory instance;
    public final Application application;

    public FsAppViewModelFactory(@NonNull Application application) {
        this.application = application;
    }

    public static FsAppViewModelFactory getInstance(@NonNull Application application) {
        if (instance == null) {
            synchronized (FsAppViewModelFactory.class) {
                if (instance == null) {
                    instance = new FsAppViewModelFactory(application);
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // Only a public constructor taking exactly (Application, AppRepository) is found. A
            // view model without one, or whose constructor throws, ends in the
            // IllegalArgumentException below, with the reflection error as its cause.
            return modelClass.getConstructor(Application.class, AppRepository.class)
                    .newInstance(application, AppRepository.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
