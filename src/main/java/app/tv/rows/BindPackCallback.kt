/*
 * Works as a deferred action: it binds a pack to a header, runs the optional onDone, then reveals
 * the header's content.
 */
package app.tv.rows

import app.channels2.ChannelsPackInfo

class BindPackCallback(
    val header: ChannelPackHeaderView,
    val pack: ChannelsPackInfo,
    val onDone: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        header.bindPack(pack)
        onDone?.invoke()
        header.setContentVisible(true)
    }
}
