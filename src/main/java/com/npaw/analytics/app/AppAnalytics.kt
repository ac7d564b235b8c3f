/*
 * Runs the app's analytics session through one NQS request handler that shares a single AppSession
 * built on the core session. begin queues the session start with the screen name and dimensions,
 * then starts the handler's beats. fireNav and fireEvent queue their requests in the same session,
 * and end queues the stop before destroying the handler. The handler's params repository is handed
 * this instance through AppParamsProvider.
 */
package com.npaw.analytics.app

import android.content.Context
import com.npaw.analytics.app.nqs.AppAnalyticsNqsRequestHandler
import com.npaw.analytics.app.params.AppParams
import com.npaw.analytics.app.params.AppParamsProvider
import com.npaw.analytics.app.utils.AppUtils
import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.AppSession
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepository

/**
 * The app's analytics session: started once, then navigations and named events, with beats in
 * between, until it is ended. Each request is queued on the NQS request handler.
 */
class AppAnalytics(
    context: Context,
    options: AnalyticsOptions,
    core: CoreAnalytics,
    willSendRequestListeners: List<WillSendRequestListener> = emptyList(),
) {
    /**
     * Declared before requestHandler, so Kotlin's declaration-order initialisation has set it, and
     * appSession, by the time the handler's params provider receives this instance.
     */
    val appParams = AppParams(options, context)

    internal val appSession = AppSession(core.coreSession)

    private val requestHandler = AppAnalyticsNqsRequestHandler(
        eventConsumer = EventConsumer.NQS,
        httpMethod = HttpMethod.GET,
        coreAnalytics = core,
        paramsRepository = ParamsRepository(AppParamsProvider(options, core, this)),
        arrayWillSendListeners = willSendRequestListeners,
        appSession = appSession,
    )

    fun begin(screenName: String?, dimensions: Map<String, String> = emptyMap()) {
        val params = AppUtils.populateScreenNameParams(screenName)
        // The start request carries what populateDimensionsParams returns for a mutable copy of
        // the screen-name params.
        AppUtils.populateDimensionsParams(dimensions, params.toMutableMap()).let {
            requestHandler.execute("infinity/session/start", it, appSession)
        }
        // Beats start only after the start request has been queued.
        requestHandler.startBeats()
    }

    fun fireNav(screenName: String) {
        requestHandler.execute("infinity/session/nav", AppUtils.populateScreenNameParams(screenName), appSession)
    }

    fun fireEvent(
        eventName: String,
        dimensions: Map<String, String> = emptyMap(),
        metrics: Map<String, Double> = emptyMap(),
    ) {
        // One mutable map collects the event name, then the dimensions and metrics, each written
        // into it in place.
        val params = AppUtils.populateEventNameParams(eventName).toMutableMap()
        AppUtils.populateDimensionsParams(dimensions, params)
        AppUtils.populateMetricsParams(metrics, params)
        requestHandler.execute("infinity/session/event", params, appSession)
    }

    /**
     * Sends the stop, then shuts the handler down once its queue is sent.
     */
    fun end() {
        requestHandler.execute("infinity/session/stop", appSession)
        requestHandler.destroy()
    }
}
