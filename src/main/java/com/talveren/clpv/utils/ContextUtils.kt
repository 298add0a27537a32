/*
 * Reads an asset file into one string. Because forEachLine drops line breaks, "a\nb" becomes "ab".
 */
package com.talveren.clpv.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * @Des Context 相关的工具，提供扩展函数方便使用
 */

fun Context.readAssets(fileName: String): String {
    val inputStream = resources.assets.open(fileName)
    // use closes the reader even if reading throws.
    return BufferedReader(InputStreamReader(inputStream)).use {
        val result = StringBuilder()
        it.forEachLine {
            result.append(it)
        }
        return@use result.toString()
    }

}
