/*
 * Clears the background of the fragment's container and ignores the drawable it gets; the binding
 * must be set when called.
 */
package app.channelconfig

import android.graphics.drawable.Drawable
import androidx.leanback.widget.BrowseFrameLayout

class BackgroundClearer(
        private val fragment: ChannelListConfigurationFragment
) : (Drawable?) -> Unit {

    override fun invoke(drawable: Drawable?) {
        val binding = fragment.binding!!
        (binding.container as BrowseFrameLayout).background = null
    }
}
