package com.milevo.android.data.model

/**
 * lang is the only optional field; the other three are non-null.
 */
data class GroupBySpec(
    val id: String,
    val name: String,
    val title: String,
    val lang: String?
)
