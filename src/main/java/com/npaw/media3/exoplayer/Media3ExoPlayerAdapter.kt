/*
 * Bridges a Media3 ExoPlayer to the analytics PlayerAdapter. It turns player and analytics
 * callbacks into start, join, pause, resume, buffer, seek, stop and error events, and answers
 * metric getters such as playhead, bitrate and throughput by reading the player on its application
 * looper. The constructor adds both listeners and creates a polling join timer, and
 * unregisterListeners removes them again. Playback-state changes drive buffering and ready
 * handling, position discontinuities close and reopen views, and a join fires once the playhead
 * moves past where polling first saw it. Per-view counters are cleared after each stop, and while
 * the video adapter flags an ad break, buffer, error, pause and resume events go to the ad adapter
 * instead.
 */
package com.npaw.media3.exoplayer

import android.content.Context
import android.media.MediaCodec
import android.media.MediaDrm
import android.os.Build

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException

import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.core.util.StringUtil
import com.npaw.core.util.Timer
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log

import androidx.media3.common.Timeline
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player

import org.json.JSONObject
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.upstream.BandwidthMeter

import java.util.TimerTask

/**
 * One instance implements both Player.Listener and AnalyticsListener, so the same object receives
 * state, position and error callbacks as well as bandwidth, dropped-frame and format callbacks
 * from one player.
 */
