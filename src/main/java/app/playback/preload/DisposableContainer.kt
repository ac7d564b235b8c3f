/*
 * Contract for collecting Rx disposables and disposing them together later.
 */
package app.playback.preload

import io.reactivex.rxjava3.disposables.Disposable

interface DisposableContainer {

    fun add(vararg disposable: Disposable)
    fun dispose()

}
