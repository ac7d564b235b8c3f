/*
 * When invoked, looks the channel up by id through the interactor, passing a ChannelIdCallback for
 * the follow-up step.
 */
package actioneffect

class ChannelLoadAction(
    private val presenter: TvActionEffectHandler,
    private val channelId: String
) : () -> Unit {
    override fun invoke() {
        presenter.interactor.getChannelById(channelId, ChannelIdCallback(presenter, channelId))
    }
}
