/*
 * Base for sets whose size is recomputed by computeSize on each read.
 */
package app.collections

import java.util.AbstractSet

abstract class ReadOnlySet<E> : AbstractSet<E>() {

    final override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int
}
