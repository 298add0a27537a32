/*
 * Middle JSON level, parsed by Gson, holding a code, name and sub-entries.
 */
package com.talveren.clpv.impl.fault

data class Children(
    val children: List<ChildrenX>,
    val code: String,
    val name: String
)
