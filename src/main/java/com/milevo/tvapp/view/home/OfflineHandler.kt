/*
 * Opens the home menu only when a connection that was up at construction is reported as lost.
 */
package com.milevo.tvapp.view.home

class OfflineHandler(private val connected: Boolean, private val coordinator: HomeActivityCoordinator) : (Boolean) -> Unit {
    override fun invoke(isConnected: Boolean) {
        if (connected && !isConnected) {
            coordinator.dispatch(HomeActivityCoordinator.Command.OpenMenu())
        }
    }
}
