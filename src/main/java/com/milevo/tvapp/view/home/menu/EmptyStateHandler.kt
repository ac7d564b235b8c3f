package com.milevo.tvapp.view.home.menu

import viewmodel.Event

class EmptyStateHandler(
    private val viewModel: HomeMenuViewModel
):()->Unit {

    /**
     * An empty result gives a Card state with no url.
     */
    override fun invoke() {
        viewModel.mainState.j(Event(
            HomeMenuViewModel.MenuState.Card(null)
        ))
    }
}
