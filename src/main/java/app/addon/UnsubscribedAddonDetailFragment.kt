/*
 * Shows the detail screen for an add-on the user is not subscribed to: its background, logo,
 * description, included channels, price text and an action button. onAttach pulls every dependency
 * from the host activity's component. onCreateView builds the binding from the inflated layout,
 * and onViewCreated wires the view model's streams into that binding before starting a load. The
 * load uses either an addonDetail set beforehand or a channel id passed in the arguments. onResume
 * may pop this screen and leave, either through the event bus or by starting the main activity,
 * depending on the add-on's plan.
 */
package app.addon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.channels.ChannelScreenActions
import app.content.options.ContentLocation
import app.di.AppComponent
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.guide2.MessageSink
import app.image.ImageLoader
import app.image.ImageRequest
import app.locale.UserControllerHolder
import events.EventBus
import app.addon.NavigationEvent
import app.streams.StreamProvider
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.Channel
import com.milevo.tvapp.R
import com.milevo.tvapp.view.activity.MainActivityTVup
import contract.StringResolver
import contract.UserProvider
import logging.Logger2
import ui.binding.LayoutUnsubscribedAddonDetailBinding
import display.dpToPx
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * Needs either addonDetail set before its view is created or an arguments bundle; with neither,
 * requireArguments throws in onViewCreated.
 */
class UnsubscribedAddonDetailFragment : Fragment() {
    private lateinit var globalViewModelFactory: GlobalViewModelFactory
    private lateinit var analyticsManager: AnalyticsTracker
    private lateinit var imageLoader: ImageLoader
    private lateinit var logger: Logger2
    private lateinit var stringProvider: StringResolver
    private lateinit var userProvider: UserProvider
    private lateinit var userCapabilitiesControllerProvider: UserControllerHolder
    private lateinit var appLauncher: MessageSink
    private lateinit var configRepository: StreamProvider
    /**
     * Assigned in onViewCreated, so a read before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unsubscribedAddonDetailsViewModel: UnsubscribedAddonDetailsViewModel
    private lateinit var adManager: ChannelScreenActions
    private var dockController: EventActionsFragmentPresenter? = null
    /** The screen's event actions, null before its view is created. */
    val eventActionsManager: EventActionsFragmentPresenter? get() = dockController
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! below holds only
     * while the view exists.
     */
    var binding: LayoutUnsubscribedAddonDetailBinding? = null
    /**
     * Either set by the caller, or replaced by each detail event the view model emits.
     */
    var addonDetail: AddonDetail? = null
    /**
     * Null when the attaching context is not an Activity, and then navigateToTarget starts
     * nothing.
     */
    private var activity: Activity? = null

