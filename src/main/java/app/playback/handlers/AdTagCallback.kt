/*
 * Wraps a string callback as a function object that passes each ad tag on unchanged.
 */
package app.playback.handlers

class AdTagCallback(val callback: (String) -> Unit): (String) -> Unit {
    override fun invoke(adTag: String) {
        callback.invoke(adTag)
    }
}
