/*
 * An error callback that ignores the throwable and shows a short "No app assigned" toast.
 */
package app.home

import android.content.Context
import android.widget.Toast

class NoAppToastAction(private val context: Context) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Toast.makeText(context, "No app assigned", Toast.LENGTH_SHORT).show()
    }
}
