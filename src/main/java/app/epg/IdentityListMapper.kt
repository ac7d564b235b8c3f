/*
 * Returns the given list itself, unchanged and not copied.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

object IdentityListMapper : Function<List<Any?>, List<Any?>> {
    override fun apply(channels: List<Any?>): List<Any?> {
        return channels
    }
}
