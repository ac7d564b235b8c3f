/*
 * Collects disposables and disposes each one in reverse insertion order, leaving the list
 * unchanged.
 */
package app.disposable

import io.reactivex.rxjava3.disposables.Disposable

class DisposableGroup {
    val items: ArrayList<Disposable> = ArrayList()

    fun dispose() {
        for (i in items.lastIndex downTo 0) {
            items[i].dispose()
        }
    }
}
