/*
 * Shows a Leanback grid where the user reorders the channel list, with accept, reset and cancel
 * buttons beside it. onAttach builds the presenter, the image loader and a ChannelListViewModel
 * from the activity's component. onViewCreated then hands the fragment, adapter and grid to that
 * view model and starts two one-shot Rx subscriptions, one for the user background and one for the
 * channel list. LiveData observers feed the results back: the channel list goes into the adapter
 * and the image state becomes the fragment background. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.channelconfig

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.browse.BrowseHost
import app.dial.ItemSelectedHandler
import app.dial2.ConfigDialPresenter
import app.guide3.ChannelListAdapter
import app.guide3.ChannelListPresenter
import app.home3.CurrentUserProvider
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import app.streams.applySchedulers
import app.streams.applySingleSchedulers
import app.tv.rows.GridFragment
import channels.ChannelListUseCase
import channels.UserChannelListSaver
import channels.UserStore
import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.R
import app.di.AppComponent as ApplicationComponent
import app.lorberio.UserBackgroundMapper
import rx.RxSubscriptions
import com.milevo.tvapp.databinding.FragmentChannelListConfigurationBinding as EventDetailViews
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * A GridFragment that is also a BrowseHost, so a browse frame can hold it and ask for its title,
 * fragment and focus state.
 */
class ChannelListConfigurationFragment : GridFragment(), BrowseHost {

    /**
     * A ChannelListPresenter wrapping a ConfigDialPresenter; it is the grid's ObjectAdapter and
     * receives the channel items.
     */
    lateinit var channelListConfigurationAdapter: ChannelListPresenter
    lateinit var channelListConfigurationViewModel: ChannelListViewModel
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var imageLoader: ImageLoader
    lateinit var analyticsManager: AnalyticsTracker
    var binding: EventDetailViews? = null
    /**
     * Sends each key event the grid intercepts to the view model first; the Boolean it returns
     * decides whether the grid treats the event as consumed.
     */
    val keyInterceptListener = BaseGridView.OnKeyInterceptListener { event ->
        channelListConfigurationViewModel.dispatchKeyEvent(event)
    }
    /**
     * Reading this before onAttach has set channelListConfigurationAdapter throws, because the
     * lateinit field is still unset.
     */
    val leanbackAdapter by lazy { channelListConfigurationAdapter }

    /**
     * Builds a new MainFragmentAdapter around this fragment on every call.
     */
    override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return BrowseSupportFragment.MainFragmentAdapter(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be a BaseLocaleActivity, or this cast throws ClassCastException.
        val component = (context as BaseLocaleActivity).appComponent as ApplicationComponent
        imageLoader = component.createNetworkHelper()
        // The ConfigDialPresenter gets the result of its own createNetworkHelper() call, separate
        // from the call that sets imageLoader.
        channelListConfigurationAdapter = ConfigDialPresenter(
            imageLoader = component.createNetworkHelper(),
        ).let {
            ChannelListPresenter(
                source = it,
            )
        }
        globalViewModelFactory = component.sessionProvider.get()
       channelListConfigurationViewModel = ChannelListViewModel(
            getChannelListOnceUseCase = ChannelListUseCase(component.playlistProvider.get(),component.channelProvider.get()),
            currentUser = CurrentUserProvider(component.playlistProvider.get()),
            channelListSaver = UserChannelListSaver(component.playlistProvider.get()),
            userStore = UserStore(component.playlistProvider.get()),
            channelManager = component.createChannelManager(),
            tracker =  component.trackerProvider.get(),
            logger = component.storageProvider.get()
        )
        analyticsManager = component.themeProvider.get()
        // From here on the view model is the one ViewModelProvider keeps in this fragment's
        // ViewModelStore, created through globalViewModelFactory. That is the instance the view
        // wiring, key interception and buttons use.
        channelListConfigurationViewModel =
            ViewModelProvider(this, globalViewModelFactory).get(ChannelListViewModel::class.java)
    }

    override fun getFragment(): Fragment {
        return this
    }

