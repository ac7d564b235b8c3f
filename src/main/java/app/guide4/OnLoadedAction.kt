package app.guide4

import io.reactivex.rxjava3.functions.Action

/**
 * Runs when the first page has loaded or failed: hides the progress bar, then runs the caller's
 * onLoaded, if any.
 */
internal class OnLoadedAction(
    private val viewModel: StartSectionViewModel,
    private val onLoaded: (() -> Unit)?
) : Action {

    override fun run() {
        viewModel.setLoading(false)
        onLoaded?.invoke()
    }
}
