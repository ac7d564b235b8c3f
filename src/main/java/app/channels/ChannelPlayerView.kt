/*
 * Contract for a channel player view that reports consent and live state, loads its source and
 * controls playback.
 */
package app.channels

import android.app.Activity
import io.reactivex.rxjava3.core.Completable

interface ChannelPlayerView {

  fun getGdprConsent(): String
  fun isLive(): Boolean
  fun getChannelSource(): Completable

  fun attachActivity(activity: Activity)

  fun setControlsVisible(visible: Boolean = false)
  fun stopPlayback()
}
