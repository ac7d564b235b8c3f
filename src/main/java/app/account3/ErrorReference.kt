/*
 * Adapts UserQuotaViewModel.showError into a plain (Throwable) -> Unit error callback.
 */
package app.account3

class ErrorReference internal constructor(private val viewModel: UserQuotaViewModel) :
  (Throwable) -> Unit {

  override fun invoke(p1: Throwable) {
    viewModel.showError(p1)
  }
}
