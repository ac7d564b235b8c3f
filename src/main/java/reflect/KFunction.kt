/*
 * Callable function type that adds external, infix, inline and operator flags.
 */
package reflect

interface KFunction<out R> : KCallable<R>, Function<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
