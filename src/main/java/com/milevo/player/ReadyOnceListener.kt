/*
 * Forwards every player state to the delegate except Ready, which passes only the first time; the
 * flag is never reset, so later Ready states from this instance are dropped.
 */
package com.milevo.player

import app.player.PlayerStateListener

class ReadyOnceListener(
  private val delegate: PlayerStateListener
) : PlayerStateListener {

    private var readyReported = false

    override fun onPlayerStateChanged(state: PlayerStateListener.PlayerState) {
        when (state) {
            PlayerStateListener.PlayerState.Ready -> {
                if (!readyReported) {
                    readyReported = true
                    delegate.onPlayerStateChanged(state)
                }
            }
            else -> delegate.onPlayerStateChanged(state)
        }
    }
}
