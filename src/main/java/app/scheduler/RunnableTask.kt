/*
 * Wraps a plain Runnable as a scheduler Task2 that reports back to its task context when it ends.
 */
package app.scheduler

import coroutines.ComparisonUtil

class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : Task2(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.onTaskFinished()
        }
    }
    /**
     * Debug toString
     */
    override fun toString(): String =
        "Task[" + ComparisonUtil.simpleName(block) + '@' + ComparisonUtil.identityHex(block) + ", $submissionTime, $taskContext]"
}
