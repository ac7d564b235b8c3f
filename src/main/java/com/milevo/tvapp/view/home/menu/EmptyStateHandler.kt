/*
 * Publishes a card menu state with no URL, for the default card background.
 */
package com.milevo.tvapp.view.home.menu

import viewmodel.Event2 as Event

class EmptyStateHandler(
    private val viewModel: HomeMenuViewModel
):()->Unit {

    override fun invoke() {
        viewModel.mainState.setValue(Event(
            HomeMenuViewModel.MenuState.Card(null)
        ))
    }
}
