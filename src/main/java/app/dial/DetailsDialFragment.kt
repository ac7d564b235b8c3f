/*
 * Shows the details of one event on one channel inside a parent fragment. onAttach takes its
 * collaborators from the activity's AppComponent, onCreateView inflates ChannelInfoViews, and
 * onViewCreated builds an EventActionsFragmentPresenter and an UpperPlanManager, then fills in the
 * poster, times, titles and plan views. event and channel are lateinit and are only read here, so
 * they must be assigned before the view is created. updateUI then chooses between a
 * parental-control layout that hides most details and the full layout with synopsis, credits,
 * icons and a progress dial.
 */
package app.dial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.base.BaseLocaleActivity
import app.locale.UserControllerHolder
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.content.options.ContentLocation
import app.channels.ChannelScreenActions
import app.channels2.EventInfo
import app.channels2.isGuideLogoHidden
import app.channels2.isOptionsButtonDisabled
import app.connectivity.ActivityTracker
import app.analytics2.AnalyticsTracker
import app.format.formatEventSubtitle
import app.format.formatSeasonEpisode
import app.format.formatTimeRange
import app.guide2.MessageSink
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.network2.ClientInfo
import app.playback.preload.ScreenController
import app.playback.preload.toPlainText
import app.tv.rows.UpperPlanManager
import app.ui.button.ActionsButton
import app.eventinfo.EventInfoBinder
import contract.StringResolver
import contract.UserProvider
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MinimalChannelInfo
import com.milevo.tvapp.R
import com.milevo.tvapp.util.Utils
import logging.Logger2
import ui.binding.ChannelInfoViews
import viewmodel.GlobalViewModelFactory

class DetailsDialFragment : Fragment() {

    lateinit var globalViewModelFactory: GlobalViewModelFactory

    lateinit var imageLoader: ImageLoader

    lateinit var appLauncher: MessageSink

    lateinit var stringProvider: StringResolver

    lateinit var userProvider: UserProvider

    lateinit var analyticsManager: AnalyticsTracker

    lateinit var loginHandler: ScreenController

    lateinit var deviceSpecProvider: ClientInfo

    lateinit var adManager: ChannelScreenActions

    lateinit var logger: Logger2

    lateinit var userCapabilitiesControllerProvider: UserControllerHolder

    lateinit var foregroundActivityListener: ActivityTracker

    var binding: ChannelInfoViews? = null

    var playerController: EventActionsFragmentPresenter? = null

    lateinit var upperPlanManager: UpperPlanManager

    lateinit var event: Event

    lateinit var channel: Channel

