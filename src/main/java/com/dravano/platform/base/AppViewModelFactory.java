/*
 * Builds the app's ViewModels with an Application and a shared Repository. getInstance lazily
 * creates one factory, wiring an ApiService from ApiClient into the Repository, and create hands
 * both to each H5ViewModel it makes.
 */
package com.dravano.platform.base;

import data.ApiService;
import data.Repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dravano.platform.h5.H5ViewModel;

import network.ApiClient;

/**
 * A creator is used to inject the H5ViewModel into the UI.
 */
@SuppressWarnings("unchecked")
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final Application application;
    public final Repository repository;
  
    public static volatile AppViewModelFactory instance;

    public AppViewModelFactory(@NonNull Application application, Repository repository){
        this.application = application;
        this.repository = repository;
    }
    
    public static AppViewModelFactory getInstance(@NonNull Application application){
        // Double-checked locking on the volatile field: only the first caller builds the
        // Repository, and later calls return the same factory, ignoring their application
        // argument.
        if(instance == null){
            synchronized (AppViewModelFactory.class){
                if(instance == null){
                    ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
                    Repository repository = Repository.newInstance(apiService);
                    instance = new AppViewModelFactory(application, repository);
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts H5ViewModel or any supertype of it; every other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(H5ViewModel.class)) {
            return (T) new H5ViewModel(application, repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