    /** The title the browse frame reports for this screen: its class name, as SettingsFragment does. */
    override fun getTitle2(): String = ChannelListConfigurationFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_channel_list_configuration, container, false)
        binding = EventDetailViews.bind(rootView)
        return rootView
    }

    /**
     * Clears the grid reference because the view model can outlive this view, so it does not keep
     * the destroyed grid.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        channelListConfigurationViewModel.gridView = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Sets the analytics user property keyed by this class's full name each time the screen
        // resumes.
        analyticsManager.setUserProperty(ChannelListConfigurationFragment::class.java.name, "Ordernar canales")

    }

    /**
     * The root view must be a BrowseFrameLayout for the cast below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as BrowseFrameLayout).onFocusSearchListener = BrowseFrameLayout.OnFocusSearchListener { focused, direction ->
            if (direction == View.FOCUS_UP && false == view.isVisible){
                // When focus moves up while the root is not visible, focus is held on the root. In
                // every other case null lets the default focus search run.
                view
            }else{
                null
            }
        }

        verticalGridViewHolder.gridView.setOnKeyInterceptListener(keyInterceptListener)

        // The view model gets the fragment, adapter and grid before the subscriptions start, so
        // their handlers can reach them.
        with(channelListConfigurationViewModel) {
            fragment = this@ChannelListConfigurationFragment
            channelListAdapter = channelListConfigurationAdapter
            gridView = verticalGridViewHolder.gridView
            // Maps the current user to a background image through UserBackgroundMapper. Being a
            // Maybe, it may finish with no value, and then only the completion stub runs.
            addDisposable(
                RxSubscriptions.subscribeMaybe(
                    currentUser.getUser().flatMapMaybe(UserBackgroundMapper)
                        .applySchedulers(tracker)
                        .applySchedulers(tracker),
                    BackgroundErrorHandler(this),
                    RxSubscriptions.onCompleteStub,
                    BackgroundUrlHandler(this),
                )
            )
            // firstOrError takes only the first channel list emitted, so a stream that ends empty
            // arrives at the error handler instead.
            addDisposable(
                RxSubscriptions.subscribeSingle(
                    getChannelListOnceUseCase.getChannelList(false, true).firstOrError().applySingleSchedulers(tracker),
                    ChannelListLogExceptionFunction(logger),
                    ChannelListUpdater(this),
                )
            )
            // Observed with viewLifecycleOwner so updates stop at onDestroyView. Each list
            // replaces the adapter's items, then setItems applies it through ChannelDiffCallback.
            channelList.observe(viewLifecycleOwner) { data ->
                channelListConfigurationAdapter.items.clear()
                channelListConfigurationAdapter.items.addAll(data)
                channelListConfigurationAdapter.setItems(data, channelListConfigurationAdapter.ChannelDiffCallback())
            }

            // Loads the background from the state's URL. A null URL falls back to the
            // background_app_screen drawable. Success sets the fragment background and failure
            // clears it.
            state.observeEvent(viewLifecycleOwner) { imagesState ->
                imageLoader.loadAsDrawable(
                    request = imagesState.imageUrl.let { url ->
                        if (url != null) {
                            ImageRequest(ImageSource.UrlSource(url))
                        } else {
                            ImageRequest(
                                ImageSource.DrawableIdSource(R.drawable.background_app_screen))
                        }
                    },
                    onSuccess = BackgroundSetter(this@ChannelListConfigurationFragment),
                    onError = BackgroundClearer(this@ChannelListConfigurationFragment),
                )
            }
        }
        presenterSelector = ItemSelectedHandler(this, 1)
        // binding!! is safe only between onCreateView and onDestroyView, which is where
        // onViewCreated runs.
        binding!!.acceptBT.setOnClickListener { channelListConfigurationViewModel.acceptChanges() }
        binding!!.resetBT.setOnClickListener { channelListConfigurationViewModel.resetChanges() }
        binding!!.cancelBT.setOnClickListener { channelListConfigurationViewModel.close() }

    }
    /**
     * Pressing right from the grid moves focus to the accept button. The window alignment prefers
     * the keyline over both edges, so the focused row stays at the keyline even at the start and
     * end of the list.
     */
    override fun decorateGridView(view: VerticalGridView): VerticalGridView {
        view.also { gridView ->
            gridView.nextFocusRightId = R.id.acceptBT
            gridView.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            gridView.setWindowAlignmentPreferKeyLineOverHighEdge(true)
            gridView.setWindowAlignmentPreferKeyLineOverLowEdge(true)
        }
        return view
    }

    /**
     * Throws if read when no view binding is held, that is, before onCreateView or after
     * onDestroyView.
     */
    override val contentContainer: ViewGroup get() {
        return binding!!.verticalGridViewDockFL
    }

    override fun createPresenterSelector(): ObjectAdapter {
        return leanbackAdapter
    }

    /**
     * Focus state is decided by the view model, which holds the grid.
     */
    override fun hasFocusedContent(): Boolean {
        return channelListConfigurationViewModel.hasFocusedContent()
    }

    var selectedChannel: ChannelListItem? = null

    companion object {
        const val NO_POSITION = 0
    }
}
