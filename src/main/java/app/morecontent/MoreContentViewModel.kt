/*
 * Holds what the fragment needs to load the screen, plus two LiveData channels: one for the loaded
 * sliders and content rows, and one for add-on ids to open.
 */
package app.morecontent

import androidx.lifecycle.MutableLiveData
import app.epg.UserMediaRepositories
import app.epg.UserMediaRepositories2
import app.streams.StreamProvider
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

internal class MoreContentViewModel(
    val getMoreContentSlidersUseCase: UserMediaRepositories,
    val getMoreContentSectionUseCase: UserMediaRepositories2,
    val scheduler: StreamProvider,
    val logger: Logger2
) : DisposableViewModel(logger) {
    val sectionState: MutableLiveData<Event2<MoreContentSection>> = MutableLiveData()
    /**
     * Same object as sectionState, so a value set through either is seen by observers of both.
     */
    @JvmField
    val section: MutableLiveData<Event2<MoreContentSection>> = sectionState

    /** The id of an add-on to open; the fragment observes it and opens the add-on's details. */
    val addonState: MutableLiveData<Event2<String>> = MutableLiveData()

    /**
     * Assigning value calls setValue, so this must run on the main thread.
     */
    fun openAddon(id: String) {
        addonState.value = Event2(id)
    }

    /**
     * The fragment builds a carousel row only when sliders is non-empty.
     */
    data class MoreContentSection(val sliders: List<Slider>, val content: List<PaginatedEventsRow>)
}
