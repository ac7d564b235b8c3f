/*
 * One-receiver property type; declares no members of its own.
 */
package reflect

interface KMutableProperty1<T, V> : KProperty1<T, V>, KProperty<V>
