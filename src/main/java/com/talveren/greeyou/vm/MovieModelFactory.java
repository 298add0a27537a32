/*
 * Hands ViewModelProvider new MovieViewModel instances through a single factory object, created
 * lazily on the first getInstanceFac call.
 */
package com.talveren.greeyou.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MovieModelFactory  extends ViewModelProvider.NewInstanceFactory {


    private static MovieModelFactory sInstance;

    public static MovieModelFactory getInstanceFac() {
        if (null == sInstance) {
            sInstance = new MovieModelFactory();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always builds a MovieViewModel, so callers must request that
        // class.
        return (T) new MovieViewModel();
    }
}
