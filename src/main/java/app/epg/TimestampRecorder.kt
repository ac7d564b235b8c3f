/*
 * Being a Consumer of Disposable, it fits doOnSubscribe. Each accept overwrites the shared LongRef
 * with System.currentTimeMillis().
 */
package app.epg

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.jvm.internal.Ref

/**
 * Timestamp recorder.
 */
class TimestampRecorder(val timeHolder: Ref.LongRef) :
    Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        timeHolder.element = System.currentTimeMillis()
    }
}
