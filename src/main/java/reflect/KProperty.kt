/*
 * Callable whose result type is the property type V.
 */
package reflect

interface KProperty<out V> : KCallable<V>
