/*
 * Executor-style dispatcher that owns its own CoroutineScheduler, built from the given pool sizes,
 * keep-alive and name.
 */
package app.scheduler

import coroutines.ExecutorDispatcher

import runtime.ExecutionContext

open class SchedulerDispatcher(corePoolSize: Int, maxPoolSize: Int, idleWorkerKeepAliveNs: Long, schedulerName: String): ExecutorDispatcher() {
    /**
     * Because this is a var, it can be reassigned, and dispatch submits to whichever scheduler is
     * current.
     */
    var scheduler = CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    final override fun dispatch(context: ExecutionContext, block: Runnable) {
        scheduler.submit(block, SchedulerDefaults.defaultContext, false)
    }
}
