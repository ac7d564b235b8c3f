/*
 * Single-method interface, so a lambda can show a message for a context.
 */
package app.guide2

import android.content.Context

fun interface MessageSink {
    fun showMessage(context: Context, message: String)
}
