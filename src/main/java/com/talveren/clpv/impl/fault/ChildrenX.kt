package com.talveren.clpv.impl.fault

/**
 * Third JSON level (区县), with a code and a name and nothing beneath it.
 */
data class ChildrenX(
    val code: String,
    val name: String
)
