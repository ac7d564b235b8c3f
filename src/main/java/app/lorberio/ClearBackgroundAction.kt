/*
 * Clears the background URL to null, for example when the carrier has no backgrounds.
 */
package app.lorberio

class ClearBackgroundAction(private val viewModel: MainSectionViewModel) : () -> Unit{

    override fun invoke() {
        viewModel.mutableBackgroundUrl.value = null
    }
}
