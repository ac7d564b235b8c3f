/*
 * Treats every load error like an empty channel: the error is not inspected and the fragment's
 * empty error is shown.
 */
package app.lorberio

import com.milevo.tvapp.view.home.calvibex.channel.ChannelRowsFragment

class ChannelRowsErrorHandler(private val fragment: ChannelRowsFragment) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.showEmptyError()
    }
}
