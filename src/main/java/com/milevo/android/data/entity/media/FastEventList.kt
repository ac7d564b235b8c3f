package com.milevo.android.data.entity.media

/**
 * The events of a FAST channel, in one block per intra-category, largest block first.
 */
data class FastEventList(val blocks: List<CalviBexEntity>)
