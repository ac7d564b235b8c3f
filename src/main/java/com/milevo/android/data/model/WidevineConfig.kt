package com.milevo.android.data.model

/**
 * The Widevine licence URLs of the config. Each base is completed with the channel name or the
 * event id: a logged-in user uses the channel and VOD licences, an anonymous one the free ones.
 */
data class WidevineConfig(
    val channelLicense: String,
    val vodLicense: String,
    val freeChannelLicense: String,
    val freeVodLicense: String
) {
    fun loggedChannelLicenseBase(): String = channelLicense

    fun loggedEventLicenseBase(): String = vodLicense

    fun channelLicenseBase(): String = freeChannelLicense

    fun eventLicenseBase(): String = freeVodLicense
}
