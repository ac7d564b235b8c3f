package com.milevo.tvapp.playback

/**
 * The player's feature switches (ZapResultHandler reads them). No data the app receives (carrier,
 * config, plan features) carries the zapping screen's switch and its screen is nowhere, so it is
 * off: a channel with zapping disabled gets the confirmation with its watch and hide buttons.
 */
object PlaybackFeatures {
    fun isZappingScreenEnabled(): Boolean = false
}

fun PlaybackManager.getFeatures(): PlaybackFeatures = PlaybackFeatures
