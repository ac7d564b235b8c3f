/*
 * Passes each error on unchanged to the view model's showError.
 */
package app.lorberio

class ErrorDisplayForwarder(private val receiver: ChannelRowsViewModel) : (Throwable) -> Unit {
   override  fun invoke(error: Throwable) {
        receiver.showError(error)
    }
}
