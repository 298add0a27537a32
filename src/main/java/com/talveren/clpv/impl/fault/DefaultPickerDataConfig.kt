/*
 * Reads the "china-full-json" data through readAssets in a background coroutine and parses it with
 * Gson into a CityBean. It then converts that into sorted, letter-headed CitySortModel trees and
 * notifies CityLetterPicker on the main thread. Until that finishes, obtainCitySortModelList
 * returns null, so callers should wait for the update callback.
 */
package com.talveren.clpv.impl.fault

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talveren.clpv.CityLetterPicker
import com.talveren.clpv.PickerDataConfig
import com.talveren.clpv.model.CitySortModel
import com.talveren.clpv.utils.insertLetter
import com.talveren.clpv.utils.readAssets
import com.talveren.liv.comparator.SortComparator
import com.talveren.liv.model.LetterSortModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DefaultPickerDataConfig : PickerDataConfig {

    /**
     * Written by the background coroutine and read by callers; stays null until parsing and
     * conversion both complete.
     */
    private var citySortModelList: List<CitySortModel>? = null
    /**
     * A single comparator instance is shared by all three nesting levels.
     */
    private val citySortComparator = CitySortComparator(SortComparator())

    override fun init(context: Context) {
        GlobalScope.launch {
            val jsonData = context.readAssets("china-full-json")
            var cityBean: CityBean?
            try {
                val listType = object : TypeToken<CityBean?>() {}.type
                cityBean = Gson().fromJson<CityBean?>(jsonData, listType)
            } catch (e: Exception) {
                println("try exception,${e.message}")
                cityBean = null
            }
            citySortModelList = obtainCityModel(cityBean!!)
            // Switches to the main dispatcher so the observer callback runs on the UI thread.
            withContext(Dispatchers.Main) {
                CityLetterPicker.notifyDataUpdated()
            }
        }
    }

    // Builds province -> city -> district models, each level sorted and with letter headers inserted
    private fun obtainCityModel(cityBean: CityBean): List<CitySortModel> {
        // Each of the three levels is sorted by name, then insertLetter adds letter headers. The
        // innermost entries get an empty list.
        return cityBean.map {
            CitySortModel(
                sortModel = LetterSortModel(name = it.name),
                children = it.children?.map {
                    CitySortModel(
                        sortModel = LetterSortModel(name = it.name),
                        children = it.children?.map {
                            CitySortModel(
                                sortModel = LetterSortModel(name = it.name),
                                children = emptyList()
                            )
                        }?.sortedWith(citySortComparator)?.insertLetter()
                    )
                }?.sortedWith(citySortComparator)?.insertLetter()
            )
        }.sortedWith(citySortComparator).insertLetter()
    }

    /**
     * Returns whatever the last finished load stored; calling init again does not clear it first.
     */
    override fun obtainCitySortModelList(): List<CitySortModel>? {
        return citySortModelList
    }
}
