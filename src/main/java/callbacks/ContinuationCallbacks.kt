package callbacks

import app.playback.seek.Seekable

/**
 * The trickmodes of live playback at the live edge: there is nothing to seek, so every step is
 * ignored, no offset is ever pending and the seeker is always idle.
 */
class ContinuationCallbacks : Seekable {
    override fun getOffsetMs(): Long = 0L

    override fun stepForward() {
    }

    override fun stepBackward() {
    }

    override fun onTick() {
    }

    override fun isIdle(): Boolean = true
}
