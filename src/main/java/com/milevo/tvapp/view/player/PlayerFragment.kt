/*
 * Hosts the player screen: it takes its dependencies from the activity's app component, inflates
 * the layout, and wires view model events to handler objects that receive the fragment itself.
 * Those handlers reach back into the public binding, playerViewModel and playerCoordinator, so
 * these must be set for as long as the view exists. onCreateView registers the playback manager's
 * lifecycle observer, and onDestroyView releases the player, drops the fingerprint listener and
 * unregisters that observer. clearUi and the handlers route UI resets through the coordinator.
 */
package com.milevo.tvapp.view.player

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.base.ProgressVisibilitySetter
import app.player.handlers.PlaybackStateHandler
import app.player.handlers.PlayerEventHandler
import app.player.handlers.RestartAppHandler
import com.milevo.player.PlayerFactory
import com.milevo.tvapp.databinding.FragmentPlayerBinding
import com.milevo.tvapp.playback.PlaybackManager
import contract.UserProvider
import javax.inject.Inject
import logging.Logger
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

class PlayerFragment : Fragment() {

    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    @Inject
    lateinit var playbackManager: PlaybackManager

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var playerFactory: PlayerFactory

    lateinit var playerViewModel: PlayerViewModel

    lateinit var playerCoordinator: PlayerCoordinator

    /**
     * Non-null only from onCreateView until onDestroyView; callers read it with !!, so any read
     * outside that window throws a NullPointerException.
     */
    var binding: FragmentPlayerBinding? = null

    companion object {
        /**
         * Default for clearUi's number, passed on unchanged to ClearUi when no number is given.
         */
        private const val UNSET_CODE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BaseLocaleActivity or this cast throws; injection here fills
        // the @Inject fields before onCreateView uses playbackManager.
        val appComponent = (context as BaseLocaleActivity).appComponent()
        appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerBinding.inflate(inflater, container, false).also {
            lifecycle.addObserver(playbackManager.lifecycleObserver)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        playerFactory.fingerPrintListener = null // Clear reference when view is destroyed
        playbackManager.release()
        // Undoes the registration made in onCreateView, so the manager's observer is tied to this
        // view's span only.
        lifecycle.removeObserver(playbackManager.lifecycleObserver)

        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same PlayerViewModel survives view recreation, while the
        // coordinator below is rebuilt on each onViewCreated.
        playerViewModel = ViewModelProvider(this, globalViewModelFactory).get(PlayerViewModel::class.java)

        // Subscriptions
        with(playerViewModel) {
            // Subscribe on loading
            observeEvent(loadingEvent, viewLifecycleOwner, ProgressVisibilitySetter(binding!!.progressBar))

            // Subscribe on playback state
            observeEvent(mediaInfo, viewLifecycleOwner, PlaybackStateHandler(this@PlayerFragment))

            // Subscribe on events
            observeEvent(nextItem, viewLifecycleOwner, PlayerEventHandler(this@PlayerFragment))

            // Subscribe to fingerprint visibility changes
            fingerprintVisible.observe(viewLifecycleOwner, Observer(RestartAppHandler(this@PlayerFragment)))

            // Subscribe to fingerprint state changes to update the overlay
            observeEvent(
                fingerprintState,
                viewLifecycleOwner,
                FingerprintEventHandler(this@PlayerFragment)
            )
        }

        // Configure player
        this@PlayerFragment.playerCoordinator = PlayerCoordinator(
            playerFragment = this@PlayerFragment,
            fragmentManager = this@PlayerFragment.childFragmentManager,
            playbackManager = this.playbackManager,
            logger = logger,
            eventTracker = analyticsManager
        )

        // The view model becomes the factory's fingerprint listener; onDestroyView sets this back
        // to null so the factory keeps no reference past the view.
        playerFactory.fingerPrintListener = playerViewModel
        // Both views are handed to the manager, the ad overlay first and the main player view
        // last.
        playbackManager.setPlayerView(binding!!.adViewOverlay)
        playbackManager.setPlayerView(binding!!.playerView)
    }

    /**
     * Only logs and forwards its arguments as a ClearUi action, so playerCoordinator must already
     * be assigned by onViewCreated.
     */
    fun clearUi(
        openPiloto: Boolean,
        number: Int = UNSET_CODE,
        dismissPIN: Boolean = false
    ) {
        logger.log("PlayerFragment", "clearUi(openPiloto = $openPiloto, number: $number, dismissPIN: $dismissPIN)")
        playerCoordinator.dispatch(
            PlayerCoordinator.PlayerAction.ClearUi(
                openPiloto = openPiloto,
                dismissPIN = dismissPIN,
                number = number
            )
        )
    }

    fun getFaqUrl(): String {
        // Falls back to a fixed FAQ address when the config has no urlFAQs.
        return playerViewModel.configProvider.getConfig().urlFAQs ?: "https://www.tvup.es/preguntas_frecuentes"
    }
}
