/*
 * Parental settings with every field nullable; the age and time frames are raw strings.
 */
package com.milevo.android.data.entity.user

data class ParentalEntity(
    val enabled: Boolean?,
    val pin: String?,
    val age: String?,
    val filterAdultChannels: Boolean?,
    val timeFrames: List<String>?,
)
