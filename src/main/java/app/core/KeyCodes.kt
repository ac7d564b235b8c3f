/*
 * Holds sets and maps of Android key codes that input handlers can test against: D-pad and channel
 * navigation, digit keys mapped to their values, media keys, color and function keys, and their
 * labels.
 */
package app.core

import android.view.KeyEvent

object KeyCodes {
    /**
     * Back and the channel up and down keys count as navigation keys alongside the D-pad.
     */
    val dpadKeys = setOf(
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_BACK,
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_CHANNEL_DOWN,
        KeyEvent.KEYCODE_CHANNEL_UP,
    )

    /**
     * Maps each digit key to its numeric value; for example KEYCODE_7 gives 7, and any other key
     * gives null from get().
     */
    val keyRemap = mapOf(
        KeyEvent.KEYCODE_0 to 0,
        KeyEvent.KEYCODE_1 to 1,
        KeyEvent.KEYCODE_2 to 2,
        KeyEvent.KEYCODE_3 to 3,
        KeyEvent.KEYCODE_4 to 4,
        KeyEvent.KEYCODE_5 to 5,
        KeyEvent.KEYCODE_6 to 6,
        KeyEvent.KEYCODE_7 to 7,
        KeyEvent.KEYCODE_8 to 8,
        KeyEvent.KEYCODE_9 to 9,
    )

    val mediaKeys = arrayOf(
        KeyEvent.KEYCODE_MEDIA_PAUSE,
        KeyEvent.KEYCODE_MEDIA_PLAY,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
        KeyEvent.KEYCODE_MEDIA_REWIND,
        KeyEvent.KEYCODE_MEDIA_PREVIOUS,
        KeyEvent.KEYCODE_LAST_CHANNEL,
    )

    val extraKeys = setOf(
        KeyEvent.KEYCODE_PROG_RED,
        KeyEvent.KEYCODE_MEDIA_RECORD,
        KeyEvent.KEYCODE_PROG_GREEN,
        KeyEvent.KEYCODE_PROG_YELLOW,
        KeyEvent.KEYCODE_PROG_BLUE,
    )

    /**
     * Both D-pad center and right count as select.
     */
    val selectKeys = setOf(
        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT
    )

    val colorKeys = setOf(
        KeyEvent.KEYCODE_F7,
        KeyEvent.KEYCODE_F8,
        KeyEvent.KEYCODE_F9,
        KeyEvent.KEYCODE_F10,
    )

    /**
     * Holds ten codes: the six listed here plus the four in colorKeys.
     */
    val blockedKeys: Set<Int> = mutableSetOf(
        KeyEvent.KEYCODE_F3,
        KeyEvent.KEYCODE_F4,
        KeyEvent.KEYCODE_F1,
        KeyEvent.KEYCODE_GUIDE,
        KeyEvent.KEYCODE_F5,
        KeyEvent.KEYCODE_F6,
    ).apply {
        addAll(colorKeys)
        toSet()
    }

    /**
     * Labels the four color keys A to D in F7 to F10 order.
     */
    val colorLabels = mapOf(
        KeyEvent.KEYCODE_F7 to "A",
        KeyEvent.KEYCODE_F8 to "B",
        KeyEvent.KEYCODE_F9 to "C",
        KeyEvent.KEYCODE_F10 to "D"
    )
}
