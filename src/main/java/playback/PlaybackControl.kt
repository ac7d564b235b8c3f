/*
 * Declares the contract that playback controllers share: transport commands, a queue of
 * LanguageEntry items, and queries for the timeline, position, playing state and pending-action
 * state.
 */
package playback

import com.milevo.tvapp.playback.Timeline
import app.language.LanguageEntry

public interface PlaybackControl {
  public fun prepare()

  public fun play()

  public fun pause()

  public fun stop()

  public val queue: List<LanguageEntry>

  public fun clearQueue()

  public fun addItem(language: LanguageEntry)

  public fun flush()

  public fun release()

  public val playbackState: Timeline?
  public fun reset()

  public fun hasPendingAction(): Boolean
  public val position: Long
  public val isPlaying: Boolean
}
