package zapping

import androidx.fragment.app.Fragment

/**
 * The zapping screen of a channel with zapping disabled. PlaybackFeatures keeps it off (no data
 * carries its switch), so it is never shown: the channel gets the confirmation instead, and this
 * fragment has no view of its own.
 */
class ZappingBlockedFragment : Fragment() {

    companion object {
        fun newInstance(containerId: Int, fromZapping: Boolean) = ZappingBlockedFragment()
    }
}
