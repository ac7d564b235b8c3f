package callbacks

import com.milevo.tvapp.playback.PlaybackManager

/**
 * Once the remote configuration has been fetched, the default channel is tuned; tuneToDefault does
 * nothing while something is playing or the deadman prompt has triggered. A failed fetch changes
 * nothing.
 */
class ConfigFetchObserver(private val manager: PlaybackManager) : (Boolean) -> Unit {
    override fun invoke(fetched: Boolean) {
        if (fetched) {
            manager.tuneToDefault()
        }
    }
}
