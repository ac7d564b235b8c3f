/*
 * Pairs a channel with one of its events as a single value.
 */
package com.milevo.android.data.model

data class ChannelCardWithEvent(
    val channel: Channel,
    val event: Event,
)
