/*
 * Implements PlaybackControl with no player behind it. Queue edits, prepare, flush and reset do
 * nothing, and pause returns Unit. The queue is empty and the timeline is EmptyTimeline. Calling
 * play, stop or release, or reading isPlaying, throws NullPointerException, so callers must not
 * use those members on this instance.
 */
package playback

import androidx.media3.common.C
import com.milevo.tvapp.playback.Timeline
import app.language.LanguageEntry

/**
 * A [PlaybackControl] with no playback behind it.
 */
public class NullPlaybackControl : PlaybackControl {

  override fun prepare() {
  }

  override fun play() {
    throw NullPointerException()
  }

  override fun pause(): Unit = Unit

  override fun stop() {
    throw NullPointerException()
  }

  override val queue: List<LanguageEntry>
    get() {
      return emptyList()
    }

  override fun clearQueue() {
  }

  override fun addItem(item: LanguageEntry) {
  }

  override fun flush() {
  }

  override fun release() {
    throw NullPointerException()
  }

  override val playbackState: Timeline?
    get() {
      return Timeline.EmptyTimeline
    }

  override fun reset() {
  }

  override fun hasPendingAction(): Boolean {
    return false
  }

  /**
   * Reports C.TIME_UNSET, the Media3 marker for an unknown time, rather than zero.
   */
  override val position: Long
    get() = C.TIME_UNSET
  override val isPlaying: Boolean
    get() {
      throw NullPointerException()
    }
}
