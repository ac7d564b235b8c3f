/*
 * Interface with a single method, notifyReady, which takes no arguments and returns nothing.
 */
package app.playback.handlers

interface PlaybackCallback {
    fun notifyReady()
}
