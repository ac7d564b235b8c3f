/*
 * Runs the search screen's requests: typed text becomes title suggestions, a submitted text
 * becomes an advanced search across the user's channels, and a chosen event gets its playback
 * options after a parental check. Every request runs through applySchedulers with the injected
 * scheduler, is registered with addDisposable, and posts its answer on a LiveData wrapped in
 * Event2. A new suggestion request cancels the previous one, and advanced search switches the
 * loading state on for the length of its run.
 */
package com.milevo.tvapp.view.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import extensions.applySchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.content.options.ContentLocation
import app.streams.StreamProvider
import app.channels2.EventInfo
import app.epg.ChannelListDependencies
import app.epg.HomeRepositories
import app.epg.MediaRepoLink
import app.recording.actions.RecordingActionProvider
import app.search.SearchResultSetValueReference
import app.search.SearchResultsErrorHandler
import channels.EventSourceInfo
import com.milevo.android.data.model.AdvancedSearchResult
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.ParentalControlGate
import showdata.EventMiniDetails
import viewmodel.DisposableViewModel
import viewmodel.Event2
import logging.Logger2

class SearchViewModel(
    private val getAdvancedSearchUseCase: HomeRepositories,
    private val getAutocompleteSearchUseCase: ChannelListDependencies,
    private val colorButtonsController: RecordingActionProvider,
    private val getMinimalSourceInfoByEvent: EventSourceInfo,
    private val getCurrentEpgEventForChannelByIdUseCase: MediaRepoLink,
    private val parentalControlHandler: ParentalControlGate,
    private val scheduler: StreamProvider,
    val logger: Logger2
) : DisposableViewModel(logger) {

    private val autocompleteResults = MutableLiveData<Event2<List<String>>>()
    val autocompleteResultsLiveData: LiveData<Event2<List<String>>> = autocompleteResults

    /**
     * SearchResultSetValueReference writes to this after each advanced search, and
     * refreshAdvancedSearch posts to it again. advancedSearchResultsLiveData is this same object,
     * read-only.
     */
    val advancedSearchResults = MutableLiveData<Event2<AdvancedSearchResult>>()
    val advancedSearchResultsLiveData: LiveData<Event2<AdvancedSearchResult>> = advancedSearchResults

    /**
     * Gets one value per loadPlaybackOptions call: either the full details or a fallback that
     * holds only the Fallback action.
     */
    val playbackOptionsState = MutableLiveData<Event2<EventMiniDetails>>()

    var currentSearch: Pair<String, SearchResultGridsView.Section>? = null

    /** The result view that had the focus while the screen's view lives; onDestroyView clears it. */
    var currentFocusedView: android.view.View? = null

    /** The suggestions request of the text typed last; a newer text disposes of it. */
    private var autocompleteRequest: Disposable? = null

    /**
     * Empty text clears the suggestions at once. With one or two characters nothing is posted, so
     * the last posted list stays. Longer text queries both channels and media.
     */
    fun searchAutocomplete(text: String) {
        // An older text's suggestions still on their way would replace the newer text's.
        autocompleteRequest?.dispose()
        if (text.isEmpty()) {
            autocompleteResults.postValue(Event2(emptyList()))
        } else {
            // Suggestions are only requested from three characters on
            if (text.length >= 3) {
                val disposable = getAutocompleteSearchUseCase(text)
                    .applySchedulers(scheduler)
                    .subscribeBy(
                        logger::logException,
                        {
                            val searchResults = arrayListOf<String>()
                            // Channel titles come first, then media titles. Entries without a
                            // title are dropped, and a missing list adds nothing.
                            searchResults += it.channels?.mapNotNull { it.title } ?: arrayListOf()
                            searchResults += it.medias?.mapNotNull { it.title } ?: arrayListOf()
                            // Removes duplicates regardless of case and keeps the first spelling:
                            // a channel "News" and a media "NEWS" leave only "News".
                            val distinctSearchResults = searchResults.distinctBy { it.uppercase() }
                            autocompleteResults.postValue(Event2(distinctSearchResults))
                        }
                    )

                // Registered through addDisposable and also kept on its own, so the next call can
                // cancel just this request.
                addDisposable(disposable)
                autocompleteRequest = disposable
            }
        }
    }

    /**
     * Zips the event's first source info with the actions from colorButtonsController, runs the
     * parental check on that source info, and posts the combined details. If either the source
     * info or the actions fail, only the Fallback action is posted, with no source info.
     */
    fun loadPlaybackOptions(event: Event, location: ContentLocation) {
        // firstOrError takes one item and fails if the stream ends without one, which leads to the
        // fallback.
        val minimalSourceInfoObservable = getMinimalSourceInfoByEvent.getSourceInfo(event).firstOrError()
        val eventColorButtons = colorButtonsController.observeActions(event, location)

        val disposable = Single.zip(minimalSourceInfoObservable, eventColorButtons) { minimalSourceInfo, eventAction ->
            minimalSourceInfo to eventAction
        }
            .flatMap {
                // Only an Allowed result counts as true. The flag then goes into EventInfo.create
                // together with the event and its source info.
                parentalControlHandler.checkSourceInfo(it.first)
                    .map { result -> result is ParentalControlGate.ParentalControlResult.Allowed }
                    // A failed parental check is treated as not allowed
                    .onErrorReturnItem(false)
                    .map { allowed ->
                        EventMiniDetails(event, null, it.first, it.second) to allowed
                    }
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                { playbackOptionsState.postValue(Event2(EventMiniDetails(event, null, null, listOf(RecordingActionProvider.EventAction.Fallback)))) },
                {
                    val eventInfo = EventInfo.create(
                        EventInfo.from(it.first.event, it.first.minimalSourceInfo),
                        it.second
                    )
                    playbackOptionsState.postValue(Event2(EventMiniDetails(it.first.event, eventInfo, it.first.minimalSourceInfo, it.first.actionButtons)))
                }
            )

        addDisposable(disposable)
    }

    fun refreshAdvancedSearch() {
        // Wraps the last answer in a new Event2 and posts it again so that observers receive it
        // once more. Before any answer exists, nothing is posted.
        advancedSearchResults.value?.content?.let { advancedSearchResults.postValue(Event2(it)) }
    }

    /**
     * Searches channels, events and apps for [text] among the user's channels. The answer is
     * posted on advancedSearchResults; a failure posts an empty answer and is logged.
     */
    fun searchAdvanced(text: String) {
        // Fetches the user, then that user's channels, then searches within those channels; a
        // failure at any step goes to the error handler. doFinally clears the loading state after
        // success, error or disposal.
        val disposable = getAdvancedSearchUseCase.userRepository.getCurrentUser()
            .flatMap { user -> getAdvancedSearchUseCase.channelRepository.getChannels(user) }
            .flatMap { channels -> getAdvancedSearchUseCase.mediaRepository.searchAdvanced(text, channels) }
            .map { Event2(it) }
            .applySchedulers(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .subscribeBy(SearchResultsErrorHandler(this), SearchResultSetValueReference(advancedSearchResults))
        addDisposable(disposable)
    }
}