    fun getImageLoader(): ImageLoader = imageLoader
    fun getLogger(): Logger2 = logger
    fun getStringProvider(): StringResolver = stringProvider
    fun getUserProvider(): UserProvider = userProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is a BaseLocaleActivity whose component is an
        // AppComponent.
        val appComponent =
            (context as BaseLocaleActivity).component  as AppComponent
        globalViewModelFactory =
            appComponent.sessionProvider.get()
        analyticsManager = appComponent.themeProvider.get()
        imageLoader = appComponent.createNetworkHelper()
        logger = appComponent.storageProvider.get()
        stringProvider = appComponent.createAppSettings()
        adManager = appComponent.adManagerProvider.get()
        userProvider = appComponent.resourceProvider.get()
        userCapabilitiesControllerProvider =
            appComponent.userStateProvider.get()
        appLauncher = appComponent.createDeviceInfo()
        configRepository =
            appComponent.trackerProvider.get()
        // navigateToTarget starts the main screen from here.
        activity = context as? Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.layout_unsubscribed_addon_detail, container, false)
        // Looks up a required child view and fails with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )
        val actionButton = requireChild<AppCompatButton>(R.id.actionBt)
        val logo = requireChild<ImageView>(R.id.addonLogoColorIV)
        val castLayout =
            requireChild<FrameLayout>(R.id.btAndChannelsContainer)
        val nameText = requireChild<AppCompatTextView>(R.id.channelListTV)
        val infoLayout = requireChild<LinearLayout>(R.id.channelWrapperLL)
        val subtitle = requireChild<AppCompatTextView>(R.id.descriptionTV)
        val contentLayout2 = requireChild<AppCompatTextView>(R.id.includedContentTV)
        val loadingView = requireChild<View>(R.id.loadingBackground)
        val loading = requireChild<AppCompatTextView>(R.id.priceTV)
        val loadingTextView = requireChild<ProgressBar>(R.id.progressBar)
        // The guideline is only checked for presence and is not kept in the binding.
        requireChild<Guideline>(R.id.verticalGuideline)
        // Assumes the layout's root element is a ConstraintLayout; any other root throws here.
        val contentLayout = rootView as ConstraintLayout
        binding = LayoutUnsubscribedAddonDetailBinding(
            contentLayout,
            actionButton,
            logo,
            castLayout,
            nameText,
            infoLayout,
            subtitle,
            contentLayout2,
            loadingView,
            loading,
            loadingTextView
        )
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; callbacks that still touch binding!!
        // after this would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen(
            UnsubscribedAddonDetailFragment::class.java.name,
            "Visualización ficha"
        )
        // Only paid plans are checked: a null plan, or one with free true or null, skips the lock
        // check. A null plan id is checked as "".
        if (addonDetail?.plan != null && addonDetail?.plan?.free == false) {
            if (userCapabilitiesControllerProvider.getSessionData()
                    .isLocked(addonDetail?.plan?.id ?: "")
            ) {
                // Pops this screen first, then navigates on from the previous back-stack state.
                parentFragmentManager.popBackStack()
                navigateToTarget()
            }
        }
    }

    fun bindDetails() {
        // A null background URL becomes an empty request. On failure the root gets the fallback
        // drawable passed to the callback, or plain black when none is given, and the error is
        // logged.
        imageLoader.loadAsDrawable(
            ImageRequest.Factory.fromUrl(
                addonDetail?.images?.background ?: ""
            ),
            binding!!.root::setBackground,
            {
                binding!!.root.background = it ?: ColorDrawable(Color.BLACK)
                logger.log(
                    DETAILS_FRAGMENT_TAG,
                    "error loading background ${addonDetail?.images?.background}", Logger2.Level.ERROR
                )
            }
        )
        // With no logoColor, the logo view keeps whatever it showed before.
        if (addonDetail?.logoColor != null) {
            imageLoader.load(
                ImageRequest.Factory.fromUrl(
                    addonDetail?.logoColor ?: ""
                ), binding!!.addonLogoColorIV
            )
        }
        // Each bindDetails call replaces the listener; the click is handled entirely by the view
        // model.
        binding!!.actionBt.setOnClickListener {
            unsubscribedAddonDetailsViewModel.onActionClick()
        }
        // A null description clears the text rather than leaving the old one.
        binding!!.subtitleText.text = addonDetail?.description.orEmpty()
    }

    fun navigateToTarget() {
        // Without a channel id argument, the detail is posted as an OpenAddon event, and nothing
        // is posted when the detail is null. With the argument, MainActivityTVup is started in a
        // new task instead.
        if (arguments?.containsKey(CHANNEL_ID_KEY) != true) {
            addonDetail?.let { EventBus.post(NavigationEvent.OpenAddon(it)) }
        } else {
            val currentActivity = activity
            if (currentActivity != null) {
                val mainIntent = Intent(currentActivity, MainActivityTVup::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                currentActivity.startActivity(mainIntent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes focus so remote-control key input lands on this screen.
        view.requestFocus()
        view.setBackgroundColor(
            resources.getColor(
                android.R.color.black,
                null
            )
        )
        // Scoped to the fragment, not its view, so the same instance survives view recreation.
        unsubscribedAddonDetailsViewModel =
            ViewModelProvider(this, globalViewModelFactory).get(UnsubscribedAddonDetailsViewModel::class.java)
        // Observed with the fragment as owner rather than viewLifecycleOwner, so it is delivered
        // for as long as the fragment is started. It pops the screen and asks for a reload.
        unsubscribedAddonDetailsViewModel.errorEvent.observeEvent(this) {
            parentFragmentManager.popBackStack()
            EventBus.post(NavigationEvent.Reload())
        }
        unsubscribedAddonDetailsViewModel.channels.observeEvent(viewLifecycleOwner) {
            // Ten dp converted to pixels for the current display, used as the left margin between
            // channel logos.
            val context =
                10f.dpToPx(requireContext())
            // Each channel appends one logo to the container; only the first gets no left margin,
            // so the gaps fall between logos. Each event adds to whatever the container already
            // holds.
            it.forEachIndexed { index: Int, channel: Channel ->
                val img =
                    AppCompatImageView(requireContext(), null)
                val imgParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                if (index != 0) {
                    imgParams.setMargins(context, 0, 0, 0)
                }
                img.layoutParams = imgParams
                // The logo URL comes from the channel's epgCode; a null code becomes an empty
                // request.
                imageLoader.load(ImageRequest.Factory.fromUrl(channel.epgCode ?: ""), img)
                binding!!.infoLayout.addView(img)
            }
            // Lists the channel titles one per line, in the order they arrived, e.g. two channels
            // give "A\nB".
            binding!!.nameText.text = it.map { channel -> channel.title }.joinToString("\n")
        }
        unsubscribedAddonDetailsViewModel.message.observe(viewLifecycleOwner) {
            binding!!.actionBt.text = it
        }
        unsubscribedAddonDetailsViewModel.text.observe(viewLifecycleOwner) {
            binding!!.priceTV.text = it
        }
        unsubscribedAddonDetailsViewModel.state.observe(viewLifecycleOwner) {
            // Null states are skipped; each non-null state is handed to a new AddonEventHandler
            // for this fragment.
            it?.let(AddonEventHandler(this))
        }
        // The overlay follows the loading state; a non-null detail also hides it.
        unsubscribedAddonDetailsViewModel.loadingEvent.observeEvent(viewLifecycleOwner) {
            binding!!.loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        // A non-null detail hides the loading overlay. Every emitted detail, null included,
        // replaces addonDetail and rebinds, so a null detail binds empty URLs and an empty
        // description.
        unsubscribedAddonDetailsViewModel.detail.observeEvent(viewLifecycleOwner) {
            if (it != null)
                binding!!.loadingView.visibility = View.GONE
            addonDetail = it
            bindDetails()
        }
        // Built after the observers, with the dock container id and the Detail location, so the
        // event actions open into R.id.main_fragment_dock.
        dockController = EventActionsFragmentPresenter(
            this,
            parentFragmentManager,
            ViewModelProvider(this, globalViewModelFactory).get(
                EventActionViewModel::class.java
            ),
            ContentLocation.Detail,
            logger,
            userCapabilitiesControllerProvider,
            stringProvider,
            userProvider,
            adManager,
            appLauncher,
            R.id.main_fragment_dock,
            analyticsManager
        )
        logger.setProperty(Logger2.Property.CurrentScreenProperty(DETAILS_FRAGMENT_TAG))
        // Chooses the load path: a preset detail is passed to the view model and bound at once,
        // and otherwise the detail is fetched by channel id.
        val detail = addonDetail
        if (detail != null) {
            unsubscribedAddonDetailsViewModel.loadAddonDetail(
                detail
            )
            bindDetails()
        } else {
            // Falls back to "" when the key is absent from the arguments.
            unsubscribedAddonDetailsViewModel.loadDetail(
                requireArguments().getString(CHANNEL_ID_KEY, "")
            )
        }
    }

    companion object {
        /**
         * The argument key for the channel id; its presence also decides which branch
         * navigateToTarget takes.
         */
        const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
        private const val DETAILS_FRAGMENT_TAG = "DetailsFragment"
    }
}
