package com.milevo.tvapp.view.home.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.User
import contract.UserProvider
import app.epg.AppRepositoryHolder
import logging.Logger2
import menu.MenuRow
import rx.applySchedulers
import app.streams.StreamProvider
import viewmodel.DisposableViewModel
import viewmodel.Event
import java.util.concurrent.TimeUnit

class HomeMenuViewModel(
    private val getAppsCountUseCase: AppRepositoryHolder,
    private val userProvider: UserProvider,
    private val scheduler: StreamProvider,
    private val logger: Logger2
) : DisposableViewModel(logger) {

    private var disposable: vh.b_2? = null

    var listener: BackListener? = null

    /**
     * The mutable LiveData fields are public so the separate handler classes can post to them.
     * Observers use the read-only fields.
     */
    val mainState = MutableLiveData<Event<MenuState>>()
    val cardsState = MutableLiveData<Event<List<MenuRow>>>()
    val userState = MutableLiveData<Event<User>>()

    val mainStateLive: LiveData<Event<MenuState>> = mainState
    val cardsStateLive: LiveData<Event<List<MenuRow>>> = cardsState
    val userStateLive: LiveData<Event<User>> = userState

    /**
     * Every outcome publishes a Main state. An error or an empty result gives Main(null), so a
     * default background is used.
     */
    fun loadMenu() {
        addDisposable(
            mi.a_2.e(
                loadBackgrounds(),
                { _: Throwable -> mainState.j(Event(MenuState.Main(null))) },
                { mainState.j(Event(MenuState.Main(null))) },
                { backgrounds: Carrier.Backgrounds ->
                    mainState.j(Event(MenuState.Main(backgrounds.mainBackgroundImageUrl)))
                }
            )
        )
    }

    /**
     * The carrier's backgrounds are read when this is called, not at subscription. With none, the
     * source completes without a value.
     */
    fun loadBackgrounds(): uh.h_2<Carrier.Backgrounds> {
        val production = userProvider.getUser().carrier.backgrounds
        // Without carrier backgrounds the source completes empty
        @Suppress("UNCHECKED_CAST")
        val backgrounds =
            if (production == null) di.d_2.a as uh.h_2<Carrier.Backgrounds>
            else uh.h_2.e(production)
        val origin = backgrounds.applySchedulers(scheduler)

        return origin
    }

    /**
     * Main and Card are told apart by type. A null url means no image was provided.
     */
    sealed class MenuState(open val url: String?) {
        data class Main(override val url: String?) : MenuState(url)
        data class Card(override val url: String?) : MenuState(url)
    }

    companion object {
        private val TIMEOUT = 40L to TimeUnit.SECONDS
    }

    interface BackListener {

        fun onBackPressed()

    }

}
