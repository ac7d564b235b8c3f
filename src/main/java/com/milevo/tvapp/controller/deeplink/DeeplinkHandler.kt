/*
 * Contract for deep link handlers: callers can ask canHandle first and then call handleIntent,
 * which reports the outcome as one of the sealed DeeplinkResult cases, including Ignored and a
 * DeeplinkError carrying a Throwable.
 */
package com.milevo.tvapp.controller.deeplink

import android.content.Context
import android.content.Intent

interface DeeplinkHandler {

    fun initialize(context: Context)

    fun canHandle(intent: Intent): Boolean

    fun handleIntent(intent: Intent): DeeplinkResult

    sealed class DeeplinkResult {
        object Ignored : DeeplinkResult()
        data class TuneToChannelByCode(val channelCode: String) : DeeplinkResult()
        data class TuneToChannelById(val channelId: String) : DeeplinkResult()
        data class TuneToVodByEventId(val eventId: String) : DeeplinkResult()

        data class DeeplinkError(val error: Throwable) : DeeplinkResult()
    }
}
