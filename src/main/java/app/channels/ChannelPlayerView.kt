package app.channels

import android.app.Activity
import app.repository.CacheClearable

interface ChannelPlayerView : CacheClearable {

  val streamUrl: String?
  val isLive: Boolean

  fun attachActivity(activity: Activity)

  /**
   * Defaults to false, so a call with no argument hides the controls.
   */
  fun setControlsVisible(visible: Boolean = false)
  fun stopPlayback()
}
