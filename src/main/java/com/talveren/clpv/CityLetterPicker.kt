/*
 * Holds one process-wide PickerDataConfig and passes its city list to the rest of the module. init
 * must run before any data is read. The single registered observer is told when the config reports
 * new data.
 */
package com.talveren.clpv

import android.content.Context
import com.talveren.clpv.impl.fault.DefaultPickerDataConfig
import com.talveren.clpv.model.CitySortModel

/**
 * 数据源提供方
 */
object CityLetterPicker {

    internal var dataUpdateObserver: DataUpdateObserver? = null

    private var pickerDataConfig: PickerDataConfig? = null

    fun init(context: Context) {
        init(context, null)
    }

    /**
     * Falls back to DefaultPickerDataConfig when no config is given; calling init again replaces
     * the earlier config.
     */
    fun init(
        context: Context,
        pickerDataConfigParam: PickerDataConfig?
    ) {
        pickerDataConfig = pickerDataConfigParam
        if (pickerDataConfig == null) {
            pickerDataConfig = DefaultPickerDataConfig()
        }
        pickerDataConfig!!.init(context)
    }

    internal fun notifyDataUpdated() {
        dataUpdateObserver?.onUpdated()
    }

    /**
     * Returns null before init. With the default config it also returns null until its background
     * load finishes.
     */
    internal fun getCitySortModelList(): List<CitySortModel>? {
        return pickerDataConfig?.run {
            obtainCitySortModelList()
        }
    }

    internal interface DataUpdateObserver {
        fun onUpdated()
    }
}
