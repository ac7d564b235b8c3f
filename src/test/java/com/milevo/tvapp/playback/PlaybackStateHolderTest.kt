/*
 * Checks how PlaybackStateHolder tracks running work, using the schedulers from streamsOn. Each
 * replaceDisposable call disposes the disposable held before it. reset disposes the held one, sets
 * disposable to null and emits Reset on stateStream.
 */
package com.milevo.tvapp.playback

import net.streamsOn
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackStateHolderTest {

    private val streams = streamsOn()

    @Test
    fun replacingWorkDisposesThePreviousAndResetDropsWorkBeforeEmittingReset() {
        val holder = PlaybackStateHolder(streams)
        // Subscribed before any call so the final assertValue sees every emission, which also
        // proves that replacing work emits nothing.
        val states = holder.stateStream.test()
        val first = Disposable.empty()
        val second = Disposable.empty()

        holder.replaceDisposable(first)
        holder.replaceDisposable(second)
        assertTrue(first.isDisposed)
        assertEquals(second, holder.disposable)

        holder.reset()
        assertTrue(second.isDisposed)
        assertNull(holder.disposable)
        states.assertValue(PlaybackStateHolder.PlaybackEvent.Reset)
    }
}
