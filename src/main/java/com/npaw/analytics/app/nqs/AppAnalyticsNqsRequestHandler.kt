/*
 * Queues analytics service requests and sends them one at a time from a background coroutine
 * through CoreAnalytics.pushData, and separately sends periodic session beats driven by a Timer.
 * execute builds each request's parameters from PARAMS_MAP and ParamsRepository, notifies the
 * will-send listeners and appends the request to a bounded blocking deque, which the coroutine
 * launched at construction drains in order. Beats skip the queue and are pushed directly, and only
 * after a session start has been queued. destroy sends a last beat, cancels the worker and
 * enqueues a sentinel so its blocked take() returns, then waits up to a second for shutdown.
 */
package com.npaw.analytics.app.nqs

import android.os.SystemClock
import com.npaw.analytics.app.WillSendRequestListener
import com.npaw.analytics.utils.Log.analytics
import com.npaw.core.CoreAnalytics
import com.npaw.core.sessions.AppSession
import com.npaw.core.util.Timer
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepository
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@Suppress("TooManyFunctions", "LongParameterList", "MagicNumber")
internal class AppAnalyticsNqsRequestHandler(
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
    private val coreAnalytics: CoreAnalytics,
    private val paramsRepository: ParamsRepository,
    private val arrayWillSendListeners: List<WillSendRequestListener>,
    private val appSession: AppSession
) : Timer.TimerEventListener {

    /**
     * Replaced by every startBeats call, which first destroys the previous timer so only one ticks
     * at a time.
     */
    var timer: Timer? = null
    /**
     * Set only once a start request has actually been queued; until then every beat path returns
     * without sending.
     */
    private var startSent: Boolean = false
    /**
     * Elapsed-realtime of the last built beat, used for its diffTime; zero means startBeats has
     * not yet set a base.
     */
    private var lastSentElapsedRealtime = 0L

    private val requestQueue = LinkedBlockingDeque<AppAnalyticsRequest>()
    private val REQUEST_QUEUE_LIMIT = 25

    /**
     * Sentinel put on the queue by destroy to wake the worker from take(); it is never sent.
     */
    private val DESTROY_SERVICE_REQUEST = AppAnalyticsRequest(
        service = "DESTROY_SERVICE",
        params = mapOf(),
        appSession = appSession
    )

    /**
     * Set by the worker's completion handler or by destroy's wait coroutine, whichever runs first.
     */
    private val destroyed = AtomicBoolean(false)
    val isDestroyed: Boolean get() = destroyed.get()

    private val destroying = AtomicBoolean(false)
    val isDestroying: Boolean get() = destroying.get()

    private val destroyScope = CoroutineScope(
        Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
            Log.analytics.error("Error destroying NQSAnalyticsService: $exception")
        }
    )

    @Suppress("MemberNameEqualsClassName")
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.analytics.error("AppAnalyticsNqsRequestHandler err: $exception")
    }
    private val coroutineScope = CoroutineScope(
        Dispatchers.Default + exceptionHandler
    )

    /**
     * The loop keeps draining after cancellation while requests remain, so queued data is still
     * sent during shutdown; take() blocks a Default thread while the queue is empty.
     */
    private val requestJob: DisposableHandle = coroutineScope.launch {
        while (isActive || requestQueue.size > 0) {
            executeRequest()
        }
    }.invokeOnCompletion {
        destroyed.set(true)
    }

    /**
     * execute
     * @param service: nqs service
     * @param appSession: current session
     */
    fun execute(service: String?, appSession: AppSession) {
        execute(service, null, appSession, null, null)
    }

    /**
     * execute
     * @param service: nqs service
     * @param params: map of nqs params
     * @param appSession: current session
     */
    fun execute(service: String?, params: Map<String, String>?, appSession: AppSession) {
        execute(service, params, appSession, null, null)
    }

    /**
     * execute
     * @param service: nqs service
     * @param params: map of nqs params
     * @param appSession: current session
     * @param onSuccess: callback for success
     */
    fun execute(
        service: String?,
        params: Map<String, String>?,
        appSession: AppSession,
        onSuccess: (() -> Unit)?,
    ) {
        execute(service, params, appSession, onSuccess, null)
    }

    /**
     * execute
     * @param service: nqs service
     * @param params: map of nqs params
     * @param appSession: current session
     * @param onSuccess: callback for success
     * @param onFail: callback for fail
     */
    @Suppress("ComplexMethod")
    fun execute(
        service: String?,
        params: Map<String, String>? = null,
        appSession: AppSession,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null,
    ) {
        // ignore if destroying
        if (isDestroying || isDestroyed) return

        // Null callbacks and params become no-ops and an empty map, so queued requests never carry
        // nulls.
        val safeSuccess = onSuccess ?: {}
        val safeFail = onFail ?: {}
        val safeParams = params ?: emptyMap()

        if (service == null) {
            Log.analytics.warn("`execute` : wrong params, event is null. Ignoring...")
            return
        }

        // An unknown service finds no entry and gets an empty list of parameter names.
        val paramsMap = LinkedList<String>()
        PARAMS_MAP[service]?.let {
            paramsMap.addAll(it)
        }

        val nqsParams = paramsRepository.getParams(paramsMap, safeParams).toMap()

        // Listeners run before the limit check, so they also see requests that are then discarded.
        arrayWillSendListeners.forEach {
            it.willSendRequest(service, nqsParams)
        }

        // The lock makes the size check and the add one step for concurrent execute callers.
        synchronized(requestQueue) {
            if (requestQueue.size > REQUEST_QUEUE_LIMIT) {
                Log.analytics.error(
                    "Request queue limit exceeded on AppAnalyticsNqsRequestHandler. " +
                        "Discarded data to ${eventConsumer.name} ->  $service - $nqsParams"
                )
                safeFail()
                // Returning here also skips setting startSent, so a discarded start request does
                // not enable beats.
                return
            }
            requestQueue.add(
                AppAnalyticsRequest(
                    service = service,
                    params = nqsParams,
                    onSuccessCallback = safeSuccess,
                    onFailCallback = safeFail,
                    appSession = appSession
                )
            )
        }

        if (service == "infinity/session/start") {
            startSent = true
        }
    }

    /**
     * forceSendBeat
     * @param appSession: session to send the beat to
     */
    fun forceSendBeat(appSession: AppSession) {
        if (isDestroying || isDestroyed || !startSent) return
        if (!appSession.isActive()) return

        // Beats call pushData on the caller's thread, bypassing the queue, its limit and the
        // session-init wait.
        val size = executeBeats()

        coreAnalytics.pushData(
            getCurrentEventConsumer(),
            "infinity/session/beat",
            httpMethod,
            size,
            appSession
        )
    }

    /**
     * onTimerEvent
     * sends a beat on every timer tick
     */
    @SuppressWarnings("unused")
    override fun onTimerEvent(elapsedMillis: Long) {
        if (isDestroyed || isDestroying || !startSent) return

        if (!appSession.isActive()) return

        val size = executeBeats()

        coreAnalytics.pushData(
            getCurrentEventConsumer(),
            "infinity/session/beat",
            httpMethod,
            size,
            appSession
        )
    }

    /**
     * startBeats
     * starts beat logic
     */
    fun startBeats() {
        if (isDestroyed || isDestroying) return

        // Example: with beatTimeMS 30000 the threshold is 15000, so restarting 20000 ms after the
        // last beat forces one immediately; the timer is then restarted from zero.
        if (lastSentElapsedRealtime == 0L) {
            // If first time, we store the current time to use as a base
            lastSentElapsedRealtime = SystemClock.elapsedRealtime()

        } else if (
            (SystemClock.elapsedRealtime() - lastSentElapsedRealtime) > appSession.config.beatTimeMS / 2
        ) {
            // if beats are not sent for more than half the beat interval we force a beat.
            forceSendBeat(appSession)
        }

        timer?.destroy()
        timer = Timer(this, appSession.config.beatTimeMS).also {
            it.start()
        }
    }

    /**
     * stopBeats
     * stops beat chain
     */
    fun stopBeats() {
        // The beat is sent before the timer stops; the timer reference stays set until startBeats
        // or destroy replaces or destroys it.
        forceSendBeat(appSession)
        timer?.destroy()
    }

    /**
     * destroy
     * stops beats and shuts down the request processing
     */
    fun destroy() {
        // getAndSet lets only the first caller through, so concurrent destroy calls run the
        // shutdown once.
        if (isDestroyed || destroying.getAndSet(true)) return

        // The final beat is pushed here, as forceSendBeat() ignores calls once destroying is set.
        if (startSent && appSession.isActive()) {
            coreAnalytics.pushData(
                getCurrentEventConsumer(),
                "infinity/session/beat",
                httpMethod,
                executeBeats(),
                appSession
            )
        }
        timer?.destroy()

        // Cancelling first makes the worker loop exit once the queue is empty, and put() then
        // wakes it if it is blocked in take().
        coroutineScope.safeCancel()
        requestQueue.put(DESTROY_SERVICE_REQUEST)

        destroyScope.launch {
            try {
                // Polls every 50 ms; if the worker has not finished within 1000 ms, it is
                // cancelled again and pending requests are dropped.
                withTimeout(1_000) {
                    while (!isDestroyed) {
                        delay(50)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                coroutineScope.safeCancel()
                requestQueue.clear()
            }
            // Marked destroyed even after a timeout, so execute and the beat methods stop either
            // way.
            destroyed.set(true)
        }.invokeOnCompletion {
            try {
                destroyScope.safeCancel(message = "AppAnalyticsNqsRequestHandler instance destroyed through destroy()")
            } catch (e: Exception) {
            }
        }
    }

    private suspend fun executeRequest() {
        val request = requestQueue.take()

        // Destroy case
        if (request == DESTROY_SERVICE_REQUEST) {
            // Requests queued behind the sentinel are dropped, leaving the queue empty so the
            // worker loop can end.
            requestQueue.clear()
            return
        }

        // Only for the NQS consumer: the request goes back to the head of the queue so ordering is
        // kept, the session is initialised, and the worker retries after 50 ms until the session
        // leaves INIT.
        if (request.appSession.state == Session.State.INIT
            && getCurrentEventConsumer() == EventConsumer.NQS) {
            requestQueue.putFirst(request)
            request.appSession.init()
            delay(50)
            return
        }

        coreAnalytics.pushData(
            getCurrentEventConsumer(),
            request.service,
            httpMethod,
            request.params,
            request.appSession,
            request.onSuccessCallback,
            request.onFailCallback
        )
    }

    /**
     * Swallows any exception from cancel so shutdown steps continue; with a message, the scope is
     * cancelled with a CancellationException built from message and cause.
     */
    private fun CoroutineScope.safeCancel(message: String? = null, cause: Throwable? = null) {
        try {
            if (message != null) {
                cancel(message, cause)
            } else {
                cancel(null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Read at send time, so disabling CoreAnalytics routes already queued requests and beats to
     * BLACK_HOLE.
     */
    private fun getCurrentEventConsumer(): EventConsumer {
        return if (!coreAnalytics.isEnabled) {
            EventConsumer.BLACK_HOLE
        } else {
            eventConsumer
        }
    }

    /**
     * executeBeats
     * builds the beat params, including the time elapsed since the last beat.
     */
    private fun executeBeats(): Map<String, String> {
        // Example: last beat at 10000 ms and now 40000 ms gives diffTime "30000", and 40000
        // becomes the new base.
        val current = SystemClock.elapsedRealtime()
        val diff = (current - lastSentElapsedRealtime).toString()
        lastSentElapsedRealtime = current

        val mutableBeatParams = mutableMapOf<String, String>()
        mutableBeatParams["diffTime"] = diff
        val paramsMap = LinkedList<String>()
        PARAMS_MAP["infinity/session/beat"]?.let {
            paramsMap.addAll(it)
        }
        val nqsParams = paramsRepository.getParams(paramsMap, mutableBeatParams).toMap()

        // Listeners see the beat params before the caller pushes them.
        arrayWillSendListeners.forEach {
            it.willSendRequest("infinity/session/beat", nqsParams)
        }
        return nqsParams
    }

    /**
     * A getter, so a new map is built on each access; keys are the service paths passed to execute
     * and used for beats.
     */
    private val PARAMS_MAP: Map<String, List<String>>
        get() = hashMapOf(
            // INFINITY START
            "infinity/session/start" to listOf(
                "appName",
                "appReleaseVersion",
                "contentLanguage",
                "connectionType",
                "deviceInfo",
                "deviceUUID",
                "dimensions",
                "ip",
                "isp",
                "language",
                "libVersion",
                "navContext",
                "obfuscateIp",
                "privacyProtocol",
                "param1",
                "param2",
                "param3",
                "param4",
                "param5",
                "param6",
                "param7",
                "param8",
                "param9",
                "param10",
                "param11",
                "param12",
                "param13",
                "param14",
                "param15",
                "param16",
                "param17",
                "param18",
                "param19",
                "param20",
                "referer",
                "username",
                "userType",
                "adsBlocked",
                "edid",
                "triggeredEvents"
            ),
            // INFINITY EVENT
            "infinity/session/event" to listOf(
                "navContext",
                "triggeredEvents"
            ),
            // INFINITY NAV
            "infinity/session/nav" to listOf(
                "navContext",
                "username",
                "triggeredEvents"
            ),
            // INFINITY BEAT
            "infinity/session/beat" to listOf(
                "sessionMetrics"
            ),
            // INFINITY STOP
            "infinity/session/stop" to listOf(
                "sessionMetrics",
                "triggeredEvents"
            )
        )
}
