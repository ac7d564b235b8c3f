package app.account3

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Same effect as ShowLoadingConsumer: on subscription it calls setLoading(true) and ignores the
 * Disposable.
 */
class ShowProgressConsumer internal constructor(private val viewModel: UserQuotaViewModel) :
  Consumer<Disposable> {

  override fun accept(it: Disposable) {
    viewModel.setLoading(true)
  }
}
