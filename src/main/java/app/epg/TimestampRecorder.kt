package app.epg

import kotlin.jvm.internal.Ref

/**
 * Timestamp recorder.
 */
class TimestampRecorder(val timeHolder: Ref.LongRef) :
    wh.c_2<vh.b_2> {

    /**
     * Overwrites the shared ref with wall-clock millis each time accept runs.
     */
    override fun accept(disposable: vh.b_2) {
        timeHolder.element = System.currentTimeMillis()
    }
}
