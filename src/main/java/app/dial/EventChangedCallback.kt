/*
 * Reacts to a new current event by showing its details in a child fragment and loading a matching
 * background image into the dial binding. Nothing happens unless both the event and the fragment's
 * current channel are non-null.
 */
package app.dial

import androidx.fragment.app.FragmentTransaction
import app.image.ImageRequest
import app.image.ImageSource
import app.ui.seekbar.PlaceholderDrawable
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R

class EventChangedCallback(private val target: DialFragment) : (Event?) -> Unit {
    override fun invoke(event: Event?) {
        val channel = target.currentChannel
        if (channel != null && event != null) {
            target.currentEvent = event
            val childFragmentManager = target.childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            val companion = DetailsDialFragment.Companion
            val detailsFragment = DetailsDialFragment()
            detailsFragment.event = event
            detailsFragment.channel = channel
            val containerId = R.id.detail_dial_fragment_container
            // replace drops any details fragment already in the container, so only the newest
            // event's details remain.
            transaction.replace(containerId, detailsFragment, null)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.commit()
            // Parental-locked events show the channel poster instead of the event picture
            val parentalControl = event.parentalControl
            // parentalControl is compared with true, so a null flag counts as unlocked.
            val backgroundUrl = if (parentalControl == true) {
                val posterUrl = channel.posterUrl
                posterUrl ?: ""
            } else {
                val pictureUrl = event.pictures.background
                pictureUrl ?: ""
            }
            val imageLoader = target.channelNavigator
            val source = ImageSource.UrlSource(backgroundUrl)
            val previewUrl = channel.posterUrl
            val request = ImageRequest(
                source = source,
                placeholder = PlaceholderDrawable(),
                transformations = linkedSetOf(
                    ImageRequest.Size2.Original
                )
            )

            val binding = target.binding
            // Throws NullPointerException when the binding is gone, so this must only run while
            // the view exists.
            binding!!
            val background = binding.dialBackgroundIV
            val canDownload = target.userCapabilities.canDownload(event)
            // The color filter is cleared only when the event cannot be downloaded; otherwise any
            // filter already set stays on the image.
            if (!canDownload) {
                background.clearColorFilter()
            }
            imageLoader.load(request, background)
        }
    }
}
