package app.scheduler

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlinx.atomicfu.atomic

/**
 * Fixed-size ring buffer of pending tasks, filled by a single producer and drained by multiple consumers.
 */
class WorkQueue {
    private val lastScheduledTask = atomic<Task2?>(null)
    val buffer = AtomicReferenceArray<Task2?>(BUFFER_CAPACITY)
    private val producerIndex = atomic(0)

    private val consumerIndex = atomic(0)
    // Number of blocking tasks currently in the buffer
    private val blockingTasksInBuffer = atomic(0)

    /**
     * Returns null when empty, meaning the consumer index has caught up with the producer index.
     */
    fun pollBuffer(): Task2? {
        while (true) { // Poll the slot
            val currentIndex = consumerIndex.value
            // Subtracting the indices keeps this correct after the int counters overflow.
            if (currentIndex - producerIndex.value == 0) return null
            val index = currentIndex and MASK
            // The compare-and-set claims this index for exactly one consumer.
            if (consumerIndex.compareAndSet(currentIndex, currentIndex + 1)) {
                // Try to nullize slot
                val value = buffer.getAndSet(index, null) ?: continue // Slot was already taken, retry
                // Task mode 1 counts as blocking; the counter must fall whenever such a task
                // leaves.
                if (value.taskContext.taskMode() == 1) blockingTasksInBuffer.decrementAndGet()
                return value
            }
        }
    }

    /**
     * Removes the task at the given position if its blocking mode matches [blocking].
     */
    fun takeAt(index: Int, blocking: Boolean): Task2? {
        // The index wraps onto the ring; for example 130 maps to slot 2.
        val arrayIndex = index and MASK
        val value = buffer.get(arrayIndex)
        // The compare-and-set makes sure only one of takeAt and pollBuffer gets the task. The
        // consumer index does not move, so pollBuffer later skips the emptied slot.
        if (value != null && (value.taskContext.taskMode() == 1) == blocking && buffer.compareAndSet(arrayIndex, value, null)) {
            if (blocking) blockingTasksInBuffer.decrementAndGet()
            return value
        }
        return null
    }

    /**
     * Adds the element to the FIFO buffer.
     * Returns the task back if the buffer is full, otherwise null.
     */
    fun addLast(task: Task2): Task2? {
        // At most 127 tasks are held; when full, the caller keeps the task.
        if (size() == BUFFER_CAPACITY - 1) return task
        if (task.taskContext.taskMode() == 1) blockingTasksInBuffer.incrementAndGet()
        // There is no compare-and-set on the producer index, so only one thread may add.
        val nextIndex = producerIndex.value and MASK
        // A consumer may have claimed the index but not yet cleared the slot.
        while (buffer[nextIndex] != null) Thread.yield() // Wait for consumer
        buffer.lazySet(nextIndex, task)
        // Incrementing after storing publishes the slot, so consumers never read it before it is
        // filled.
        producerIndex.incrementAndGet() // Ordered with respect to tail
        return null
    }

    /**
     * Ranges from 0 to 127.
     */
    fun size(): Int = producerIndex.value - consumerIndex.value
    private companion object {
        const val BUFFER_CAPACITY = 128
        /**
         * The capacity must stay a power of two for this mask to wrap indices.
         */
        const val MASK = BUFFER_CAPACITY - 1
    }
}
