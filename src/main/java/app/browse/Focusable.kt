package app.browse

/**
 * A screen inside the home browse frame that can tell whether it holds content that can take focus.
 */
interface Focusable {
    fun hasFocusedContent(): Boolean
}
