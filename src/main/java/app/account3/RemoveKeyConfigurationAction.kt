/*
 * Finds the view model's configuration with keyConfiguration's package name and publishes a copy
 * of keyConfigurations without it, then calls onCompleted. With no match nothing is published, but
 * onCompleted still runs; only the first equal entry is removed.
 */
package app.account3

import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import com.milevo.tvapp.view.settings.user.RemoteConfigurationViewModel

class RemoveKeyConfigurationAction(
    val remoteConfigViewModel: RemoteConfigurationViewModel,
    val onCompleted : (() -> Unit)?,
    val keyConfiguration  : AppKeyConfigurationEntity,
    val keyConfigurations : List<AppKeyConfigurationEntity>,
) : () -> Unit{

    override fun invoke() {
        // Remove from list
        remoteConfigViewModel.getAppKeyConfigurations().firstOrNull {
            it.packageName == keyConfiguration.packageName
        }?.also { entity ->
            keyConfigurations.toMutableList().let {
                it -= entity
                remoteConfigViewModel.appKeyConfigurations.value = it
            }
        }

        onCompleted?.invoke()
    }
}
