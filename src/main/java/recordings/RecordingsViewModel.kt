/*
 * Drives a recordings screen. loadInitial first listens on the event bus so that removed channels
 * reach the UI. It then refreshes the user's cached recordings and fetches the recording groups,
 * publishing them keyed by group id along with an empty-result state. loadTaggedPage fetches one
 * page of recordings and publishes the first entry's shows under the given tag. Every subscription
 * is registered through addDisposable, so it ends when the view model is cleared.
 */
package recordings

import app.home3.ChannelsRepositories
import app.home3.CalviBexGrouper
import app.home3.UserAndMediaSources
import app.home3.ConditionalUserMapper
import app.home3.HomeContentLoader
import app.home3.LoadChannelsForUser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.calvibex.CalviBexViewModel
import app.calvibex.CalviBexViewModel.EmptyResultForMySpace as EmptyResult
import app.calvibex.CalviBexViewModel.CalviBexContent
import app.streams.StreamProvider
import app.tv.rows.PaginationController
import com.milevo.android.data.model.CalviBex
import contract.UserProvider
import events.EventBus
import app.bus.PlaybackError
import extensions.applySchedulers as applyObservableSchedulers
import extensions.applySchedulers as applySingleSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import showdata.TaggedTVShows
import viewmodel.Event2

class RecordingsViewModel(
    private val getUserMySpaceUseCase: CalviBexGrouper,
    private val getUserRecordingsUseCase: ChannelsRepositories,
    private val updateUserRecordingsCacheUseCase: UserAndMediaSources,
    private val scheduler: StreamProvider,
    private val userProvider: UserProvider,
    private val logger: Logger2
) : CalviBexViewModel(logger) {

    /**
     * Each call registers a new bus listener and starts a new load, and both stay alive until the
     * view model is cleared.
     */
    @Suppress("CheckResult")
    override fun loadInitial() {
        // Only PlaybackError.Removed produces output, as an Event2 wrapping its channel. Other
        // subtypes are ignored, and bus errors go to logException only, so no error event reaches
        // the UI from here.
        addDisposable(
            EventBus.listen(PlaybackError::class.java)
                .applyObservableSchedulers(scheduler)
                .subscribeBy(
                    onError = logger::logException,
                    onNext = { event ->
                        when (event) {
                            is PlaybackError.Removed -> removedItemLiveData.value = Event2(event.channel)
                            is PlaybackError.Other -> { /* do nothing */
                            }
                            else -> Unit
                        }
                    }
                )
        )

        // loadingLiveData is set here, apart from setLoading, which doOnSubscribe and doFinally
        // call around the subscription.
        loadingLiveData.value = Event2(true)
        // andThen starts the group fetch only after the cache update completes, so a failed update
        // skips the fetch and lands in the error branch. doFinally resets loading on success, on
        // error and on dispose.
        addDisposable(
            updateUserRecordingsCacheUseCase()
                .andThen(getUserMySpaceUseCase())
                .applySingleSchedulers(scheduler)
                .doOnSubscribe { setLoading(true) }
                .doFinally { setLoading(false) }
                .subscribeBy(
                    { error ->
                        emptyResultLiveData.value = Event2(
                            EmptyResult(true, userProvider.getUser().isAnonymous, userProvider.getUser().isCarrierSubscribed)
                        )
                        // The empty result above is flagged true on any error, carrying the user's
                        // anonymous and carrier flags as read at that moment.
                        logger.log("RecordingsViewModel", "Error fetching User Records: $error", Logger2.LogLevel.ERROR)
                        // showError logs the error and may suppress its display, for example for
                        // ForbiddenAccountStateException.
                        showError(error)
                    },
                    { videos ->
                        val onlyVideos = mutableMapOf<String, CalviBex>()
                        // A later group with the same id overwrites an earlier one but keeps the
                        // earlier insertion position: groups A, B, A2 (A2 sharing A's id) become
                        // {A: A2, B}.
                        videos.onEach {
                          onlyVideos[it.getGroupId()] = it
                        }
                        contentLiveData.value = Event2(CalviBexContent(taggedCalviBex = onlyVideos))
                        // Emptiness comes from the raw list, not the map, so two groups sharing an
                        // id give a one-entry map and empty = false.
                        emptyResultLiveData.value = Event2(
                            EmptyResult(videos.isEmpty(), userProvider.getUser().isAnonymous, userProvider.getUser().isCarrierSubscribed)
                        )
                    }
                )
        )
    }

    /**
     * The page number goes to the use case's channelCount parameter, and tag only labels the
     * result. pagingHandler.loading is cleared after success or error. Only the first list
     * element's shows are published, so an empty list publishes nothing.
     */
    override fun loadTaggedPage(tag: String, page: Int, pagingHandler: PaginationController) {
        addDisposable(
            getUserRecordingsUseCase(page)
            .applySingleSchedulers(scheduler)
            .doAfterTerminate { pagingHandler.loading = false }
            .subscribeBy(this::showError, { recordings ->
                recordings.firstOrNull()?.let { first ->
                    taggedShowsLiveData.value = Event2(
                        TaggedTVShows(tag, first.shows)
                    )
                }
            })
        )
    }
}

// The three use cases as the chains of app.home3 make them, each starting from the current user.

/** The user's recording groups (MySpace), with the add-ons row for a carrier-verified user. */
private operator fun CalviBexGrouper.invoke(): Single<List<CalviBex>> =
    userRepository.getCurrentUser().flatMap(HomeContentLoader(this))

/** Brings the cached recordings of a user who is not anonymous up to date (MediaApi.clearWatchHistory, which wipes no history). */
private operator fun UserAndMediaSources.invoke(): Completable =
    userRepository.getCurrentUser().flatMapCompletable(ConditionalUserMapper(this))

/** Page [channelCount] of the user's recordings (the backend's page parameter), kept to the user's channels. */
private operator fun ChannelsRepositories.invoke(channelCount: Int): Single<List<CalviBex>> =
    userRepository.getCurrentUser().flatMap(LoadChannelsForUser(this, channelCount))
