/*
 * True only when the number, truncated by toLong, is above zero; for example, 0.9 gives false.
 */
package app.home.menu

import io.reactivex.functions.Function

object PositiveLongFilter : Function<Number, Boolean> {

    override fun apply(t: Number): Boolean {
        return t.toLong() > 0L
    }
}
