/*
 * Contract for driving skip and speed stepping and reading the pending offset.
 */
package app.playback.seek

interface Seekable {
    fun getOffsetMs(): Long

    fun stepForward()

    fun stepBackward()

    fun onTick()

    fun isIdle(): Boolean
}
