/*
 * Lazy iterator base: hasNext runs the subclass's computeNext only when no value is pending, and
 * next returns nextValue and resets state.
 */
package app.collections

abstract class ReadOnlyIterator<T> : Iterator<T> {

    @JvmField var state = State.NotReady
    @JvmField var nextValue: T? = null

    final override fun hasNext(): Boolean {
        require(state != State.Failed)
        return when (state) {
            State.Ready -> return true
            State.Done -> return false
            else -> {
                // Marked Failed first, so if computeNext throws or leaves state unchanged, later
                // hasNext calls fail the require check.
                state = State.Failed
                computeNext()
                state == State.Ready
            }
        }
    }

    final override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        // Resetting to NotReady makes the following hasNext compute a new value.
        state = State.NotReady
        return nextValue as T
    }

    // Expected to update state and, when ready, nextValue
    abstract fun computeNext()
}
