/*
 * Plays one sponsored ad for the section tag given to newInstance and reports the outcome to an
 * AdFragmentListener. onAttach takes adManager and logger from the hosting activity's
 * AppComponent, and onStart asks adManager for the section's ad URL. When the URL arrives, the
 * fragment builds an ExoPlayer that plays a bundled raw clip with that URL as the media item's ad
 * tag, wired to an ImaAdsLoader and the layout's SurfaceView. The clip ending, a player error, a
 * URL load error or onStop all lead to releasePlayer, which notifies the listener and then clears
 * it. The started flag and _binding keep a late URL from building a player.
 */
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
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.addon.ViewBindings
import app.base.BaseLocaleActivity
import app.channels.ChannelScreenActions
import app.di.AppComponent
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as PlayerSelector
import androidx.media3.exoplayer.trackselection.TrackSelector as SelectionConfig
import com.milevo.tvapp.R
import androidx.media3.common.Player
import androidx.media3.exoplayer.util.EventLogger as PlayerEventLogger
import androidx.media3.exoplayer.ima.ImaAdsLoader
import logging.Logger2
import androidx.media3.common.MediaItem as MediaEntry
import androidx.media3.common.Player as PlayerWrapper
import java.io.Serializable
import java.util.Date
import ui.binding.PlayerViews

/**
 * A fragment which loads a single ad.
 */

class SingleAdFragment : Fragment() {
    /**
     * Created for each ad URL and released together with the player.
     */
    private var adsLoader: ImaAdsLoader? = null
    private var player: ExoPlayer? = null
    /**
     * Lazy because requireContext needs an attached fragment; it is created when the first player
     * is built.
     */
    private val lazyMediaConfig: SelectionConfig by lazy { PlayerSelector(requireContext()) }

    /**
     * releasePlayer clears this after its first report, so one playback sends at most one of the
     * two callbacks unless a listener is set again.
     */
    var listener: AdFragmentListener? = null

    private var _binding: PlayerViews? = null
    /** True from onStart to onStop: an ad URL that arrives outside that span builds no player. */
    private var started = false
    /**
     * True on API 29 and above: there the fragment is attached to adManager, while older versions
     * toggle fullscreen in onStart and onStop.
     */
    private val isNewApi = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
    lateinit var logger: Logger2
    lateinit var adManager: ChannelScreenActions

    /** Releases the player and the ads loader and tells the listener whether playback failed. */
    fun releasePlayer(error: Boolean) {
        logger.log2("SingleAdFragment", "release() called ${Date()}", Logger2.LogLevel.INFO)
        // The player is nulled and the listener cleared, so a second call, such as onStop after
        // the clip ended, only logs and releases the ads loader again.
        player?.release()
        player = null
        adsLoader?.release()
        if (error) {
            listener?.onAdLoadFailed()
        } else {
            listener?.onAdStopped()
        }
        listener = null
    }

