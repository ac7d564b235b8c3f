/*
 * Rx mapping function that returns the negation of its Boolean input.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function

object AnonymousInverter : Function<Boolean, Boolean> {

    override fun apply(t: Boolean): Boolean {
        return !t
    }

}
