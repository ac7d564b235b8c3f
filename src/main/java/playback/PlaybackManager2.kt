/*
 * Base for managers wrapping one ExoPlayer. A single listener turns player errors and state
 * changes into the abstract hooks, with ready and ended going through stateObserver. It also lists
 * audio and text tracks as language entries and applies a chosen entry as a track selection
 * override. The listener is added at construction and removed in release(), which also releases
 * the player.
 */
package playback

import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import app.language.LanguageEntry
import app.language.LocalizedEntry
import app.language.RegionalEntry
import app.language.UnspecifiedEntry
import app.language.formatLanguageName
import app.player.PlayerStateListener
import com.milevo.player.ReadyOnceListener
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import logging.Logger2
import com.google.common.collect.ImmutableList

abstract class PlaybackManager2(
    protected val player: ExoPlayer,
    logger: Logger2
) : PlaybackControl {
    private val listener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Logs the error code and its name before the stack trace, then hands the error to the
            // subclass.
            logger.log2(
                "PlaybackManager",
                "PlaybackException [${error.errorCode}][${error.errorCodeName}]: ${error.message}",
                Logger2.LogLevel.ERROR
            )

            logger.logThrowable(error)
            this@PlaybackManager2.onError(error)
        }

        // Only READY and ENDED reach stateObserver; other states fall through to the buffering
        // update alone.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                ExoPlayer.STATE_READY -> stateObserver.onPlayerStateChanged(PlayerStateListener.PlayerState.Ready)
                ExoPlayer.STATE_ENDED -> stateObserver.onPlayerStateChanged(PlayerStateListener.PlayerState.Ended)
                else -> {}
            }

            // Called on every state change, so leaving BUFFERING reports false; for example,
            // BUFFERING then READY gives true, then false.
            onBufferingChanged(playbackState == ExoPlayer.STATE_BUFFERING)
        }
    }

    protected val stateObserver = ReadyOnceListener(object : PlayerStateListener {
        override fun onPlayerStateChanged(state: PlayerStateListener.PlayerState) {
            if (state == PlayerStateListener.PlayerState.Ready) {
                this@PlaybackManager2.onReady()
            } else if (state == PlayerStateListener.PlayerState.Ended) {
                this@PlaybackManager2.onEnded()
            }
        }
    })

    init {
        player.addListener(listener)
    }

    protected abstract fun onReady()

    protected abstract fun onEnded()

    protected abstract fun onError(error: PlaybackException)

    protected abstract fun onBufferingChanged(buffering: Boolean)


    override fun release() {
        // Buffering is reported off before the listener is removed, since no later state change
        // will arrive to do it.
        onBufferingChanged(false)
        player.removeListener(listener)
        player.release()
    }

    fun postOnMainThread(block: () -> Unit) {
        // A new Handler is created per call, and the block runs later on the main thread even when
        // called from it.
        Handler(Looper.getMainLooper()).post(block)
    }

    override fun hasPendingAction(): Boolean {
        return player.playbackState == ExoPlayer.STATE_BUFFERING
    }

    override val isPlaying: Boolean get() {
        // True only when playback is requested and the player is ready; a paused ready player or a
        // buffering one gives false.
        return player.playWhenReady && player.playbackState == ExoPlayer.STATE_READY
    }

    override val position: Long get() {
        return player.currentPosition
    }

    /**
     * Rebuilt from the player's current tracks on every read; unsupported groups and any type
     * other than text or audio are dropped.
     */
    override val queue: List<LanguageEntry> get() {
        return player.currentTracks.groups
            .mapNotNull { group ->
                val type = group.mediaTrackGroup.type

                if (!group.isSupported) return@mapNotNull null

                // The language of the group's first format names the entry; a missing language
                // becomes the empty string.
                val lang = group.mediaTrackGroup.getFormat(0).language.orEmpty()
                when (type) {
                    C.TRACK_TYPE_TEXT -> LocalizedEntry(
                        lang,
                        lang.formatLanguageName(),
                        group.mediaTrackGroup,
                        group.isSelected
                    )

                    C.TRACK_TYPE_AUDIO -> RegionalEntry(
                        lang,
                        lang.formatLanguageName(),
                        group.mediaTrackGroup,
                        group.isSelected
                    )

                    else -> null
                }
            }
    }

    override fun addItem(entry: LanguageEntry) {
        if (entry is UnspecifiedEntry) {
            // Replaces the disabled set with just text, which turns subtitles off and re-enables
            // any other disabled type.
            player.setTrackSelectionParameters(
                player.trackSelectionParameters
                    .buildUpon()
                    .setDisabledTrackTypes(setOf(C.TRACK_TYPE_TEXT))
                    .build()
            )
            return
        }

        // An entry without a track group leaves the selection unchanged.
        val trackGroup = entry.content ?: return
        val trackType =
            if (entry is LocalizedEntry) C.TRACK_TYPE_TEXT else C.TRACK_TYPE_AUDIO

        // Clearing this type's overrides first means the new override replaces any earlier one for
        // it; index 0 picks the group's first track.
        val builder = player.trackSelectionParameters.buildUpon()
            .clearOverridesOfType(trackType)
            .addOverride(TrackSelectionOverride(trackGroup, ImmutableList.of(0)))

        if (entry is LocalizedEntry) {
            // Choosing a text entry clears every disabled type, undoing an earlier subtitles-off
            // choice.
            builder.setDisabledTrackTypes(emptySet())
        }

        player.setTrackSelectionParameters(builder.build())
    }

    companion object {
        /**
         * Shared integer-to-string lookup; get returns null for any key not listed.
         */
        internal val errorMessages: Map<Int, String> = mapOf(
            0 to "501",
            3 to "503",
            1 to "504",
            2 to "506",
        )
    }
}
