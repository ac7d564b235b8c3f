package com.npaw.analytics.video

import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.VideoSession
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * One video of the app: its options, the player adapter that reports its events, and the view
 * (a video session under the app's root session) those events are sent in. A start whose options
 * still wait for metadata is held, and sent as soon as the metadata is there (looked at every half
 * second, and before each next event).
 */
class VideoAdapter internal constructor(
    private val core: CoreAnalytics,
    private val analyticsOptions: AnalyticsOptions,
    val options: VideoOptions,
    playerAdapter: PlayerAdapter<*>?,
) {
    var playerAdapter: PlayerAdapter<*>? = playerAdapter
        private set

    /** Ads are not reported through an ad adapter in this app. */
    val adAdapter: PlayerAdapter<*>? = null

    /** The content adapter's flags; an ad break never starts without an ad adapter. */
    val flagsState: PlayerAdapter.FlagsState?
        get() = playerAdapter?.flagsState

    private var session: VideoSession? = null
    private var heldStart: Map<String, String>? = null
    private val heldEvents = ArrayList<Pair<String, Map<String, String>>>()
    private val sender: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    init {
        playerAdapter?.videoAdapter = this
    }

    /** Live as the options say, else as the player says. */
    fun isLive(): Boolean = options.live ?: (playerAdapter?.isLive ?: false)

    /** Detaches the player adapter and ends any view still open. */
    fun destroy() {
        playerAdapter?.let {
            it.fireStop()
            it.unregisterListeners()
            it.videoAdapter = null
        }
        playerAdapter = null
        // Under the lock, so a held start never schedules its next look on a stopped sender.
        synchronized(this) { sender.shutdown() }
    }

    /** Sends one event of the current view (a start opens the view). */
    @Synchronized
    fun report(service: String, params: Map<String, String>) {
        val all = LinkedHashMap(viewParams())
        all.putAll(params)
        if (service == "start") {
            // A view announced by fireInit is the one that starts.
            session = session ?: VideoSession(viewIds.nextViewId(), core.coreSession)
            if (!options.isMetadataReady) {
                heldStart = all
                sendHeldStartWhenReady()
                return
            }
        } else {
            heldStart?.let { start ->
                if (!options.isMetadataReady && service != "stop") {
                    heldEvents.add(service to all)
                    return
                }
                heldStart = null
                send("start", LinkedHashMap(start).apply { putAll(viewParams()) })
                sendHeldEvents()
            }
        }
        send(service, all)
    }

    /**
     * Announces the view before the player starts it: opens the view, which the start then joins,
     * and sends "init" with the options set so far.
     */
    @Synchronized
    fun fireInit(params: MutableMap<String, String>) {
        if (session == null) session = VideoSession(viewIds.nextViewId(), core.coreSession)
        val all = LinkedHashMap(viewParams())
        all.putAll(params)
        send("init", all)
    }

    /** Sends the held start once the metadata is there, else looks again in half a second. */
    @Synchronized
    private fun sendHeldStartWhenReady() {
        val start = heldStart ?: return
        if (!options.isMetadataReady) {
            if (!sender.isShutdown) sender.schedule(::sendHeldStartWhenReady, 500, TimeUnit.MILLISECONDS)
            return
        }
        heldStart = null
        send("start", LinkedHashMap(start).apply { putAll(viewParams()) })
        sendHeldEvents()
    }

    private fun sendHeldEvents() {
        heldEvents.forEach { (service, params) -> send(service, params) }
        heldEvents.clear()
    }

    internal fun onViewEnded() {
        session = null
        heldStart = null
        heldEvents.clear()
    }

    private fun send(service: String, params: Map<String, String>) {
        val view = session ?: return
        if (sender.isShutdown) return
        val consumer = if (core.isEnabled) EventConsumer.NQS else EventConsumer.BLACK_HOLE
        sender.execute { core.pushData(consumer, service, HttpMethod.GET, params, view) }
    }

    private fun viewParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        analyticsOptions.userType?.let { params["userType"] = it }
        analyticsOptions.username?.let { params["username"] = it }
        analyticsOptions.contentPackage?.let { params["package"] = it }
        params.putAll(options.toParams())
        return params
    }

    /** Builds the adapter of a video: its options and the player adapter that reports it. */
    class Builder internal constructor(
        private val core: CoreAnalytics,
        private val analyticsOptions: AnalyticsOptions,
    ) {
        private var options = VideoOptions()
        private var playerAdapter: PlayerAdapter<*>? = null

        fun setOptions(options: VideoOptions) = apply { this.options = options }

        fun setPlayerAdapter(playerAdapter: PlayerAdapter<*>?) = apply { this.playerAdapter = playerAdapter }

        fun build(): VideoAdapter = VideoAdapter(core, analyticsOptions, options, playerAdapter)
    }

    private companion object {
        val viewIds = ViewIdProvider()
    }
}
