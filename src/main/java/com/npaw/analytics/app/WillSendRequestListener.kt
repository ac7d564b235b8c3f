package com.npaw.analytics.app

/**
 * Told of each app analytics request's service and params before it is queued.
 */
interface WillSendRequestListener {
    fun willSendRequest(service: String, params: Map<String, String>)
}
