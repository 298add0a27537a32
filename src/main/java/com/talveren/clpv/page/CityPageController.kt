/*
 * Base fragment holding the city data, a click listener and the last clicked entry. The setter for
 * cityClickListener wraps the given listener, so each click first stores the entry in
 * selectedCitySortModel and then calls the caller's listener.
 */
package com.talveren.clpv.page

import androidx.fragment.app.Fragment
import com.talveren.clpv.model.CitySortModel

/**
 * @Des 页面控制器
 */
abstract class CityPageController: Fragment() {
    interface OnCityClickListener {
        fun onClick(controller: CityPageController, sortModel: CitySortModel)
    }

    /* 保证clickListener传进来不像为null */
    inner class OnCityClickAgentListener(
        private val onCityClickListener: OnCityClickListener
    ) : OnCityClickListener {
        override fun onClick(controller: CityPageController, sortModel: CitySortModel) {
            selectedCitySortModel = sortModel
            onCityClickListener.onClick(controller, sortModel)
        }
    }

    /* 输入的cityClickListener可以为空 */
    var cityClickListener: OnCityClickListener? = null
        set(value) {
            // Assigning null is ignored, so the previous listener stays in place.
            if (value != null) field = OnCityClickAgentListener(value)
        }

    /* 数据 */
    open var citySortModelList: List<CitySortModel>? = null

    var selectedCitySortModel: CitySortModel? = null

    fun getFragment() : Fragment{
        return this
    }
}
