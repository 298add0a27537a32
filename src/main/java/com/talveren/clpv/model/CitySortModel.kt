package com.talveren.clpv.model

import com.talveren.liv.model.LetterSortModel

/**
 * @Des 城市的排序model
 */
data class CitySortModel(
    val children: List<CitySortModel>?,  /* 孩子 */
    val sortModel: LetterSortModel       /* 排序数据 */
)
