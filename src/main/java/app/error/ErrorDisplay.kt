/*
 * Maps a throwable to one of three error types and builds the matching message and single button.
 * It then shows them as an ErrorFragment added to the activity's container. Button presses come
 * back through the fragment's resultLiveData. They go to ErrorActionHandler, which removes the
 * fragment and then calls the caller's onRetry or onAction.
 */
package app.error

import androidx.fragment.app.FragmentActivity
import com.milevo.tvapp.R
import com.milevo.tvapp.util.Utils
import viewmodel.observeEvent
import java.io.IOException

object ErrorDisplay {

    /** Shows [error] in [context] with a retry button that runs [actionRouter]. */
    fun show(context: FragmentActivity, error: Throwable, actionRouter: () -> Unit) =
        show(context, error, onRetry = actionRouter)

    fun show(
        activity: FragmentActivity,
        throwable: Throwable,
        containerId: Int = android.R.id.content,
        onAction: ((errorType: ErrorViewConfig.ErrorType) -> Unit)? = null,
        onRetry: (() -> Unit)? = null,
    ) {
        // IOException and any subclass give ConnectionError, the rooted-device exception gives
        // RootedDeviceError, and any other throwable falls through to UnexpectedError.
        val errorType = when (throwable) {
            is IOException -> ErrorViewConfig.ErrorType.ConnectionError
            is Utils.RootedDeviceDetected -> ErrorViewConfig.ErrorType.RootedDeviceError
            else -> ErrorViewConfig.ErrorType.UnexpectedError
        }

        val message = when (errorType) {
            ErrorViewConfig.ErrorType.ConnectionError -> activity.getString(R.string.connection_error)
            ErrorViewConfig.ErrorType.RootedDeviceError -> activity.getString(R.string.rooted_device_error)
            ErrorViewConfig.ErrorType.UnexpectedError -> activity.getString(R.string.unexpected_error)
        }

        // Each type gets exactly one button, labelled retry, close or accept, so a press always
        // delivers a Primary action.
        val primaryAction = when (errorType) {
            ErrorViewConfig.ErrorType.ConnectionError -> ErrorViewConfig.ErrorAction.Primary(activity.getString(R.string.retry))
            ErrorViewConfig.ErrorType.RootedDeviceError -> ErrorViewConfig.ErrorAction.Primary(activity.getString(R.string.close))
            ErrorViewConfig.ErrorType.UnexpectedError -> ErrorViewConfig.ErrorAction.Primary(activity.getString(R.string.accept))
        }

        // secondaryAction is null, so ErrorFragment hides its secondary button and sets no focus
        // link to it.
        val errorViewConfig = ErrorViewConfig(
            message = message,
            errorType = errorType,
            primaryAction = primaryAction,
            secondaryAction = null
        )
        val errorFragment = ErrorFragment.create(errorViewConfig)
        val fragmentManager = activity.supportFragmentManager
        // commit() schedules the add rather than running it at once. containerId defaults to the
        // activity's root content view.
        fragmentManager.beginTransaction()
            .add(containerId, errorFragment)
            .commit()

        // The error fragment is the lifecycle owner here. The handler removes the fragment before
        // calling onRetry or onAction.
        errorFragment.resultLiveData.observeEvent(
            errorFragment,
            ErrorActionHandler(errorFragment, fragmentManager, onRetry, onAction)
        )
    }
}
