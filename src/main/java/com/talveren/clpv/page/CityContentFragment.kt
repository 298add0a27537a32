/*
 * Shows city entries in a LetterSortLayout and passes taps on to the controller's click listener.
 * The list can arrive before or after the view exists: the setter pushes it when the layout is
 * present, and onCreateView pushes any list already set. A tap position indexes citySortModelList
 * directly, so the layout's items must keep the same order as that list.
 */
package com.talveren.clpv.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talveren.clpv.R
import com.talveren.clpv.model.CitySortModel
import com.talveren.liv.LetterSortLayout

class CityContentFragment : CityPageController() {

    override var citySortModelList: List<CitySortModel>? = null
        set(value) {
            field = value
            if (value != null) {
                // sortLayout is still null before onCreateView, so data set early is shown later
                // by the setDataList call in onCreateView.
                sortLayout?.setDataList(value.map{it.sortModel})
            }
        }
    private var sortLayout: LetterSortLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_city_content, container, false)
            .apply {
                sortLayout = findViewById<LetterSortLayout>(R.id.lsl_view)?.apply {
                    setSortItemClickListener(
                        object : LetterSortLayout.OnSortItemClickListener {
                            override fun onSortItemClick(position: Int) {
                                // A tap with no list, or at a position past its end, is ignored
                                // instead of throwing.
                                if (citySortModelList == null) return
                                if (citySortModelList!!.size <= position) return
                                cityClickListener?.onClick(this@CityContentFragment, citySortModelList!![position])
                            }
                        })
                    setDataList(citySortModelList?.map{it.sortModel})
                }
            }
    }

}
