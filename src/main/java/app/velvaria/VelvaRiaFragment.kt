package app.velvaria

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.app.m_2
import androidx.leanback.widget.b_2
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.base.attachTo
import app.base.bindLoading
import app.browse.BaseGridFragment
import app.common.observeEvent
import app.content.options.LocationKind
import app.di.AppComponent
import app.tv.card.EventCardPresenter2
import app.task.TaskDispatcher
import com.milevo.android.data.model.Event

/**
 * Grid screen for one event's chapters. It must be created through newInstance so onCreate finds
 * its id and kind arguments.
 */
class VelvaRiaFragment : BaseGridFragment() {
    private val tag = VelvaRiaFragment::class.java.simpleName
    private lateinit var velvaRiaViewModel: VelvaRiaViewModel
    private lateinit var id: String
    private lateinit var kind: Event.Kind
    lateinit var progressBar: m_2
    lateinit var defaultCardPresenter: EventCardPresenter2
    private val screenType = LocationKind.VelvaRia

    override fun onAttach(context: Context) {
        super.onAttach(context)

        ((context as BaseLocaleActivity).appComponent as AppComponent).run {
            sessionManager = sessionProvider.get()
            // Resolved without keeping the instances.
            playbackManagerProvider.get()
            createNetworkHelper()
            userCapabilitiesController = userStateProvider.get()

            analyticsManager = createAnalyticsManager()
            globalViewModelFactory = globalViewModelFactoryProvider.get()
            adManager = adManagerProvider.get()

            appLauncher = createDeviceInfo()

            logger = storageProvider.get()
            themeManager = themeProvider.get()
            progressBar = leanbackProvider.get()
            defaultCardPresenter = createCardPresenter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments must be set. A missing id throws IllegalStateException, and a missing kind
        // fails its cast.
        id = arguments!!.getString(EVENT_ID_KEY)
            ?: throw IllegalStateException("missing argument of class " + String::class.java)
        kind = arguments!!.getSerializable(KIND_KEY) as Event.Kind
    }

    /**
     * Valid only once onViewCreated has set the view model; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getLoading() = velvaRiaViewModel.loading
    override fun getContentLocation() = screenType
    override fun getScreenTag() = tag
    override fun onDestroyView() {
        super.onDestroyView()
        progressBar.a()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen(
            VelvaRiaFragment::class.java.name,
            "Visualización ficha padre"
        )
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        velvaRiaViewModel = ViewModelProvider(this, globalViewModelFactory)
            .get(VelvaRiaViewModel::class.java)

        velvaRiaViewModel.chaptersData.observeEvent(viewLifecycleOwner) { chapters ->
            requireView().post(TaskDispatcher(chapters, this, 20))
        }
        velvaRiaViewModel.eventData.observeEvent(viewLifecycleOwner) {
            // An event is applied only when the rows adapter is a b_2; otherwise it is dropped.
            if (rowsAdapter is b_2) {
                (rowsAdapter as b_2).n(it)
            }

        }
        progressBar.attachTo(requireActivity())
        progressBar.bindLoading(this, velvaRiaViewModel)

        // Fetch only on first creation. After recreation the retained view model still holds its
        // data, and getData also skips once chapters exist.
        if (savedInstanceState == null) {
            velvaRiaViewModel.getData(id, kind)
        }
    }

    companion object {
        private const val EVENT_ID_KEY = "EVENT_ID_KEY"
        private const val KIND_KEY = "KIND_KEY"

        /**
         * Packs the id and kind under the keys onCreate reads back.
         */
        fun newInstance(id: String, kind: Event.Kind): VelvaRiaFragment {
            val fragment = VelvaRiaFragment()
            val args = Bundle()
            args.putString(EVENT_ID_KEY, id)
            args.putSerializable(KIND_KEY, kind)
            fragment.arguments = args
            return fragment
        }
    }
}
