/*
 * Negates an emitted Boolean and, as a Gson ObjectConstructor, gives a new empty ArrayList each
 * time.
 */
package app.repository

import com.google.gson.internal.ObjectConstructor
import io.reactivex.rxjava3.functions.Function
object InvertBooleanMapper : Function<Any, Any>, ObjectConstructor<Any?> {
    override fun apply(enabled: Any): Any {
        return (enabled as Boolean).not()
    }

    override fun construct(): Any? {
        return ArrayList<Any?>()
    }
}
