/*
 * Handles a successful pairing: it stores the user and the config first, then posts
 * PairingAction.Restart, so anything reacting to the restart already sees the saved user and
 * config.
 */
package com.milevo.tvapp.view.devicepairing

import com.milevo.android.data.model.Config
import com.milevo.android.data.model.User
import pairing.CheckDevicePairingViewModel
import viewmodel.Event

class PairingSuccessHandler(
    private val viewModel: CheckDevicePairingViewModel
): (Pair<User, Config>) -> Unit {
    override fun invoke(pair: Pair<User, Config>) {
        val (user, config) = pair
        viewModel.userProvider.setUser(user)
        viewModel.configStore.saveConfig(config)
        viewModel.actionEvents.postValue(Event(PairingAction.Restart))
    }
}
