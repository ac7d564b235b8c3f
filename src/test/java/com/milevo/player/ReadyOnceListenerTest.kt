/*
 * Checks that ReadyOnceListener forwards a player's state changes to its delegate but lets only
 * the first Ready through, while every other state still passes.
 */
package com.milevo.player

import app.player.PlayerStateListener
import app.player.PlayerStateListener.PlayerState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadyOnceListenerTest {

    @Test
    fun onlyTheFirstReadyReachesTheDelegate() {
        val seen = mutableListOf<PlayerState>()
        val listener = ReadyOnceListener(object : PlayerStateListener {
            override fun onPlayerStateChanged(state: PlayerState) { seen += state }
        })

        listener.onPlayerStateChanged(PlayerState.Ready)
        listener.onPlayerStateChanged(PlayerState.Ended)
        listener.onPlayerStateChanged(PlayerState.Ready)
        listener.onPlayerStateChanged(PlayerState.Ended)

        // The second Ready is dropped; both Ended states still reach the delegate.
        assertEquals(listOf(PlayerState.Ready, PlayerState.Ended, PlayerState.Ended), seen)
    }
}
