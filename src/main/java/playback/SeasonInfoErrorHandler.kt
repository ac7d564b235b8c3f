package playback

/**
 * Logs the errors raised while retrieving the season info.
 *
 * @constructor Creates a [SeasonInfoErrorHandler] instance.
 */
internal class SeasonInfoErrorHandler(
    private val controller: VodPlaybackControl
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Errors are only logged. A null message is printed as "null".
        controller.logger.log2("VodPlaybackControl", "error retrieving season info: " + throwable.message)
    }
}
