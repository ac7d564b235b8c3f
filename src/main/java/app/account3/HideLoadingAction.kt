package app.account3

import io.reactivex.rxjava3.functions.Action

/**
 * Hides the loading bar once the quota request ends, however it ends.
 */
class HideLoadingAction internal constructor(private val viewModel: UserQuotaViewModel) : Action {
  override fun run() {
    viewModel.setLoading(false)
  }
}