@Suppress("TooManyFunctions", "LargeClass")
open class Media3ExoPlayerAdapter(
    context: Context?,
    player: ExoPlayer
) : PlayerAdapter<ExoPlayer>(player, null), Player.Listener, AnalyticsListener {

    /**
     * Polling timer built by initJoinTimer. fireStart starts it on a new view and non-removal
     * discontinuities restart it; joinAndStopTimer stops it.
     */
    private var joinTimer: Timer? = null
    /**
     * Sum of totalBytesLoaded over every onBandwidthEstimate call; reset() sets it back to zero
     * after each stop.
     */
    private var totalBytesAccumulated: Long = 0L
    /**
     * When set through setBandwidthMeter, its estimate takes priority over bitrateEstimate in the
     * throughput getter.
     */
    private var bandwidthMeter: BandwidthMeter? = null
    /**
     * Latest value passed to onBandwidthEstimate; throughput uses it only when no meter is set and
     * the value is positive.
     */
    private var bitrateEstimate: Long = 0L
    /**
     * Codec strings from the latest input format callbacks; while null, the codec getters fall
     * back to the superclass values.
     */
    private var _videoCodec: String? = null
    private var _audioCodec: String? = null
    /**
     * Media item index saved by fireStart; onPositionDiscontinuity compares the player's current
     * index against it to detect a move to another item.
     */
    private var currentWindowIndex: Int = 0
    /**
     * Playhead seen on the first join-timer tick of a view; null means the next tick records it
     * instead of checking for a join.
     */
    internal var startPlayhead: Double? = null
    /**
     * Last result of the bitrate getter, or null when it found no positive bitrate; reset() clears
     * it.
     */
    private var lastBitrate: Long? = null
    /**
     * When true, every media item transition fires start.
     */
    private var autoPlayOnTransition = false
    /**
     * Running total from onDroppedVideoFrames, returned by droppedFrames until the next reset.
     */
    private var droppedFramesCount: Int = 0
    /**
     * Content position in milliseconds last read by the playhead getter. It is not refreshed while
     * an ad plays, so the getter keeps returning the content position during ads.
     */
    private var lastPosition: Long = 0L

    /**
     * Setting this property to [true] will avoid to close a playback session when the media item is removed from the
     * media queue.
     * */
    private var ignoreMediaItemRemovals = false
    /**
     * When true, onPositionDiscontinuity skips the stop for a single media item removal and then
     * clears the flag.
     */
    private var ignoreNextMediaItemRemoval = false

    init {
        // Adds this adapter to the player and builds the join timer, so callbacks arrive as soon
        // as construction finishes.
        registerListeners()
        // Starts at 0, the same value reset() restores. onDroppedVideoFrames adds to it.
        droppedFramesCount = 0
    }

    fun getIgnoreMediaItemRemovals(): Boolean {
        return ignoreMediaItemRemovals
    }

    /**
     * Turning removal ignoring off also drops any pending one-shot skip.
     */
    fun setIgnoreMediaItemRemovals(value: Boolean) {
        ignoreMediaItemRemovals = value
        if (!value) {
            ignoreNextMediaItemRemoval = value
        }
    }

    /**
     * Closes the view when the player goes idle, unless the idle state follows a reported player
     * error or the caller manages ads. The error skip covers one idle state only, because the flag
     * is cleared on every call.
     */
    open fun stateChangedIdle() {
        if (!skipStateChangedIdle && !isCustomAdManagementEnabled) {
            fireStop()
        }
        skipStateChangedIdle = false
    }

    /**
     * Runs on the player's application looper. With play intended, no ad and no view yet, it
     * starts a view. Otherwise, while an ad plays or a view is already started, it reports a
     * buffer start. Inside a legacy skip window the buffer is swallowed, and the stored related
     * event, if any, is sent once in its place. skipNextBuffer is cleared on every call, so at
     * most one buffer is swallowed per window.
     */
    open fun stateChangedBuffering() {
        TaskUtil.runSyncIn(player?.applicationLooper) {
            if (player?.playWhenReady == true && !isExoPlayerPlayingAd && !flagsState.isStarted) {
                fireStart()
            } else if (isExoPlayerPlayingAd || !isExoPlayerPlayingAd && flagsState.isStarted) {
                if (!skipNextBuffer) {
                    fireBufferBegin()
                } else {
                    lastRelevantEvent?.let {
                        fireEvent(it)
                        lastRelevantEvent = null
                    }
                }
            }

            skipNextBuffer = false
        }
    }

    /**
     * All three are called on every READY state, in this order.
     */
    private fun stateChangedReady() {
        fireJoin()
        fireSeekEnd()
        fireBufferEnd()
    }

    @Suppress("LongMethod")
    private fun initJoinTimer() {
        // Destroys any previous timer, so calling this again never leaves two timers polling.
        joinTimer?.destroy()
        joinTimer = Timer(
            object : Timer.TimerEventListener {

                // Each tick is moved onto the player's application looper before it reads the
                // playhead or the playback state.
                override fun onTimerEvent(time: Long) {
                    TaskUtil.runSyncIn(player?.applicationLooper) {
                        onJoin()
                    }
                }

                // The first tick records the start playhead, and later ticks fire the join once
                // the playhead has moved past it; for example, start 10.0 s and a tick reading
                // 10.02 s joins. When the video adapter reports live, playhead stays at -1.0, so
                // the comparison cannot pass and a READY state is used instead. Ticks during an ad
                // break are ignored.
                private fun onJoin() {
                    if (videoAdapter?.flagsState?.isAdBreakStarted == true) {
                        return
                    }
                    if (startPlayhead == null) {
                        startPlayhead = playhead
                    } else {
                        startPlayhead?.let { start ->
                            playhead?.let { current ->
                                if (current > start) {
                                    joinAndStopTimer()
                                }
                            }
                            if (isLive) {
                                // 3: player is ready
                                if (player?.playbackState == 3) {
                                    joinAndStopTimer()
                                }
                            }
                        }
                    }
                }
            },
            20
        )
    }

    /**
     * Fires the join only for a started view that has not yet joined. The timer stops in both
     * cases, so polling ends after the first join or when there is nothing to join.
     */
    internal fun joinAndStopTimer() {
        if (flags.isStarted.get() && !flags.isJoined.get()) {
            fireJoin()
            com.npaw.analytics.utils.Log.getAnalytics(Log).debug("Detected join time at playhead: $playhead")
            joinTimer?.stop()
        } else {
            joinTimer?.stop()
        }
    }

    /**
     * The playhead of -1 is set here because the fireStop override only fills keys the caller left
     * out. The stop therefore does not read the position of the item the player has already moved
     * to. The whole stop is skipped under custom ad management.
     */
    private fun onDiscontinuityStop() {
        if (!isCustomAdManagementEnabled) {
            // Send stop command after play/discontinuity gets stopped
            val map: MutableMap<String, String> = mutableMapOf()
            map["playhead"] = (-1).toString()

            fireStop(map)
        }
    }

    /**
     * Clears per-view state. It runs at the end of fireStop, after the stop parameters have been
     * read. lastPosition and currentWindowIndex are kept.
     */
    private fun reset() {
        startPlayhead = null
        lastBitrate = null
        droppedFramesCount = 0
        totalBytesAccumulated = 0L
        bitrateEstimate = 0L
        _videoCodec = null
        _audioCodec = null
    }

    /**
     * Being final, subclasses cannot override this call, which runs during construction.
     * Superclass registration runs first, then the player listeners are added, then the join timer
     * is built.
     */
    final override fun registerListeners() {
        super.registerListeners()

        addListenersToPlayer()

        initJoinTimer()
    }

    /**
     * Reverse of registerListeners: the player listeners and the timer are removed before the
     * superclass unregisters.
     */
    override fun unregisterListeners() {
        removeListenersFromPlayer()

        joinTimer?.destroy()
        joinTimer = null

        super.unregisterListeners()
    }

    // region Listener registration
    open fun addListenersToPlayer() {
        // Listeners are added and removed on the player's application looper through
        // TaskUtil.runSyncIn.
        TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.addListener(this@Media3ExoPlayerAdapter)
            player?.addAnalyticsListener(this@Media3ExoPlayerAdapter)
        }
    }

    open fun removeListenersFromPlayer() {
        TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.removeListener(this@Media3ExoPlayerAdapter)
            player?.removeAnalyticsListener(this@Media3ExoPlayerAdapter)
        }
    }
    // endregion

    // region Player listeners
    override fun onPlaybackStateChanged(playbackState: Int) {
        // s only names the state for the debug log. Values 1 to 4 are Media3's Player.STATE_IDLE,
        // STATE_BUFFERING, STATE_READY and STATE_ENDED.
        var s: String

        when (playbackState) {
            1 -> {
                s = "STATE_IDLE"
                stateChangedIdle()
            }
            2 -> {
                s = "STATE_BUFFERING"
                stateChangedBuffering()
            }
            3 -> {
                s = "STATE_READY"
                stateChangedReady()
            }
            4 -> {
                s = "STATE_ENDED"
                // At the end of content the view is stopped unless an ad is playing. With custom
                // ad management and ads still pending, the stop is handed to
                // fireStopAfterAdBreakStop instead.
                if (!isPlayingAd) {
                    if (isCustomAdManagementEnabled && !allAdsCompleted()) {
                        com.npaw.analytics.utils.Log.getAnalytics(Log).verbose(
                            "ad not playing... firing stop after ad break stop"
                        )
                        fireStopAfterAdBreakStop()
                    } else {
                        fireStop()
                    }
                } else {
                    com.npaw.analytics.utils.Log.getAnalytics(Log).verbose("playing ad... ignoring fire stop...")
                }
            }
            else -> {
                s = "UNKNOWN $playbackState"
            }
        }
        com.npaw.analytics.utils.Log.getAnalytics(Log).debug("onPlaybackStateChanged() $s")
    }

    /**
     * Builds a JSON payload from the message and a stack trace cut to 10000 characters, then picks
     * a handler by the cause's type to add cause-specific fields. InvalidResponseCodeException is
     * a subclass of HttpDataSourceException, so it must be matched first or the response code
     * would be lost. Bad response codes and behind-live-window causes go through fireError; the
     * other handlers use fireFatalError.
     */
    override fun onPlayerError(error: PlaybackException) {
        // exceptionName is the cause's class name, or null when the error has no cause. message
        // has the form "NAME (code)", built from the code name and the numeric code.
        val exceptionName = error.cause?.javaClass?.name
        val exceptionType = error.errorCode.toString()
        val message = "${error.errorCodeName} ($exceptionType)"

        val json = JSONObject().apply {
            put(
                "error.message",
                error.message
            )
            put(
                "error.trace",
                error.stackTraceToString().take(10000)
            )
        }

        // If a handler throws, the error is still reported as fatal with the payload, which may
        // already hold fields the handler added before it failed.
        try {
            when (val cause = error.cause) {
                is HttpDataSource.InvalidResponseCodeException -> {
                    invalidResponseCodeException(exceptionName, message, json, cause)
                }
                is HttpDataSource.HttpDataSourceException -> {
                    httpDataSourceException(exceptionName, message, json, cause)
                }
                is UnrecognizedInputFormatException -> {
                    unrecognizedInputFormatException(exceptionName, message, json, cause)
                }
                is BehindLiveWindowException -> {
                    fireError(exceptionName, message, json.toString())
                }
                is MediaCodecRenderer.DecoderInitializationException -> {
                    mediaCodecRendererDecoderInitializationException(exceptionName, message, json, cause)
                }
                is MediaCodecDecoderException -> {
                    mediaCodecDecoderException(exceptionName, message, json, cause)
                }
                is MediaCodec.CryptoException -> {
                    mediaCodecCryptoException(exceptionName, message, json, cause)
                }
                is ExoTimeoutException -> {
                    exoTimeoutException(exceptionName, error.errorCodeName, json, cause)
                }
                else -> {
                    fireFatalError(exceptionName, message, json.toString())
                }
            }
        } catch (e: Exception) {
            fireFatalError(exceptionName, message, json.toString())
        }
        // Marks the IDLE state that follows an error, so stateChangedIdle does not fire a second
        // stop for it.
        skipStateChangedIdle = true

        com.npaw.analytics.utils.Log.getAnalytics(Log).debug("onPlayerError: $error")
    }

    private fun exoTimeoutException(
      exceptionName: String?,
      message: String?,
      json: JSONObject,
      cause: ExoTimeoutException,
    ) {
        // Receives the bare code name, so the message holds the timed-out operation but not the
        // numeric code.
        fireFatalError(
            exceptionName,
            "$message (${cause.timeoutOperation})",
            json.toString()
        )
    }

    private fun mediaCodecCryptoException(
      exceptionName: String?,
      message: String?,
      json: JSONObject,
      cause: MediaCodec.CryptoException
    ) {
        // Looks up the DRM error code in MediaDrmErrorCodes. When no entry matches, the message
        // reads "null (code)".
        val errorCode = MediaDrmErrorCodes
            .values().find { it.errorCode == cause.errorCode }
        val msg = "${errorCode?.name} (${cause.errorCode})"
        // Only for insufficient output protection, a fresh MediaDrm is opened to read the
        // connected HDCP level and add it to the payload.
        if (cause.errorCode == MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
            try {
                val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
                // Before Android P the level is read as a property string and mapped to an
                // HDCPLevelCodes entry. From P on, connectedHdcpLevel returns an Int, with 0 used
                // if that call throws. Both forms are matched below.
                val connectedLevel: Any? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    when (mediaDrm.getPropertyString("hdcpLevel")) {
                        "Disconnected" -> HDCPLevelCodes.HDCP_NO_DIGITAL_OUTPUT
                        "HDCP-1.x" -> HDCPLevelCodes.HDCP_V1
                        "HDCP-2.0" -> HDCPLevelCodes.HDCP_V2
                        "HDCP-2.1" -> HDCPLevelCodes.HDCP_V2_1
                        "HDCP-2.2" -> HDCPLevelCodes.HDCP_V2_2
                        "HDCP-2.3" -> HDCPLevelCodes.HDCP_V2_3
                        "Unprotected" -> HDCPLevelCodes.HDCP_NONE
                        "HDCP-2" -> HDCPLevelCodes.HDCP_V2
                        else -> HDCPLevelCodes.HDCP_LEVEL_UNKNOWN
                    }
                } else {
                    runCatching { mediaDrm.connectedHdcpLevel }.getOrDefault(0)
                }
                val hdcpLevel = connectedLevel ?: HDCPLevelCodes.HDCP_LEVEL_UNKNOWN

                // MediaDrm.close() exists from API 28; earlier releases free the object with
                // release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close()
                } else {
                    mediaDrm.release()
                }

                // An enum from the string path matches itself, and an Int from the newer path
                // matches by level. An Int with no matching level adds nothing to the payload.
                val hdcpCodeEnum = HDCPLevelCodes.values().find {
                    it == hdcpLevel || hdcpLevel is Int && it.level == hdcpLevel
                }
                if (hdcpCodeEnum != null) {
                    json.put(
                        "hdcpLevel",
                        hdcpCodeEnum.name
                    )
                }
            } catch (e: Exception) {
                // the error is reported without the HDCP level
            }
        }

        fireFatalError(
          exceptionName,
          msg,
          json.toString()
        )
    }

    private fun mediaCodecDecoderException(
      exceptionName: String?,
      message: String?,
      json: JSONObject,
      cause: MediaCodecDecoderException
    ) {
        // Codec and diagnostic info are added only when present, so absent values leave no key.
        val decoderName = cause.codecInfo
        decoderName?.let { json.put("codecInfo", it) }
        val ci = cause.diagnosticInfo
        ci?.let { json.put("diagnosticInfo", it) }

        fireFatalError(
            exceptionName,
            message,
            json.toString()
        )
    }

    private fun mediaCodecRendererDecoderInitializationException(
      exceptionName: String?,
      message: String?,
      json: JSONObject,
      cause: MediaCodecRenderer.DecoderInitializationException
    ) {
        // Besides the codec details, records the MIME type and whether a secure decoder was
        // required. JSONObject.put removes the key for a null value, so a null MIME type adds
        // nothing.
        val decoderName = cause.codecInfo
        decoderName?.let { json.put("codecInfo", it) }
        val ci = cause.diagnosticInfo
        ci?.let { json.put("diagnosticInfo", it) }
        json.put("mimeType", cause.mimeType)
        json.put("secureDecoderRequired", cause.secureDecoderRequired)

        fireFatalError(
            exceptionName,
            message,
            json.toString()
        )
    }

    private fun unrecognizedInputFormatException(
      exceptionName: String?,
      message: String?,
      json: JSONObject,
      cause: UnrecognizedInputFormatException
    ) {
        // Adds the source URI before the fatal report.
        json.put("uri", cause.uri)

        fireFatalError(
            exceptionName,
            message,
            json.toString()
        )
    }

    private fun httpDataSourceException(
      exceptionName: String?,
      message: String?,
      json: JSONObject,
      cause: HttpDataSource.HttpDataSourceException
    ) {
        // The payload always carries the request URI. Each of the three types is tagged OPEN, READ
        // or CLOSE and reported as fatal.
        json.put(
            "dataSpec.uri",
            cause.dataSpec.uri
        )
        // 1: open, 2: read, 3: close
        if (cause.type == 1) {
            json.put(
                "HttpDataSourceException.type",
                "OPEN"
            )

            fireFatalError(
                exceptionName,
                message,
                json.toString()
            )
        } else if (cause.type == 2) {
            json.put(
                "HttpDataSourceException.type",
                "READ"
            )

            fireFatalError(
                exceptionName,
                message,
                json.toString()
            )
        } else if (cause.type == 3) {
            json.put(
                "HttpDataSourceException.type",
                "CLOSE"
            )

            fireFatalError(
                exceptionName,
                message,
                json.toString()
            )
        }
    }

    private fun invalidResponseCodeException(
      exceptionName: String?,
      message: String?,
      json: JSONObject,
      cause: HttpDataSource.InvalidResponseCodeException
    ) {
        // Adds the URI, the response code and the server's message when present. This cause goes
        // through fireError, whereas the other HTTP handler uses fireFatalError.
        json.put(
            "dataSpec.uri",
            cause.dataSpec.uri
        )
        cause.responseMessage?.let { json.put("responseMessage", it) }
        json.put("responseCode", cause.responseCode)

        fireError(
            exceptionName,
            message,
            json.toString()
        )
    }

    // endregion
    // region PlayerAdapter overrides
    override val playerName: String
        get() = "Media3ExoPlayer"

    /**
     * Reads MediaLibraryInfo.VERSION by reflection, so the value comes from the library on the
     * runtime classpath rather than a constant inlined at compile time. Any Throwable falls back
     * to a fixed default.
     */
    override val playerVersion: String
        get() {
            val version: String = try {
                MediaLibraryInfo::class.java.getField("VERSION").get(null) as String
            } catch (e: Throwable) {
                "1.0.0"
            }

            return "Media3ExoPlayer-$version"
        }

    /**
     * Live content always reports -1.0. Otherwise the position is read on the looper unless an ad
     * plays, so during ads the last content position is returned; for example, 12500 ms gives
     * 12.5.
     */
    override val playhead: Double?
        get() {
            return if (videoAdapter?.isLive() == true) {
                -1.0
            } else {
                TaskUtil.runSyncIn(player?.applicationLooper) {
                    if (!isExoPlayerPlayingAd) {
                        player?.let {
                            lastPosition = it.currentPosition
                        }
                    }
                }

                lastPosition / 1000.0
            }
        }

    override val duration: Double?
        get() {
            // Reads the duration in milliseconds on the looper. A missing player or an unset
            // duration defers to super.duration; otherwise, for example, 90000 ms gives 90.0.
            val durationMilis = player?.let {
                TaskUtil.runSyncIn(it.applicationLooper) {
                    it.duration
                }
            }

            // -9223372036854775807 marks an unset duration
            return if (durationMilis == null || durationMilis == -9223372036854775807L) {
                super.duration
            } else {
                durationMilis / 1000.0
            }
        }

    override val bitrate: Long
        get() {
            // Takes the video format's bitrate, and only when there is no video format does
            // audio-only content fall back to the audio format. Values at or below zero, such as
            // Format.NO_VALUE, become null, and null is returned as -1. For example, audio-only
            // content with a 128000 audio bitrate gives 128000.
            val videoFormat = TaskUtil.runSyncIn(player?.applicationLooper) {
                player?.videoFormat
            }

            var bitrate = if (videoFormat != null) {
                videoFormat.bitrate.toLong()
            } else {
                isOnlyAudio().takeIf { it }?.let {
                    TaskUtil.runSyncIn(player?.applicationLooper) {
                        player?.audioFormat?.bitrate?.toLong()
                    }
                }
            }

            if (bitrate != null && bitrate <= 0) {
                bitrate = null
            }

            lastBitrate = bitrate

            return bitrate ?: -1L
        }

    override val playRate: Double?
        get() = if (flags.isPaused.get()) {
            0.0
        } else {
            TaskUtil.runSyncIn(player?.applicationLooper) {
                player?.playbackParameters?.speed?.toDouble() ?: 1.0
            }
        }

    override val framesPerSecond: Double?
        get() = player?.let {
            TaskUtil.runSyncIn(it.applicationLooper) {
                it.videoFormat?.frameRate?.toDouble()
            }
        }

    override val droppedFrames: Int?
        get() = droppedFramesCount

    override val isLive: Boolean
        get() {
            // False when there is no player.
            val isLive = player?.let {
                TaskUtil.runSyncIn(it.applicationLooper) {
                    it.isCurrentMediaItemLive
                }
            }
            return isLive ?: false
        }

    override val resource: String?
        get() = player?.let {
            TaskUtil.runSyncIn(it.applicationLooper) {
                it.currentMediaItem?.localConfiguration?.uri?.toString()
            }
        }

    /**
     * For example, with no meter set and a last estimate of 0, the getter returns -1.
     */
    override val throughput: Long?
        get() = if (bandwidthMeter != null) {
            bandwidthMeter?.bitrateEstimate
        } else {
            if (bitrateEstimate > 0) {
                bitrateEstimate
            } else {
                -1L
            }
        }

    /**
     * Null without a video format; otherwise StringUtil.rendition builds the value from width,
     * height and bitrate.
     */
    override val rendition: String?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.videoFormat?.let { StringUtil.rendition(it.width, it.height, it.bitrate) }
        }

    override val title: String?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.currentMediaItem?.mediaMetadata?.title?.toString()
        }

    /**
     * Ads reuse the content resource, which is the URI of the current media item.
     */
    override val adResource: String?
        get() = resource

    /**
     * Only while the video adapter reports live, the player's current live offset is returned;
     * otherwise the value is null.
     */
    override val latency: Double?
        get() = player?.takeIf { videoAdapter?.isLive() == true }?.let {
            TaskUtil.runSyncIn(it.applicationLooper) {
                it.currentLiveOffset.toDouble()
            }
        }

    override val adapterVersion: String
        get() = "7.2.37"

    override val audioCodec: String?
        get() = _audioCodec ?: super.audioCodec

    override val videoCodec: String?
        get() = _videoCodec ?: super.videoCodec

    // endregion

    // region Utils
    open fun getCurrentWindowIndex(): Int? = TaskUtil.runSyncIn(player?.applicationLooper) {
        // Null when there is no player.
        player?.currentMediaItemIndex
    }

    /**
     * True at once when the superclass already flags an ad; otherwise the player is asked on its
     * looper, giving false without a player.
     */
    open val isExoPlayerPlayingAd: Boolean
        get() {
            if (isPlayingAd) return true

            val playingAd = TaskUtil.runSyncIn(player?.applicationLooper) {
                player?.isPlayingAd
            }

            return playingAd ?: false
        }

    /**
     * Scans every format of every track group. A MIME type containing "video" marks video;
     * otherwise one containing "audio" marks audio. Returns true only when audio was seen and
     * video was not. For example, only "audio/mp4a-latm" gives true, and adding "video/avc" gives
     * false. No player or no track groups gives false.
     */
    fun isOnlyAudio(): Boolean {
        val isOnlyAudio =
            TaskUtil.runSyncIn(player?.applicationLooper) {
                var ret = false

                val trackGroups = player?.currentTrackGroups
                trackGroups?.let { unsafeTrackGroups ->
                    var hasVideo = false
                    var hasAudio = false

                    for (i in 0 until unsafeTrackGroups.length) {
                        val trackGroup = unsafeTrackGroups.get(i)
                        for (j in 0 until trackGroup.length) {
                            val format = trackGroup.getFormat(j)
                            if (format.sampleMimeType != null && format.sampleMimeType!!.contains("video")) {
                                hasVideo = true
                            } else if (format.sampleMimeType != null && format.sampleMimeType!!.contains("audio")) {
                                hasAudio = true
                            }
                        }
                    }

                    ret = (hasAudio && !hasVideo)
                }

                ret
            }

        return isOnlyAudio ?: false
    }
    //endregion

    // region Media3 listeners
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // While autoPlayOnTransition is on, each item change opens a view.
        if (autoPlayOnTransition) {
            fireStart()
        }
    }

    fun getAutoPlayOnTransition(): Boolean {
        return autoPlayOnTransition
    }

    fun setAutoPlayOnTransition(autoPlayOnTransition: Boolean) {
        this.autoPlayOnTransition = autoPlayOnTransition
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Outside ads and ad breaks, play intent fires start and then resume, and pause intent
        // fires pause. Changes during ads are only logged.
        if (!isExoPlayerPlayingAd && videoAdapter?.flagsState?.isAdBreakStarted != true) {
            if (playWhenReady) {
                fireStart()
                fireResume()
            } else {
                firePause()
            }
        }

        com.npaw.analytics.utils.Log.getAnalytics(Log).debug(
            "onPlayWhenReadyChanged: playWhenReady - $playWhenReady, reason - $reason"
        )
    }

    /**
     * Set by onPlayerError and cleared by stateChangedIdle after one idle state.
     */
    private var skipStateChangedIdle = false

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Detects an item change by comparing the player's index with the one saved at the last
        // fireStart. A null index also counts as a change and closes the view.
        val windowIndex = getCurrentWindowIndex()
        if (windowIndex == null || windowIndex != currentWindowIndex) {
            onDiscontinuityStop()
        }
        // 4: media item removed
        if (reason == 4 && !ignoreMediaItemRemovals) {
            // A pending one-shot skip consumes this removal instead of stopping the view.
            if (!ignoreNextMediaItemRemoval) {
                onDiscontinuityStop()
            } else {
                ignoreNextMediaItemRemoval = false
            }
        }
        // 1: seek
        if (reason == 1) {
            fireSeekBegin()
        }
        // 0: automatic transition
        if (reason == 0 &&
            videoAdapter?.flagsState?.isAdBreakStarted == true
        ) {
            // An automatic transition inside an ad break opens a legacy skip window, so the buffer
            // caused by the switch is not reported.
            skipBufferDueToDiscontinuity()
        }

        // Any discontinuity other than a removal, outside ads, opens a view and restarts join
        // detection from scratch; fireStart also saves the new item index. This runs after the
        // stops above, so on an item change the old view closes before the new one starts.
        if (reason != 4 && !isExoPlayerPlayingAd) {
            fireStart()
            startPlayhead = null
            joinTimer?.start()
        }

        com.npaw.analytics.utils.Log.getAnalytics(Log).debug(
            "onPositionDiscontinuity(): reason - $reason"
        )
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    /**
     * After the join, enabling the audio renderer opens a legacy skip window, so the buffer it
     * triggers is not reported.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        // 1007: audio renderer enabled
        if (events.contains(AnalyticsListener.EVENT_AUDIO_ENABLED) && flagsState.isJoined) {
            com.npaw.analytics.utils.Log.getAnalytics(Log).debug("onEvents: EVENT_AUDIO_ENABLED")
            skipBufferDueToAudio()
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    /**
     * Bytes add up across calls, while the estimate is replaced on each call.
     */
    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        this.totalBytesAccumulated += totalBytesLoaded
        this.bitrateEstimate = bitrateEstimate
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        this.droppedFramesCount += droppedFrames
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // format.codecs may be null, in which case videoCodec falls back to the superclass value.
        _videoCodec = format.codecs
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        _audioCodec = format.codecs
    }

    /**
     * Skips the next buffer caused by an audio renderer being enabled
     */
    private fun skipBufferDueToAudio() {
        // Does nothing unless enableLegacyBufferBehaviour was called. When related events are
        // enabled, stateChangedBuffering sends the name stored here in place of the swallowed
        // buffer.
        if (!legacyBufferBehaviour) return

        legacySkipNextBufferInsideTimePeriod()
        if (fireRelatedEventBufferBehaviour) {
            lastRelevantEvent = "skipBufferDueToAudio"
        }
    }

    /**
     * Skips the next buffer caused by a discontinuity event
     */
    private fun skipBufferDueToDiscontinuity() {
        // Same skip window as the audio case, tagged with its own event name.
        if (!legacyBufferBehaviour) return

        legacySkipNextBufferInsideTimePeriod()
        if (fireRelatedEventBufferBehaviour) {
            lastRelevantEvent = "skipBufferDueToDiscontinuity"
        }
    }

    //endregion

    // Overrides that route events to the ad adapter during ad breaks

    override fun fireBufferBegin(isConvertFromSeek: Boolean?, params: MutableMap<String, String>?) {
        com.npaw.analytics.utils.Log.getAnalytics(Log).verbose(
            "[$adapterId - media3] fireBufferBegin: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}, " +
                "convertFromSeek - $isConvertFromSeek"
        )

        // During an ad break the buffer start goes to the ad adapter instead of the content view.
        if (videoAdapter?.flagsState?.isAdBreakStarted != true) {
            super.fireBufferBegin(isConvertFromSeek, params)
        } else {
            videoAdapter?.adAdapter?.fireBufferBegin(isConvertFromSeek, params)
        }
    }

    override fun fireBufferEnd(params: MutableMap<String, String>?) {
        com.npaw.analytics.utils.Log.getAnalytics(Log).verbose(
            "[$adapterId - media3] fireBufferEnd: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}"
        )

        // Goes to the ad adapter only during an ad break with no content buffer open; a content
        // buffer that began before the break is closed on this adapter.
        if (videoAdapter?.flagsState?.isAdBreakStarted == true && !flagsState.isBuffering) {
            videoAdapter?.adAdapter?.fireBufferEnd(params)
        } else {
            super.fireBufferEnd(params)
        }
    }

    override fun fireStop(params: MutableMap<String, String>?) {
        com.npaw.analytics.utils.Log.getAnalytics(Log).verbose(
            "[$adapterId - media3] fireStop"
        )

        // Fills totalBytes, playhead and bitrate only when the caller left them out, so the -1
        // playhead from onDiscontinuityStop is kept. For example, fireStop(null) gets all three
        // from the getters, with bitrate -1 when none is known.
        val updatedParams = params ?: mutableMapOf()

        if (updatedParams["totalBytes"] == null) {
            val bytes = totalBytes
            bytes?.let { updatedParams["totalBytes"] = it.toString() }
        }

        if (updatedParams["playhead"] == null) {
            val playhead = playhead
            playhead?.let { updatedParams["playhead"] = it.toString() }
        }

        if (updatedParams["bitrate"] == null) {
            updatedParams["bitrate"] = bitrate.toString()
        }

        super.fireStop(updatedParams)

        // reset runs after super.fireStop, so the stop is sent with this view's values before they
        // are cleared.
        reset()
    }

    override fun fireStart(params: MutableMap<String, String>?) {
        com.npaw.analytics.utils.Log.getAnalytics(Log).verbose(
            "[$adapterId - media3] fireStart"
        )

        // Saves the item index for the discontinuity check.
        getCurrentWindowIndex()?.let {
            currentWindowIndex = it
        }

        // The join timer starts only for a view that has not started yet; repeated starts within a
        // view leave polling as it is.
        if (!flagsState.isStarted) {
            joinTimer?.start()
        }

        super.fireStart(params)
    }

    override fun fireError(params: MutableMap<String, String>?) {
        com.npaw.analytics.utils.Log.getAnalytics(Log).verbose(
            "[$adapterId - media3] fireError: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}"
        )

        // During an ad break the error is sent to the ad adapter instead of the content view.
        if (videoAdapter?.flagsState?.isAdBreakStarted != true) {
            super.fireError(params)
        } else {
            videoAdapter?.adAdapter?.fireError(params)
        }
    }

    override fun fireError(code: String?, msg: String?, errorMetadata: String?, exception: Exception?) {
        com.npaw.analytics.utils.Log.getAnalytics(Log).verbose(
            "[$adapterId - media3] fireError: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}, " +
                "code: $code, msg: $msg"
        )

        if (videoAdapter?.flagsState?.isAdBreakStarted != true) {
            super.fireError(code, msg, errorMetadata, exception)
        } else {
            videoAdapter?.adAdapter?.fireError(code, msg, errorMetadata, exception)
        }
    }

    override fun firePause(params: MutableMap<String, String>?) {
        // The ad adapter gets the pause only when content is already paused during an ad break;
        // otherwise this adapter handles it.
        if (flags.isPaused.get() && videoAdapter?.flagsState?.isAdBreakStarted == true) {
            videoAdapter?.adAdapter?.firePause(params)
        } else {
            super.firePause(params)
        }
    }

    override fun fireResume(params: MutableMap<String, String>?) {
        // A resume goes to the ad adapter only while an ad break is running and the ad is paused.
        if (videoAdapter?.flagsState?.isAdBreakStarted == true &&
            videoAdapter?.adAdapter?.flagsState?.isPaused == true
        ) {
            videoAdapter?.adAdapter?.fireResume(params)
        } else {
            super.fireResume(params)
        }
    }

    fun getBandwidthMeter(): BandwidthMeter? {
        return bandwidthMeter
    }

    fun setBandwidthMeter(bandwidthMeter: BandwidthMeter?) {
        this.bandwidthMeter = bandwidthMeter
    }

    fun setLastPosition(value: Long) {
        lastPosition = value
    }

    fun getLastPosition(): Long {
        return lastPosition
    }

    fun getBitrateEstimate() = bitrateEstimate

    fun getTotalBytesAccumulated() = totalBytesAccumulated

    override fun fireStopAfterAdBreakStop() {
        super.fireStopAfterAdBreakStop()
    }

    /**
     * Only the cached content position is cleared; the next playhead read outside an ad refreshes
     * it from the player.
     */
    override fun resetPlayhead() {
        lastPosition = 0L
    }

    private var fireRelatedEventBufferBehaviour = false

    /**
     * Turns on legacy buffer skipping, and no method here turns it off again. Passing true also
     * stores the name of the event behind each skip.
     */
    fun enableLegacyBufferBehaviour(fireRelatedEventBufferBehaviour: Boolean = false) {
        this.legacyBufferBehaviour = true
        this.fireRelatedEventBufferBehaviour = fireRelatedEventBufferBehaviour
    }

    private var legacyBufferBehaviour = false
    private var skipNextBuffer = false
    private var skipNextBufferTimer: java.util.Timer? = null
    private var lastRelevantEvent: String? = null
    /**
     * When called, a buffer starting within the given time period (in milliseconds) is not reported
     */
    fun legacySkipNextBufferInsideTimePeriod(time: Long = 1000) {
        // Does nothing unless legacy behaviour is on. A previous window is cancelled, so each call
        // runs the window from that call. For example, calls at 0 ms and 600 ms with the default
        // keep the flag set until 1600 ms, unless a buffer consumes it first.
        if (!legacyBufferBehaviour) return

        skipNextBufferTimer?.cancel()
        skipNextBufferTimer = null
        skipNextBuffer = true

        com.npaw.analytics.utils.Log.getAnalytics(Log).debug("Skip Next Buffer inside TimePeriod: $time")

        // A non-daemon timer whose task runs on its own thread and clears the flag and the related
        // event when the window ends.
        val timer = java.util.Timer("skipNextBufferPeriodTask", false)
        skipNextBufferTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                skipNextBuffer = false
                lastRelevantEvent = null
                skipNextBufferTimer?.cancel()
            }
        }, time)
    }
}
