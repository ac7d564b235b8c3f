/*
 * Publishes each received Quota with setValue, so this callback must run on the main thread.
 */
package app.account3

import com.milevo.android.data.model.Quota

class UpdateQuotaFunction internal constructor(private val viewModel: UserQuotaViewModel) :
  (Quota) -> Unit {

  override fun invoke(p1: Quota) {
    viewModel.quotaLiveData.setValue(p1)
  }
}
