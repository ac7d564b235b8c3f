/*
 * Refreshes the channel banner of the given fragment whenever a new channel, or null, is pushed to
 * it. With a channel, it loads the logo, updates the feature icons and sets the title. It hides
 * the bottom controls and then shows the main controls again.
 */
package app.playback.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.android.data.model.Channel

class ChannelHandler(private val fragment: PilotoFragment) : Function1<Channel?, Unit> {
    override fun invoke(it: Channel?) {
        fragment.setControlsHidden(true)
        fragment.binding.pilotoView.channelInfoContainer.visibility = View.VISIBLE
        // Only the device whose build name equals this string gets a visible options button; every
        // other device keeps it invisible while still holding its layout space.
        fragment.optionsButton.visibility = if (Build.DEVICE != "HPA12_8GB") View.INVISIBLE else View.VISIBLE
        if (it == null)
            fragment.setControlsHidden(true)
        else {
            // A channel with no epgCode is loaded from an empty URL, and the transformation set
            // passed is empty.
            fragment.imageLoader.load(
                ImageRequest(
                    source = ImageSource.UrlSource(it.epgCode ?: ""),
                    placeholder = ColorDrawable(Color.TRANSPARENT),
                    transformations = LinkedHashSet<ImageRequest.Size2>().toSet()
                ), fragment.binding.pilotoView.channelLogoC
            )
            // The live flag falls back to false when the event LiveData holds no value yet.
            fragment.binding.pilotoView.channelInfoIconsWrapper.updateIcons(
                it,
                fragment.userProvider.getUser().plan.features,
                fragment.userProvider.getUser().isSubscribed(),
                fragment.pilotoViewModel.eventLiveData.value?.isLive ?: false
            )
            fragment.binding.pilotoView.channelNameTV.text = it.title
            fragment.setBottomControlsHidden(true)
            fragment.setControlsHidden(false)
        }
    }
}