    private inner class PlayerErrorListener :
        PlayerWrapper.Listener {
        override fun onPlayerError(error: PlaybackException) {
            this@SingleAdFragment.releasePlayer(error = true)
            listener?.onAdLoadFailed()
        }

        // No ad SDK is served here, so the ads loader plays no ad (see its stand-in): the end of
        // the ad clip stands for the ads' completion, which stamps the impression and stops.
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                // The ad manager is released before the fragment reports that the ad stopped.
                adManager.release()
                this@SingleAdFragment.releasePlayer(error = false)
            }
        }
    }

    interface AdFragmentListener : Serializable {
        fun onAdStopped()
        fun onAdLoadFailed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is a BaseLocaleActivity whose appComponent is
        // an AppComponent.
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
        // missingId tracks the lookup in progress, so the exception names the first view not
        // found; if the surface view is missing, for example, it names playerViewSV.
        var missingId = R.id.adContainerViewLL
        val adContainer = ViewBindings.findChildViewById(view, R.id.adContainerViewLL) as LinearLayoutCompat?
        if (adContainer != null) {
            missingId = R.id.playerViewSV
            val surfaceView = ViewBindings.findChildViewById(view, R.id.playerViewSV) as SurfaceView?
            if (surfaceView != null) {
                val root = view as FrameLayout
                val sponsoredBy = ViewBindings.findChildViewById(view, R.id.sponsoredByTV) as AppCompatTextView?
                if (sponsoredBy != null) {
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
        // With the binding gone, an ad URL that still arrives returns without building a player.
        this._binding = null
    }

    override fun onStart() {
        super.onStart()
        if (!isNewApi) {
            adManager.setFullscreen(true)
        }
        // Throws NullPointerException if the fragment was made without the section tag argument
        // that newInstance puts there.
        val sectionTag = requireArguments().getString("key_section_tag")!!
        val loader = ChannelScreenActions.SponsoredLoader.SponsoredSectionLoader(sectionTag,
            adUrlLoaded@{ adUrl: String? ->
                if (_binding == null || !started) {
                    return@adUrlLoaded
                }
                val context = requireContext().applicationContext
                adsLoader = ImaAdsLoader.Builder(context).build()

                // The content played is the bundled raw clip, not a remote stream; the ad URL is
                // attached to it below.
                val src = RawResourceDataSource.buildRawResourceUri(R.raw.output)

                val playerContext = requireContext()
                val playerBuilder = ExoPlayer.Builder(playerContext,
                    DefaultRenderersFactory(playerContext),
                    DefaultMediaSourceFactory(playerContext))
                playerBuilder.setTrackSelector(lazyMediaConfig)
                val httpDataSourceFactory = DefaultMediaSourceFactory(requireContext())
                // The ads loader and the controls layout are supplied through lambdas, and the
                // layout serves as the container for ad views.
                httpDataSourceFactory.setLocalAdInsertionComponents({ adsLoader },
                    { _binding!!.controlsLayout as ViewGroup })

                playerBuilder.setMediaSourceFactory(httpDataSourceFactory)

                val player = playerBuilder.build()
                val playerEventLogger = PlayerEventLogger()
                player.addAnalyticsListener(playerEventLogger)
                player.setVideoSurfaceView(_binding!!.surfaceView as SurfaceView)
                player.addListener(PlayerErrorListener())

                // The local clip is played with the loaded ad tag attached
                val mediaItemBuilder = MediaEntry.Builder()
                mediaItemBuilder.setUri(src)
                mediaItemBuilder.setAdsConfiguration(
                    MediaEntry.AdsConfiguration.Builder(Uri.parse(adUrl)).build())
                val mediaItem = mediaItemBuilder.build()
                player.setMediaItem(mediaItem)

                // Setup the ads loader with the player.
                adsLoader?.setPlayer(player)
                // playWhenReady is set before prepare, so playback starts as soon as the player is
                // ready.
                player.playWhenReady = true

                player.prepare()
                // Kept so that releasePlayer can release it.
                this.player = player
            },
            { error: Throwable? ->
                logger.log2("SingleAdFragment", "onAdUrlLoadError: ${error?.message}")
                // A failure to load the URL is reported as a failed ad.
                releasePlayer(error = true)
            })
        // Set before loadSponsored, so a URL delivered during that call still passes the guard in
        // the callback.
        started = true
        adManager.loadSponsored(loader)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requestFocus()
        super.onViewCreated(view, savedInstanceState)

        // For the section tag startApp, the subtitle view is hidden with INVISIBLE, which keeps
        // its space in the layout.
        _binding!!.subtitleView.visibility = if (requireArguments().getString("key_section_tag") == "startApp") {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared first so that URLs arriving after the stop are dropped; the release reports a
        // stop, or nothing if an earlier release already cleared the listener.
        started = false
        releasePlayer(error = false)
        if (!isNewApi) {
            adManager.setFullscreen(false)
        }
    }

    companion object {
        /** The fragment that plays the ad of [sectionTag] (a section of the plan's sponsored sections). */
        fun newInstance(sectionTag: String) = SingleAdFragment().apply {
            // The tag is read again in onStart and onViewCreated.
            arguments = Bundle().apply { putString("key_section_tag", sectionTag) }
        }
    }
}
