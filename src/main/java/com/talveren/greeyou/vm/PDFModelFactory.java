/*
 * Hands ViewModelProvider new PDFViewModel instances through a single factory object, created
 * lazily on the first getInstanceFac call.
 */
package com.talveren.greeyou.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PDFModelFactory  extends ViewModelProvider.NewInstanceFactory {


    private static PDFModelFactory sInstance;

    public static PDFModelFactory getInstanceFac() {
        if (null == sInstance) {
            sInstance = new PDFModelFactory();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always builds a PDFViewModel, so callers must request that class.
        return (T) new PDFViewModel();
    }
}
