package app.browse

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.f_2
import androidx.media3.exoplayer.source.d_2
import app.addon.ViewBindings
import app.base.BaseLocaleActivity
import app.channels.ChannelScreenActions
import app.di.AppComponent
import app.dispatch.DispatchMediaFactory
import app.dispatch.DispatchRenderersFactory
import app.playback.handlers.AdErrorHandler
import app.playback.handlers.AdEventHandler
import app.player.selection.PlayerSelector
import app.player.selection.SelectionConfig
import app.transport.DelegatingCallback
import com.milevo.tvapp.R
import eventlog.PlayerEventLogger
import ima.AdsConfig
import ima.ImaAdsLoader
import logging.Logger2
import media.MediaEntry
import media.PlayerBase
import media.PlayerWrapper
import policy.ErrorPolicy
import providers.SingleAdDataSourceFactory
import java.io.Serializable
import java.util.Date
import ui.binding.PlayerViews

/**
 * A fragment which loads a single ad.
 */

class SingleAdFragment : Fragment() {
    /**
     * Created anew for every ad URL delivered in onStart and released through h() in
     * releasePlayer.
     */
    private var adsLoader: ImaAdsLoader? = null
    private var player: ExoPlayer? = null
    private val lazyMediaConfig: SelectionConfig by lazy { PlayerSelector(requireContext()) }

    private var listener: AdFragmentListener? = null

    private var _binding: PlayerViews? = null
    /**
     * True only above Android P. Those devices register the fragment with adManager. Older ones
     * switch fullscreen on in onStart and off in onStop.
     */
    private val isNewApi = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
    lateinit var logger: Logger2
    lateinit var adManager: ChannelScreenActions

    /** Releases the player and the ads loader and tells the listener whether playback failed. */
    fun releasePlayer(error: Boolean) {
        // Called from onStop and from error paths, so a single ad can pass through here more than
        // once.
        logger.log2("SingleAdFragment", "release() called ${Date()}", Logger2.Level.INFO)
        player?.release()
        player = null
        adsLoader?.h()
        if (error) {
            listener?.onAdLoadFailed()
        } else {
            listener?.onAdStopped()
        }
        // Cleared after one notification, so a later call still releases but reports nothing
        // further.
        listener = null
    }

    private inner class PlayerErrorListener :
        PlayerWrapper.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Any playback error tears the player and ads loader down.
            this@SingleAdFragment.releasePlayer(error = false)
            listener?.onAdLoadFailed()
        }
    }

    /**
     * A release delivers at most one of these callbacks, and none once the listener has been
     * cleared.
     */
    interface AdFragmentListener : Serializable {
        fun onAdStopped()
        fun onAdLoadFailed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BaseLocaleActivity. Any other host throws ClassCastException
        // here.
        val injector = (context as BaseLocaleActivity).appComponent as AppComponent
        adManager = injector.adManagerProvider.get()
        logger = injector.storageProvider.get()
        if (isNewApi) adManager.attachFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_single, container, false)
        // Tracks the first lookup that failed so the exception names that view.
        var missingId = R.id.adContainerViewLL
        val adContainer = ViewBindings.findChildViewById(view, R.id.adContainerViewLL) as LinearLayoutCompat?
        if (adContainer != null) {
            missingId = R.id.playerViewSV
            val surfaceView = ViewBindings.findChildViewById(view, R.id.playerViewSV) as SurfaceView?
            if (surfaceView != null) {
                val root = view as FrameLayout
                val sponsoredBy = ViewBindings.findChildViewById(view, R.id.sponsoredByTV) as AppCompatTextView?
                if (sponsoredBy != null) {
                    // The root FrameLayout fills two slots of the binding.
                    _binding = PlayerViews(root, adContainer, surfaceView, root, sponsoredBy)
                    return root
                }
                missingId = R.id.sponsoredByTV
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held. Code using _binding!! after this
        // throws.
        this._binding = null
    }

    override fun onStart() {
        super.onStart()
        if (!isNewApi) {
            adManager.setFullscreen(true)
        }
        // The section tag argument is required. Without it the !! throws.
        val sectionTag = requireArguments().getString("key_section_tag")!!
        val loader = ChannelScreenActions.AdRequest.SponsoredSectionLoader(sectionTag,
            { adUrl: String ->
                val context = requireContext().applicationContext
                val imaAdsLoader = ImaAdsLoader.DefaultImaFactory()

                val actionRelease = SingleAdReleaseAction(this)
                // The ads error policy reports a failure through releasePlayer(error = true).
                val errorPolicy = ErrorPolicy(actionRelease)

                val eventHandler = AdEventHandler(this, 1)
                val errorHandler = AdErrorHandler(this, 1)

                adsLoader = ImaAdsLoader(context,
                    AdsConfig.Builder(5000L, 5000, 5000, true, true, -1,
                        errorHandler, eventHandler, errorPolicy, false),
                    imaAdsLoader)

                // The content is a bundled raw clip, and the loaded ad tag is attached to it as
                // its ads configuration.
                val src = RawResourceDataSource.buildRawResourceUri(R.raw.output)

                val playerContext = requireContext()
                val playerBuilder = ExoPlayer.Builder(playerContext,
                    DispatchRenderersFactory(playerContext, 0),
                    DispatchMediaFactory(playerContext, 1))
                playerBuilder.c(lazyMediaConfig)
                val httpDataSourceFactory = d_2(requireContext())
                httpDataSourceFactory.d = SingleAdDataSourceFactory(this, 2)
                httpDataSourceFactory.e = DelegatingCallback(this, 2)

                playerBuilder.b(httpDataSourceFactory)

                val player = playerBuilder.a() as f_2
                val playerEventLogger = PlayerEventLogger()
                player.r.F(playerEventLogger)
                // Requires the view to still exist when the ad URL arrives. Otherwise _binding!!
                // throws.
                player.C(_binding!!.surfaceView)
                player.l.a(PlayerErrorListener())

                // The local clip is played with the loaded ad tag attached
                val mediaItemBuilder = MediaEntry.Builder()
                mediaItemBuilder.uri = src
                mediaItemBuilder.adsConfiguration =
                    MediaEntry.AdsConfiguration(MediaEntry.AdsConfiguration.Builder(Uri.parse(adUrl)))
                val mediaItem = mediaItemBuilder.build()
                (player as PlayerBase).setMediaEntry(mediaItem)

                // Setup the ads loader with the player.
                adsLoader?.i(player)
                player.F(true)

                player.c()
                // Kept so that releasePlayer, for example from onStop, can release it.
                this.player = player
            },
            { error: Throwable ->
                logger.log2("SingleAdFragment", "onAdUrlLoadError: ${error.message}")
                // A failed ad URL request is reported as a load failure.
                releasePlayer(error = true)
            })
        adManager.loadSponsored(loader)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Takes focus so key input reaches this view.
        view.requestFocus()
        super.onViewCreated(view, savedInstanceState)

        // Hidden for the "startApp" section. INVISIBLE keeps its layout space, unlike GONE.
        _binding!!.subtitleView.visibility = if (requireArguments().getString("key_section_tag") == "startApp") {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        // Every stop releases the player and reports a normal stop. onStart builds a new player on
        // the next start.
        releasePlayer(error = false)
        if (!isNewApi) {
            adManager.setFullscreen(false)
        }
    }

    companion object
}
