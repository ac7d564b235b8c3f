/*
 * Handles a button press on the error screen by removing the error fragment in a new transaction
 * and then calling back the caller. The callback is chosen by the fragment's error type, not by
 * which action was pressed.
 */
package app.error

import androidx.fragment.app.FragmentManager

internal class ErrorActionHandler(
    private val errorFragment: ErrorFragment,
    private val fragmentManager: FragmentManager,
    private val onRetry: (() -> Unit)?,
    private val onAction: ((ErrorViewConfig.ErrorType) -> Unit)?
) : (ErrorViewConfig.ErrorAction) -> Unit {
    override fun invoke(action: ErrorViewConfig.ErrorAction) {
        val errorType = errorFragment.errorViewConfig.errorType
        fragmentManager.beginTransaction()
            .remove(errorFragment)
            .commit()

        when (errorType) {
            // onRetry returns Unit, never null, so onAction runs here only when no onRetry was
            // given.
            ErrorViewConfig.ErrorType.ConnectionError -> onRetry?.invoke() ?: run {
                onAction?.invoke(errorType)
            }
            else -> onAction?.invoke(errorType)
        }
    }

}
