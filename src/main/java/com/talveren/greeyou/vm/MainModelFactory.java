/*
 * Supplies MainViewModel instances to ViewModelProvider through one shared factory object, created
 * the first time getInstanceFac is called.
 */
package com.talveren.greeyou.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * MainViewModel的工厂
 **/
public class MainModelFactory  extends ViewModelProvider.NewInstanceFactory {


    private static MainModelFactory sInstance;

    public static MainModelFactory getInstanceFac(){
        if(null == sInstance){
            sInstance = new MainModelFactory();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always builds a MainViewModel, so callers must request that
        // class.
        return (T)new MainViewModel();
    }
}
