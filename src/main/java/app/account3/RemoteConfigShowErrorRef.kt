/*
 * Error callback passing each received throwable to the remote configuration view model's
 * showError.
 */
package app.account3

import com.milevo.tvapp.view.settings.user.RemoteConfigurationViewModel

class RemoteConfigShowErrorRef(val receiver: RemoteConfigurationViewModel)

    : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            receiver.showError(p1)
        }

}
