/*
 * Base class for schedulable work; the no-argument form uses time zero and
 * SchedulerDefaults.defaultContext.
 */
package app.scheduler

abstract class Task2(
    var submissionTime: Long,
    var taskContext: TaskContext
) : Runnable {
    constructor(): this(0L, SchedulerDefaults.defaultContext)
}
