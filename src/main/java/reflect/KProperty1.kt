/*
 * Property applied to a receiver of type T, yielding V.
 */
package reflect

interface KProperty1<T, out V> : KProperty<V>, (T) -> V {
    fun d(): a_2<T, V>

    interface a_2<T, out V> : KFunction<V>, (T) -> V
}
