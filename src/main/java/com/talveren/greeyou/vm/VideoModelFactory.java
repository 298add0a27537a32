/*
 * Hands ViewModelProvider new VideoViewModel instances through a single factory object, created
 * lazily on the first getInstanceFac call.
 */
package com.talveren.greeyou.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class VideoModelFactory  extends ViewModelProvider.NewInstanceFactory {


    private static VideoModelFactory sInstance;

    public static VideoModelFactory getInstanceFac() {
        if (null == sInstance) {
            sInstance = new VideoModelFactory();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always builds a VideoViewModel, so callers must request that
        // class.
        return (T) new VideoViewModel();
    }
}
