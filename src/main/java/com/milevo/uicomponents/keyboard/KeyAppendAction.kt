/*
 * Appends a pressed key's text to the keyboard's typed text, which reports the new text through
 * onTextChanged; an empty key calls onEmptyInput and leaves the text unchanged.
 */
package com.milevo.uicomponents.keyboard

import com.milevo.uicomponents.keyboard.TvUpKeyboard.Companion.readText
import com.milevo.uicomponents.keyboard.TvUpKeyboard.Companion.writeText

class KeyAppendAction (private val listener: TvUpKeyboard.KeyboardListener,
                       private val keyboard: TvUpKeyboard
): (String) -> Unit {

    override fun invoke(key: String) = if (key.isEmpty()) {
        listener.onEmptyInput()
    } else {
        keyboard.writeText(keyboard.readText() + key)
    }
}
