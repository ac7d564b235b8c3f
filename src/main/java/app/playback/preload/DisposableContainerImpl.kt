/*
 * Collects Rx disposables in one CompositeDisposable and disposes them all in a single call.
 */
package app.playback.preload

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DisposableContainerImpl : DisposableContainer {

    private val disposables = CompositeDisposable()

    override fun add(vararg disposable: Disposable) {
        disposable.forEach { disposables.add(it) }
    }

    override fun dispose() {
        // clear keeps the container reusable for later adds.
        disposables.clear()
    }

}
