/*
 * One row of a letter-sorted list. A content row is built from a display name: pinyin4j turns the
 * name into toneless lowercase pinyin, and the first character of that pinyin, uppercased, becomes
 * the letter. A head row carries its letter in all three text fields.
 */
package com.talveren.liv.model

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * @Des 排序数据：条目的名字 name 和它的字母 word（名字拼音的大写首字母）
 * type 为 TYPE_HEAD 时是字母头，name 和 pinyin 都就是 word
 */
class LetterSortModel private constructor(
    val name: String,   /* 显示的名字 */
    val pinyin: String, /* 名字的拼音，同一字母内按它排序 */
    val word: String,   /* 字母 */
    val type: Int       /* TYPE_CONTENT 或 TYPE_HEAD */
) {
    /* 字母头，insertLetter 用 LetterSortModel(word, 1) */
    constructor(word: String, type: Int) : this(word, word, word, type)

    /* 条目，字母取自名字的拼音 */
    constructor(name: String) : this(name, toPinyin(name))

    /**
     * Pinyin starting "zh" gives letter "Z". A name starting with a digit keeps that digit as its
     * letter, and an empty name gives an empty letter.
     */
    private constructor(name: String, pinyin: String) :
            this(name, pinyin, pinyin.take(1).uppercase(), TYPE_CONTENT)

    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_HEAD = 1

        private val format = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.LOWERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
            // WITH_V writes ü as v, so the pinyin uses plain ASCII letters.
            vCharType = HanyuPinyinVCharType.WITH_V
        }

        // 汉字换成拼音（多音字先按词组取读音），其他字符原样保留
        private fun toPinyin(name: String): String =
            PinyinHelper.toHanYuPinyinString(name, format, "", true)
    }
}
