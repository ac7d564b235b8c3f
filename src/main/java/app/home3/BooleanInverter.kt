/*
 * Rx mapping function that negates its Boolean input, as LoginCheckUseCase needs.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function

object BooleanInverter : Function<Boolean, Boolean> {

    override fun apply(t: Boolean): Boolean {
        return !t
    }

}
