/*
 * Holds the home menu's observable state and the subscriptions tied to it. loadMenu reads the
 * current user's carrier backgrounds through loadBackgrounds and turns the result into a Main menu
 * state on mainState. The separate handler classes write Card states to the same mainState. The
 * fragment observes the read-only LiveData views. View-level subscriptions are kept in their own
 * composite, so a new view can drop the old ones without ending the view model's own work.
 */
package com.milevo.tvapp.view.home.menu

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.User
import contract.UserProvider
import app.epg.AppRepositoryHolder
import logging.Logger2
import menuitems.MenuRow
import app.rx.applySchedulers
import app.streams.StreamProvider
import viewmodel.DisposableViewModel
import viewmodel.Event2 as Event
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

class HomeMenuViewModel(
    val getAppsCountUseCase: AppRepositoryHolder,
    val userProvider: UserProvider,
    val scheduler: StreamProvider,
    val logger: Logger2
) : DisposableViewModel(logger) {

    private var disposable: Disposable? = null

    /**
     * Set by the menu's host; when it is null, back presses are dropped.
     */
    var listener: BackListener? = null

    /** The menu's hide timer, restarted by HomeMenuFragment.scheduleRefresh. */
    var refreshDisposable: Disposable? = null

    /** The subscriptions of the menu's current view; the next view clears them. */
    private val viewDisposables = CompositeDisposable().also { addDisposable(it) }

    val schedulers: StreamProvider
        get() = scheduler

    val userSource: UserProvider
        get() = userProvider

    /**
     * Register each view subscription here so that clearDisposables can cancel it when the view is
     * replaced.
     */
    fun addViewDisposable(disposable: Disposable) = viewDisposables.add(disposable)

    /**
     * CompositeDisposable.clear disposes the current members but keeps the container usable for
     * the next view.
     */
    fun clearDisposables() = viewDisposables.clear()

    /**
     * Mutable sources are public so the handler classes can post to them; observers should use the
     * LiveData properties below.
     */
    val mainState = MutableLiveData<Event<MenuState>>()
    val cardsState = MutableLiveData<Event<List<MenuRow>>>()
    val userState = MutableLiveData<Event<User>>()

    val mainStateLive: LiveData<Event<MenuState>> = mainState
    val cardsStateLive: LiveData<Event<List<MenuRow>>> = cardsState
    val userStateLive: LiveData<Event<User>> = userState

    /**
     * Error, empty and success all end in a Main state, so a background is always requested. Only
     * success carries a URL.
     */
    fun loadMenu() {
        addDisposable(
            loadBackgrounds().subscribeBy(
                { _: Throwable -> mainState.value = Event(MenuState.Main(null)) },
                { mainState.value = Event(MenuState.Main(null)) },
                { backgrounds: Carrier.Backgrounds ->
                    mainState.value = Event(MenuState.Main(backgrounds.mainBackgroundImageUrl))
                }
            )
        )
    }

    fun loadBackgrounds(): Maybe<Carrier.Backgrounds> {
        // getUser is read once, when this method is called, not on subscription.
        val production = userProvider.getUser().carrier.backgrounds
        // Without carrier backgrounds the source completes empty
        @Suppress("UNCHECKED_CAST")
        val backgrounds =
            if (production == null) Maybe.empty<Carrier.Backgrounds>()
            else Maybe.just(production)
        // Threading comes from applySchedulers with the injected StreamProvider.
        val origin = backgrounds.applySchedulers(scheduler)

        return origin
    }

    /**
     * Main and Card choose different fallback and error drawables in MenuBackgroundHandler; a null
     * url means the fallback is used.
     */
    sealed class MenuState(open val url: String?) {
        data class Main(override val url: String?) : MenuState(url)
        data class Card(override val url: String?) : MenuState(url)
    }

    companion object {
        /**
         * The delay amount paired with its unit, which is 40 seconds.
         */
        val refreshDelay = 40L to TimeUnit.SECONDS
    }

    interface BackListener {

        fun onBackPressed()

    }

}
