/*
 * Adapts a SortComparator to CitySortModel by comparing only each model's sortModel; both
 * arguments must be non-null.
 */
package com.talveren.clpv.impl.fault

import com.talveren.clpv.model.CitySortModel
import com.talveren.liv.comparator.SortComparator

class CitySortComparator(private val sortComparator: SortComparator) : Comparator<CitySortModel> {

    override fun compare(o1: CitySortModel?, o2: CitySortModel?): Int {
        return sortComparator.compare(o1!!.sortModel, o2!!.sortModel)
    }

}
