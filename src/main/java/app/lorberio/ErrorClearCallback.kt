/*
 * On any error, resets the background URL to null and discards the error.
 */
package app.lorberio

class ErrorClearCallback(private val viewModel: MainSectionViewModel) : (Throwable) -> Unit{

    override fun invoke(it: Throwable) {
        viewModel.mutableBackgroundUrl.value = null
    }
}
