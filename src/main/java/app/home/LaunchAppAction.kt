/*
 * A callback that hands the configured app's package name, together with the given context, to the
 * view model's app launcher.
 */
package app.home

import android.content.Context
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity

class LaunchAppAction(
    private val viewModel: HomeViewModel,
    private val context: Context
) : (AppKeyConfigurationEntity) -> Unit {
    override fun invoke(app: AppKeyConfigurationEntity) {
        viewModel.appLauncher.showMessage(context, app.packageName)
    }
}
