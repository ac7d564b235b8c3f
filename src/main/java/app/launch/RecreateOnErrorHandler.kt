/*
 * Chooses the action after an error screen: a RootedDeviceError finishes the activity, and every
 * other error type recreates it.
 */
package app.launch

import app.error.ErrorViewConfig
import com.milevo.tvapp.view.activity.MainActivityTVup

internal class RecreateOnErrorHandler(private val activity: MainActivityTVup) : (ErrorViewConfig.ErrorType) -> Unit {
    override fun invoke(errorType: ErrorViewConfig.ErrorType) {
        if (errorType == ErrorViewConfig.ErrorType.RootedDeviceError) {
            activity.finish()
        } else {
            activity.recreate()
        }
    }
}
