/*
 * Loads the chapters of one event and exposes them, along with events taken from playback
 * failures, as LiveData holding Event2. getData chooses a source by kind: fast events go through
 * getSeasonsWithEpisodesUseCase and return a list, while other kinds go through velvaRiaUseCase
 * and return a ready VelvaRia, plus a subscription to playback failures on the EventBus. Each
 * fetch turns loading on when it subscribes and off when it ends. Every subscription is registered
 * through addDisposable.
 */
package app.velvaria

import androidx.lifecycle.MutableLiveData
import events.EventBus
import app.bus.PlaybackError
import viewmodel.DisposableViewModel
import viewmodel.Event2
import app.epg.EpgUseCaseDependencies
import app.epg.MediaRepositoryHolder2
import logging.Logger2
import app.rx.applySchedulers
import app.streams.StreamProvider
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import io.reactivex.rxjava3.kotlin.subscribeBy

class VelvaRiaViewModel(
    private val velvaRiaUseCase: EpgUseCaseDependencies,
    private val getSeasonsWithEpisodesUseCase: MediaRepositoryHolder2,
    private val scheduler: StreamProvider,
    val logger: Logger2,
): DisposableViewModel(logger) {
    val chaptersState: MutableLiveData<Event2<VelvaRia>> = MutableLiveData()
    /**
     * The same object as chaptersState, not a read-only view; writes through either name reach the
     * same observers.
     */
    val chaptersData: MutableLiveData<Event2<VelvaRia>> = chaptersState
    val eventState: MutableLiveData<Event2<Event>> = MutableLiveData()
    /**
     * The same object as eventState; the fragment observes this name.
     */
    val eventData: MutableLiveData<Event2<Event>> = eventState

    fun getData(eventId: String, kind: Event.Kind) {
        // Only chapters are checked, so after a failed fetch or an empty fast-event list a later
        // call runs the whole load again.
        if (chaptersData.value == null) {
            // Fast events load seasons with episodes as a plain list. That list is turned into
            // VelvaRia only when it is not empty.
            if (kind === Event.Kind.FastEvent) {

                // doFinally clears loading after success, error or disposal alike.
                addDisposable(
                    (
                        getSeasonsWithEpisodesUseCase
                            .execute(eventId)
                            .applySchedulers(scheduler)
                            .doOnSubscribe(LoadingStartConsumer(this))
                        .doFinally { setLoading(false) }
                    )
                        .subscribeBy(ShowErrorFunction(this),
                            ChaptersListLambda(this),
                        )
                )

            } else {
                // Non-fast kinds receive a complete VelvaRia that is published unchanged.
                addDisposable(
                    (
                        velvaRiaUseCase
                            .execute(eventId, kind)
                            .applySchedulers(scheduler)
                            .doOnSubscribe(FetchStartConsumer(this))
                        .doFinally { setLoading(false) }
                    )
                        .subscribeBy(ShowErrorReference(this),
                            ChaptersPublishLambda(this)
                        )
                )

                // Only non-fast kinds listen for playback failures; bus errors are logged rather
                // than shown, and each failure's event goes to eventState for the fragment to
                // remove from its grid.
                addDisposable(
                    EventBus.listen(PlaybackError.Failed::class.java)
                        .subscribeBy(
                            onError = ErrorLogLambda(this),
                            onNext = NotifyStateLambda(this)
                        )
                )
            }
        }
    }

}
