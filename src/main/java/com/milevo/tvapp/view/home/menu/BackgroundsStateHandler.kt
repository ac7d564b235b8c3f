/*
 * Publishes a card-style menu background state that carries the carrier's card background image
 * URL.
 */
package com.milevo.tvapp.view.home.menu

import com.milevo.android.data.model.Carrier
import viewmodel.Event2 as Event

class BackgroundsStateHandler(
    private val viewModel: HomeMenuViewModel
):(Carrier.Backgrounds)->Unit {

    override fun invoke(backgrounds: Carrier.Backgrounds) {
        // Uses setValue, so this must run on the main thread.
        viewModel.mainState.setValue(Event(
            HomeMenuViewModel.MenuState.Card(backgrounds.cardBackgroundImageUrl)
        ))
    }
}
