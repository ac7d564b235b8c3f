/*
 * Publishes a card state with no URL on any error; the throwable is ignored.
 */
package com.milevo.tvapp.view.home.menu

import viewmodel.Event2 as Event

class ErrorStateHandler(
    private val viewModel: HomeMenuViewModel
):(Throwable)->Unit {

    override fun invoke(error: Throwable) {
        viewModel.mainState.setValue(Event(
            HomeMenuViewModel.MenuState.Card(null)
        ))
    }
}
