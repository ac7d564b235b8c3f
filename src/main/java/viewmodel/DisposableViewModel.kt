/*
 * Gathers Rx subscriptions in one CompositeDisposable and disposes them all in onCleared.
 */
package viewmodel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import logging.Logger2

/**
 * Automatically clean resources when the [ViewModel] is destroyed.
 */
abstract class DisposableViewModel(logger: Logger2) : CommonViewModel(logger) {
  private val compositeDisposable = CompositeDisposable()

  /**
   * Once the composite is disposed, any disposable added later is disposed at once.
   */
  fun addDisposable(disposable: Disposable) = disposable.addTo(compositeDisposable)

  public override fun onCleared() = compositeDisposable.dispose()
}
