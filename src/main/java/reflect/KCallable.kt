/*
 * Declares a callable's reflective contract: calling by position or by map, plus its name, types,
 * visibility and modifier flags.
 */
package reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType
import kotlin.reflect.KVisibility

interface KCallable<out R> : KAnnotatedElement {
    fun call(vararg args: Any?): R
    fun callBy(args: Map<Any, Any?>): R
    val name: String
    val parameters: List<Any>
    val returnType: KType
    val typeParameters: List<Any>
    val visibility: KVisibility?
    val isAbstract: Boolean
    val isFinal: Boolean
    val isOpen: Boolean
    val isSuspend: Boolean
}
