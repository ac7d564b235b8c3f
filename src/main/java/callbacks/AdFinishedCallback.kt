package callbacks

/**
 * The ad manager has loaded the ad URL of the channel: playback goes on with it (null when the
 * channel has no ad to show).
 */
class AdFinishedCallback(private val onSuccess: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(adUrl: String?) {
        onSuccess(adUrl)
    }
}
