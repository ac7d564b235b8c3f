/*
 * Base for read-only lists whose size is recomputed by computeSize on every access; removeAt
 * always throws.
 */
package app.collections

import java.util.AbstractList

abstract class ReadOnlyList<E> : AbstractList<E>() {

    final override fun removeAt(index: Int): E {
        throw UnsupportedOperationException()
    }

    abstract fun getItem(index: Int): E

    final override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int
}