    lateinit var optionsButton: ActionsButton

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BaseLocaleActivity whose appComponent() is an AppComponent,
        // or these casts throw ClassCastException during attach.
        val component = (activity as BaseLocaleActivity)
            .appComponent() as AppComponent
        globalViewModelFactory = component.sessionProvider.get()
        imageLoader = component.createNetworkHelper()
        userCapabilitiesControllerProvider = component.userStateProvider.get()
        component.playlistProvider.get()
        component.channelProvider.get()
        component.userStateProvider.get()
        analyticsManager = component.themeProvider.get()
        stringProvider = component.createAppSettings()
        userProvider = component.resourceProvider.get()
        loginHandler = component.createLocalDataSource()
        deviceSpecProvider = component.databaseProvider.get()
        adManager = component.adManagerProvider.get()
        logger = component.storageProvider.get()
        appLauncher = component.createDeviceInfo()
        foregroundActivityListener = component.searchHistoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        parentState: Bundle?,
    ): View {
        // binding is stored inside apply before root is returned, so onViewCreated can rely on
        // binding!! being non-null.
        return inflateChannelInfoViews(inflater, parent, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any binding!! access throws, so nothing may touch the views once the view is
        // destroyed.
        binding = null
        // The presenter observes through the view's lifecycle, so a new view gets a new one.
        playerController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Controllers and views are set up once per view: onDestroyView clears playerController
        if (playerController == null) {
            // requireParentFragment throws unless this fragment is nested in another fragment. The
            // view model is scoped to this fragment and built through globalViewModelFactory.
            val presenter = EventActionsFragmentPresenter(
                this,
                requireParentFragment().parentFragmentManager,
                ViewModelProvider(this, globalViewModelFactory).get(
                    EventActionViewModel::class.java
                ),
                ContentLocation.Dial,
                logger,
                userCapabilitiesControllerProvider,
                stringProvider,
                userProvider,
                adManager,
                appLauncher,
                R.id.playerOverlayFL,
                analyticsManager
            )
            playerController = presenter

            // The plan manager takes the presenter created just above, so it has to be built after
            // it.
            upperPlanManager = UpperPlanManager(
                userCapabilitiesControllerProvider,
                presenter,
                analyticsManager,
                loginHandler,
                userProvider,
                deviceSpecProvider,
                imageLoader,
                stringProvider,
                foregroundActivityListener
            )

            // The manager's view references are assigned here, before showPlan uses them further
            // down.
            binding!!.let { binding ->
                with(upperPlanManager) {
                    availabilityText = binding.showAvailabilityLayout.availabilityTV
                    badgeView = binding.showAvailabilityLayout.badgeIV
                    buttonsContainer = binding.buttonsWrapperLL
                    timeViews = mutableListOf(binding.dialSeekBar, binding.endTimeTV, binding.startTimeTV)
                    posterViews = mutableListOf(binding.posterIV)
                }

                // parentalControl is nullable, and null counts as not restricted.
                val isParentalControl = event.parentalControl == true
                // Under parental control the event photo is never requested. The channel thumbnail
                // is used instead, then epgCode, then an empty string. For example, a null
                // thumbnailUrl with epgCode "abc" loads "abc".
                val imageUrl = if (isParentalControl) {
                    channel.thumbnailUrl ?: channel.epgCode ?: ""
                } else {
                    event.pictures.photo ?: ""
                }

                binding.posterIV.let { imageView ->
                    imageLoader.load(
                        ImageRequest(
                            ImageSource.UrlSource(imageUrl),
                            null,
                            null,
                            null,
                            channel.thumbnailUrl ?: "",
                            emptySet()
                        ),
                        imageView
                    )
                }

                binding.dialSeekBar.setPadding(0,0,0,0)

                val frameLayout = binding.optionButtonsDockFL
                // The button is created even when options are disabled, because optionsButton is
                // lateinit and is referenced again below. In that case it is never attached to the
                // dock.
                optionsButton = ActionsButton(requireContext()).apply {
                    visibility = View.INVISIBLE
                }
                if (!isOptionsButtonDisabled())
                    frameLayout.addView(optionsButton)

                binding.longPressInfoTV.text = toPlainText(getString(R.string.info_longpress))

                binding.eventInfoIconWrapper.visibility = View.VISIBLE
                EventInfoBinder.bind(
                    EventInfo.create(event, MinimalChannelInfo(channel.title ?: "", channel.name, channel.code ?: "", channel.genre, channel.id, channel.isHd)),
                    binding.eventInfoIconWrapper
                )

                // The button only becomes visible after the event info icons are bound, and only
                // when it was attached above.
                if (!isOptionsButtonDisabled())
                    optionsButton.visibility = View.VISIBLE

                binding.dateInfoTV.text = formatTimeRange(stringProvider, event.beginTime, event.endTime)
                // Season/episode formatting needs both values to differ from 0. For example,
                // season 2 with episode 0 falls back to formatEventSubtitle.
                if (event.episode != 0 && event.season != 0) {
                    binding.titleInfoTV.text = formatSeasonEpisode(requireContext(), event)
                } else {
                    binding.titleInfoTV.text = formatEventSubtitle(event)
                }
                binding.startTimeTV.text = Utils.formatDate(requireContext(), event.beginTime)
                binding.endTimeTV.text = Utils.formatDate(requireContext(), event.endTime)
                binding.dialChannelNameTV.text = channel.title
                // This runs after all texts are set, so the plan overlay is drawn on a filled
                // layout.
                upperPlanManager.showPlan(requireView().context, event, UpperPlanManager.Mode.Default)

                // This runs last, so the parental branch can hide views that were just filled,
                // such as the start and end time texts.
                binding.updateUI()
            }
        }
    }

    /**
     * The two branches set opposite visibilities for the long-press hint and the "tap OK" hint, so
     * exactly one of them shows.
     */
    private fun ChannelInfoViews.updateUI() {
        if (event.parentalControl == true) {
            titleTV.visibility = View.GONE
            plotViewPagerTV.visibility = View.GONE
            directorsTV.visibility = View.GONE
            actorsTV.visibility = View.GONE
            iGuideTvLogoIV.visibility = View.INVISIBLE
            channelInfoIconsWrapper.visibility = View.GONE
            dialSeekBar.visibility = View.INVISIBLE
            endTimeTV.visibility = View.INVISIBLE
            startTimeTV.visibility = View.INVISIBLE
            longPressInfoTV.visibility = View.GONE
            showAvailabilityLayout.availabilityTV.visibility = View.GONE
            tapOkForMoreInfoTV.visibility = View.VISIBLE
        } else {
            // With title "News" and episodeTitle "Late", the result is "News | Late". A null or
            // empty episodeTitle shows only the title.
            titleTV.text = if (event.episodeTitle.isNullOrEmpty()) {
                event.title
            } else {
                "${event.title} | ${event.episodeTitle}"
            }

            plotViewPagerTV.text = toPlainText(event.displaySynopsis)
            // A null or empty directors list becomes "", which hides this view through
            // setLabeledText.
            directorsTV.setLabeledText(
                requireContext().getString(R.string.directors),
                event.directors?.joinToString(", ") ?: ""
            )
            actorsTV.setLabeledText(
                requireContext().getString(
                    R.string.actors
                ), event.actors?.joinToString(", ") ?: ""
            )
            // INVISIBLE rather than GONE keeps the logo's space in the layout.
            iGuideTvLogoIV.visibility = if (isGuideLogoHidden()) View.INVISIBLE else View.VISIBLE
            channelInfoIconsWrapper.visibility = View.VISIBLE
            // getUser() is called twice, so the features and the subscription state come from two
            // separate reads.
            channelInfoIconsWrapper.updateIcons(
                channel,
                userProvider.getUser().plan.features,
                userProvider.getUser().isSubscribed(),
                event.isLive
            )

            val eventStartTime = event.beginTime
            val eventEndTime = event.endTime
            // The dial is left untouched when either time is null.
            if (eventStartTime != null && eventEndTime != null) {
                // max is the event length in milliseconds and progress is the time elapsed since
                // the start. For 19:00–20:00 viewed at 19:15, max is 3,600,000 and progress is
                // 900,000. Before the start, progress is negative, and after the end it exceeds
                // max. toInt truncates spans longer than Int.MAX_VALUE milliseconds.
                dialSeekBar.max = (eventEndTime.time - eventStartTime.time).toInt()
                dialSeekBar.progress = (System.currentTimeMillis() - eventStartTime.time).toInt()
            }
            longPressInfoTV.visibility = View.VISIBLE
            tapOkForMoreInfoTV.visibility = View.GONE
        }
    }

    /**
     * An empty value hides the whole view, so a label never appears alone. Otherwise label
     * "Actors" and value "A, B" build "<b>Actors: </b>A, B" before toPlainText is applied.
     */
    fun TextView.setLabeledText(label: String, value: String) {
        if (value.isEmpty()) {
            visibility = View.GONE
        } else {
            text = toPlainText("<b>$label: </b>$value")
            visibility = View.VISIBLE
        }
    }

    companion object
}
