/*
 * An empty ViewModel with no state, built by MovieModelFactory.
 */
package com.talveren.greeyou.vm;

import androidx.lifecycle.ViewModel;

public class MovieViewModel extends ViewModel {

}
