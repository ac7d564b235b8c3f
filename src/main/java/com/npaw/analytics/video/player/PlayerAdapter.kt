package com.npaw.analytics.video.player

import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.VideoAdapter
import com.npaw.shared.extensions.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The base of a player adapter: the state of one view (started, joined, paused, buffering,
 * seeking) and the events that move it. Each event that changes the state is reported through the
 * [VideoAdapter] the adapter is attached to, with the player's current values; an adapter that is
 * not attached keeps its state and reports nothing.
 */
abstract class PlayerAdapter<T>(
    player: T?,
    var videoAdapter: VideoAdapter?,
) {
    var player: T? = player

    val adapterId: String = "adapter-${nextId.incrementAndGet()}"

    /** The live flags of the current view. */
    val flags = Flags()

    /** A snapshot of [flags]. */
    val flagsState: FlagsState
        get() = FlagsState(
            isStarted = flags.isStarted.get(),
            isJoined = flags.isJoined.get(),
            isPaused = flags.isPaused.get(),
            isBuffering = flags.isBuffering.get(),
            isSeeking = flags.isSeeking.get(),
            isAdBreakStarted = false,
        )

    private var startTime = 0L
    private var pauseTime = 0L
    private var bufferTime = 0L
    private var seekTime = 0L

    open val playerName: String? get() = null
    open val playerVersion: String? get() = null
    open val adapterVersion: String? get() = null
    open val playhead: Double? get() = null
    /** By default the duration set in the view's options. */
    open val duration: Double? get() = videoAdapter?.options?.contentDuration
    open val bitrate: Long get() = -1L
    open val playRate: Double? get() = 1.0
    open val framesPerSecond: Double? get() = null
    open val droppedFrames: Int? get() = null
    open val isLive: Boolean get() = false
    open val resource: String? get() = null
    open val throughput: Long? get() = null
    open val rendition: String? get() = null
    open val title: String? get() = null
    open val adResource: String? get() = null
    open val latency: Double? get() = null
    open val audioCodec: String? get() = null
    open val videoCodec: String? get() = null
    open val totalBytes: Long? get() = null

    /** This adapter plays content; an ad adapter answers true. */
    open val isPlayingAd: Boolean get() = false

    /** Ads are not handled by the app itself here, so content events are never held for them. */
    open val isCustomAdManagementEnabled: Boolean get() = false

    open fun allAdsCompleted(): Boolean = true

    open fun registerListeners() {}

    open fun unregisterListeners() {}

    open fun resetPlayhead() {}

    open fun fireStart(params: MutableMap<String, String>? = null) {
        if (flags.isStarted.compareAndSet(false, true)) {
            startTime = now()
            report("start", params)
        }
    }

    open fun fireJoin(params: MutableMap<String, String>? = null) {
        if (flags.isStarted.get() && flags.isJoined.compareAndSet(false, true)) {
            report("joinTime", params, "joinDuration" to now() - startTime)
        }
    }

    open fun firePause(params: MutableMap<String, String>? = null) {
        if (flags.isJoined.get() && flags.isPaused.compareAndSet(false, true)) {
            pauseTime = now()
            report("pause", params)
        }
    }

    open fun fireResume(params: MutableMap<String, String>? = null) {
        if (flags.isJoined.get() && flags.isPaused.compareAndSet(true, false)) {
            report("resume", params, "pauseDuration" to now() - pauseTime)
        }
    }

    /**
     * A buffer that begins during a seek is part of the seek; isConvertFromSeek turns a seek that
     * is going on into a buffer instead.
     */
    open fun fireBufferBegin(isConvertFromSeek: Boolean? = null, params: MutableMap<String, String>? = null) {
        if (!flags.isJoined.get()) return
        if (flags.isSeeking.get()) {
            if (isConvertFromSeek != true) return
            flags.isSeeking.set(false)
        }
        if (flags.isBuffering.compareAndSet(false, true)) {
            bufferTime = now()
        }
    }

    open fun fireBufferEnd(params: MutableMap<String, String>? = null) {
        if (flags.isJoined.get() && flags.isBuffering.compareAndSet(true, false)) {
            report("bufferUnderrun", params, "bufferDuration" to now() - bufferTime)
        }
    }

    open fun fireSeekBegin(params: MutableMap<String, String>? = null) {
        if (flags.isJoined.get() && !flags.isBuffering.get() && flags.isSeeking.compareAndSet(false, true)) {
            seekTime = now()
        }
    }

    open fun fireSeekEnd(params: MutableMap<String, String>? = null) {
        if (flags.isJoined.get() && flags.isSeeking.compareAndSet(true, false)) {
            report("seek", params, "seekDuration" to now() - seekTime)
        }
    }

    /** Ends the view: a view that never started sends nothing. */
    open fun fireStop(params: MutableMap<String, String>? = null) {
        if (flags.isStarted.get()) {
            report("stop", params)
            flags.reset()
            videoAdapter?.onViewEnded()
        }
    }

    /** There is no ad break to wait for, so the view stops now. */
    open fun fireStopAfterAdBreakStop() {
        fireStop()
    }

    open fun fireError(params: MutableMap<String, String>? = null) {
        report("error", params)
    }

    open fun fireError(code: String?, msg: String?, errorMetadata: String?, exception: Exception? = null) {
        fireError(errorParams(code, msg, errorMetadata, exception))
    }

    /** A fatal error ends the view after it is reported. */
    open fun fireFatalError(code: String?, msg: String?, errorMetadata: String?, exception: Exception? = null) {
        fireError(errorParams(code, msg, errorMetadata, exception).apply { put("isFatal", "true") })
        fireStop()
    }

    /** A named event of the view, such as a skipped buffer. */
    open fun fireEvent(eventName: String) {
        report("videoEvent", mutableMapOf("name" to eventName))
    }

    /** The player's values that go with every request of the view. */
    open fun playerParams(): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        fun put(key: String, value: Any?) {
            if (value != null && value.toString().isNotEmpty()) params[key] = value.toString()
        }
        put("player", playerName)
        put("playerVersion", playerVersion)
        put("adapterVersion", adapterVersion)
        put("playhead", playhead)
        put("mediaDuration", duration)
        bitrate.takeIf { it > 0 }?.let { put("bitrate", it) }
        put("playrate", playRate)
        put("fps", framesPerSecond)
        put("droppedFrames", droppedFrames)
        put("mediaResource", resource)
        put("throughput", throughput?.takeIf { it > 0 })
        put("rendition", rendition)
        put("latency", latency)
        put("audioCodec", audioCodec)
        put("videoCodec", videoCodec)
        return params
    }

    private fun errorParams(code: String?, msg: String?, errorMetadata: String?, exception: Exception?) =
        mutableMapOf<String, String>().apply {
            code?.let { put("errorCode", it) }
            (msg ?: exception?.message)?.let { put("errorMsg", it) }
            errorMetadata?.let { put("errorMetadata", it) }
        }

    private fun report(service: String, params: MutableMap<String, String>?, vararg extra: Pair<String, Long>) {
        val all = playerParams()
        extra.forEach { (key, value) -> all[key] = value.toString() }
        params?.let { all.putAll(it) }
        Log.analytics.debug("[$adapterId] $service $all")
        videoAdapter?.report(service, all)
    }

    private fun now() = System.currentTimeMillis()

    class Flags {
        val isStarted = AtomicBoolean(false)
        val isJoined = AtomicBoolean(false)
        val isPaused = AtomicBoolean(false)
        val isBuffering = AtomicBoolean(false)
        val isSeeking = AtomicBoolean(false)

        fun reset() {
            listOf(isStarted, isJoined, isPaused, isBuffering, isSeeking).forEach { it.set(false) }
        }
    }

    data class FlagsState(
        val isStarted: Boolean,
        val isJoined: Boolean,
        val isPaused: Boolean,
        val isBuffering: Boolean,
        val isSeeking: Boolean,
        val isAdBreakStarted: Boolean,
    )

    private companion object {
        val nextId = AtomicInteger()
    }
}
