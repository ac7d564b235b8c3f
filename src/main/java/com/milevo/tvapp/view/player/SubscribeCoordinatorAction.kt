package com.milevo.tvapp.view.player

import io.reactivex.rxjava3.core.Completable

/**
 * The accept action of the exit confirmation: releases the player and finishes the activity, then
 * tracks the close ("cerrar_app").
 */
class SubscribeCoordinatorAction(
    private val coordinator: PlayerCoordinator
) : () -> Unit {

    override fun invoke() {
        // Both the task and the success callback are bound to the coordinator. The player is
        // released before the activity is looked up; failures are logged.
        val task = Completable.fromAction { coordinator.playbackManager.release(); coordinator.playerFragment.requireActivity().finish() }
        task.subscribe({ coordinator.eventTracker.trackEvent("cerrar_app") }, coordinator.logger::logThrowable)
    }
}
