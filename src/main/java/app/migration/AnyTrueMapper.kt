/*
 * Reduces a list of flags to true if any is true; an empty list gives false.
 */
package app.migration

import io.reactivex.rxjava3.functions.Function

object AnyTrueMapper: Function<List<Boolean>, Boolean> {

    override fun apply(results: List<Boolean>): Boolean {
        return results.any { it }
    }

}
