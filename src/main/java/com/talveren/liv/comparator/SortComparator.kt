/*
 * Orders LetterSortModel items by letter, then by pinyin within a letter, both compared with
 * String's case-sensitive compareTo.
 */
package com.talveren.liv.comparator

import com.talveren.liv.model.LetterSortModel

/**
 * @Des 先按字母，再按拼音排序
 */
class SortComparator : Comparator<LetterSortModel> {

    override fun compare(o1: LetterSortModel, o2: LetterSortModel): Int {
        val byWord = o1.word.compareTo(o2.word)
        return if (byWord != 0) byWord else o1.pinyin.compareTo(o2.pinyin)
    }

}
