/*
 * When invoked, has the handler show the subscribe-elsewhere dialog for its stored channel id.
 */
package actioneffect

class ChannelIdCallback(
    private val presenter: TvActionEffectHandler,
    private val channelId: String
) : () -> Unit {
    override fun invoke() {
        presenter.showSubscribeElsewhereDialog(channelId)
    }
}
