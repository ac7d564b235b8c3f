package cmp

import androidx.activity.d_2
import app.network.LoadStatus

/**
 * Handles changes of the view model's [LoadStatus].
 *
 * On [LoadStatus.SUCCESS], starts a background task on the view model.
 * On [LoadStatus.ERROR], reports "no update" via the consent callback.
 */
class CmpRefreshHandler(private val controller: CmpController) : (LoadStatus?) -> Unit {
    override fun invoke(status: LoadStatus?) {
        when (status) {
            // Only ERROR reports to the callback. Other statuses, including null, do nothing.
            LoadStatus.SUCCESS -> Thread(d_2(controller.viewModel, 16)).start()
            LoadStatus.ERROR -> controller.consentCallback?.accept(false)
            else -> {}
        }
    }
}
