/*
 * Shows a launch error on the activity and passes the user's response to RecreateOnErrorHandler,
 * which finishes or recreates the activity.
 */
package app.launch

import app.error.ErrorDisplay
import com.milevo.tvapp.view.activity.MainActivityTVup

internal class ErrorHandler(private val activity: MainActivityTVup) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ErrorDisplay.show(activity, error, onAction = RecreateOnErrorHandler(activity))
    }
}
