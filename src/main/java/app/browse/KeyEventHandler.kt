package app.browse

import android.view.KeyEvent

/* Handles long presses and key releases. */
interface KeyEventHandler {

    /**
     * Same shape as the KeyEvent.Callback method of this name.
     */
    fun onKeyLongPress(
        keyCode: Int,
        event: KeyEvent
    ): Boolean

    /**
     * Same shape as the KeyEvent.Callback method of this name.
     */
    fun onKeyUp(
        keyCode: Int,
        event: KeyEvent
    ): Boolean
}
