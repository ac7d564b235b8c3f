/*
 * Sends each dispatched block to the shared scheduler in DispatcherHolder, tagged with
 * SchedulerDefaults.ioContext rather than the default context.
 */
package app.scheduler

import coroutines.BaseDispatcher

import runtime.ExecutionContext

object IoDispatcher : BaseDispatcher() {
    override fun dispatch(context: ExecutionContext, block: Runnable) {
        DispatcherHolder.sharedDispatcher.scheduler.submit(block, SchedulerDefaults.ioContext, false)
    }
}
