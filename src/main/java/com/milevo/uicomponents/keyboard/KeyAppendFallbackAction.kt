/*
 * Handles digit-key presses the same way KeyAppendAction handles letters: a non-empty key appends
 * its text to the typed text, and an empty key calls onEmptyInput instead.
 */
package com.milevo.uicomponents.keyboard

import com.milevo.uicomponents.keyboard.TvUpKeyboard.Companion.readText
import com.milevo.uicomponents.keyboard.TvUpKeyboard.Companion.writeText

class KeyAppendFallbackAction (private val listener: TvUpKeyboard.KeyboardListener,
                               private val keyboard: TvUpKeyboard
): (String) -> Unit {

        override fun invoke(key: String) = if (key.isEmpty()) {
            listener.onEmptyInput()
        } else {
            keyboard.writeText(keyboard.readText() + key)
        }
}
