/*
 * Builds a sectioned list by putting a header entry before each run of entries with the same word.
 * For example, words A, A, B become header A, A, A, header B, B. The input must already be grouped
 * by word, because equal words that are not adjacent get separate headers.
 */
package com.talveren.clpv.utils

import com.talveren.clpv.model.CitySortModel
import com.talveren.liv.model.LetterSortModel

/**
 * @Des CitySortModel的工具
 */

/* 主要是这个扩展函数，虽然是List类，依然可以扩展！ */
// 插入字母
fun List<CitySortModel>.insertLetter(): List<CitySortModel> {
    val citySortModelList = mutableListOf<CitySortModel>()
    for (i in indices) {
        // The first element always starts a new group.
        if (i == 0) {
            citySortModelList.add(
                CitySortModel(
                    null, LetterSortModel(this[i].sortModel.word, 1)
                )
            )
        } else if (this[i - 1].sortModel.word != this[i].sortModel.word) {
            citySortModelList.add(
                CitySortModel(
                    null, LetterSortModel(this[i].sortModel.word, 1)
                )
            )
        }
        citySortModelList.add(CitySortModel(this[i].children, this[i].sortModel))
    }
    return citySortModelList
}
