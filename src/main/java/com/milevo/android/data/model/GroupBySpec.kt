package com.milevo.android.data.model

/**
 * lang is the only optional field; the other three are non-null.
 */
data class GroupBySpec(
    val id: String,
    val name: String,
    val title: String,
    val lang: String?,
    // The day of a group of one channel's shows (yyyy-MM-dd); a group by date has it as its id.
    val date: String = id
)
