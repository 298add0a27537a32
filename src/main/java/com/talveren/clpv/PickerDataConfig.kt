/*
 * Contract for a city data source: set up with a Context, then asked for sorted models.
 */
package com.talveren.clpv

import android.content.Context
import com.talveren.clpv.model.CitySortModel

interface PickerDataConfig {

    fun init(context: Context)

    /**
     * 获取城市的排序Model
     */
    fun obtainCitySortModelList(): List<CitySortModel>?
}
