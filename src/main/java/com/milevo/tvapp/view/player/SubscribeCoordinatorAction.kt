package com.milevo.tvapp.view.player

import app.repository.ActionRunnable
import app.repository.DeferredCallback
import consumers.ErrorHandlers
import tasks.ActionTask
import tasks.TaskSubscriber

/**
 * Subscribes to a task built from the coordinator and reports back to it.
 */
class SubscribeCoordinatorAction(
    private val coordinator: PlayerCoordinator
) : () -> Unit {

    override fun invoke() {
        // Both the task and the success callback are bound to the coordinator. Failures go to the
        // default error handlers.
        val task = ActionTask(ActionRunnable(coordinator, 21), 1)
        TaskSubscriber(task).subscribe(DeferredCallback(coordinator, 16), ErrorHandlers.DEFAULT)
    }
}
