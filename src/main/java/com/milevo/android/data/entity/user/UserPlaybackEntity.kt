/*
 * Holds an event id with its seguirViendoSeconds count.
 */
package com.milevo.android.data.entity.user

data class UserPlaybackEntity(
    val eventId: String,
    val seguirViendoSeconds: Int
)
