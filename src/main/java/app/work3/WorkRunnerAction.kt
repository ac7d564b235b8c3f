/*
 * Builds a WorkerRequest for one work spec ID, passing the configuration, the constant 2, a list
 * holding only the work database, and null. It then calls run on a PlatformTask that wraps this
 * request together with the given executor.
 */
package app.work3

import app.addon.ViewBindings

import utils.PlatformTask

import work.WorkItem

class WorkRunnerAction(
    val workDatabase: WorkItem,
    val configuration: WorkerContext,
    val workSpecId: String,
    val executor: PlansViewModel
) : () -> Unit {
    override fun invoke() {
        val schedulers = ViewBindings.singletonListOf(workDatabase)
        val workTask = WorkerRequest(
            configuration, workSpecId,
            2,
            schedulers,
            null
        )

        PlatformTask(workTask, executor).run()
    }
}
