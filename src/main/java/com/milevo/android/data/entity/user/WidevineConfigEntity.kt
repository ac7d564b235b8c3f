/*
 * Holds license strings for channel and VOD playback, each in a free variant.
 */
package com.milevo.android.data.entity.user

data class WidevineConfigEntity constructor(
    var channelLicense: String,
    var vodLicense: String,
    val freeChannelLicense: String,
    val freeVodLicense: String
) {

    /**
     * Sets all four licenses to empty strings.
     */
    constructor() : this("", "", "", "")
}
