/*
 * Turns raw numbers into display text: a byte count becomes a size string with a binary unit and
 * two decimals, and a progress value over a maximum becomes a whole percent.
 */
package com.talveren.appupdate.utils

import java.text.NumberFormat

object ConvertUtil {

    /**
     * 将字节数格式化为可读的大小字符串
     * @param size 传入文件length()方法获取到的字节数
     * @return 带单位的大小字符串
     */

    fun getSize(size: Long): String {
        //注意这里必须定义为double
        val kb = size / 1024.0
        // Any size below 1024 gives kb < 1 and falls through here as plain bytes.
        if (kb < 1) {
            return "$size Bytes"
        } else {
            val mb = kb / 1024.0//1MB
            val gb = mb / 1024.0//1GB
            val tb = gb / 1024.0//1TB
            // Bounds are powers of 1024; for example, size 1536 falls in 1024..1048575 with kb =
            // 1.5, giving "1.50 KB". String.format uses the default locale, so the decimal
            // separator can differ.
            return when {
                size < 1024 -> {
                    "$size Bytes"
                }
                size in 1024..1048575 -> {
                    String.format("%.2f", kb) + " KB"
                }
                size in 1048576..1073741823 -> {
                    String.format("%.2f", mb) + " MB"
                }
                size in 1073741824..1099511627775 -> {
                    String.format("%.2f", gb) + " GB"
                }
                size >= 1099511627776 -> {
                    String.format("%.2f", tb) + " TB"
                }
                else -> ""
            }
        }
    }

    /**
     * Computes progress / max * 100 as a float; for example, max 200 and progress 50 give 25.0,
     * formatted as "25" and parsed back to 25.
     */
    fun getProgressPercentNumber(max: Int, progress: Int): Int {
        val numberFormat = NumberFormat.getInstance()
        // With no fraction digits, NumberFormat rounds with its default HALF_EVEN mode, so 12.5
        // becomes 12 and 13.5 becomes 14.
        numberFormat.maximumFractionDigits = 0
        val percentNumber = numberFormat.format((progress.toFloat() / max.toFloat()) * 100)
        return Integer.parseInt(percentNumber)
    }
}
