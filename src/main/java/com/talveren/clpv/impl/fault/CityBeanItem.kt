/*
 * One top-level JSON entry: its code, its name and a nested Children list.
 */
package com.talveren.clpv.impl.fault

data class CityBeanItem(
    val children: List<Children>,
    val code: String,
    val name: String
)
