/*
 * Property that is also a no-argument function of V, with set.
 */
package reflect

interface KMutableProperty<V> : KProperty<V>, () -> V {
    fun set(value: V)
}
