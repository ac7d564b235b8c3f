/*
 * Shows the language settings screen: a single-column leanback grid of the supported locales, next
 * to a title, subtitle and description written in the current locale. onAttach takes the
 * dependencies from the host activity's component, and onCreateView makes the binding.
 * onViewCreated then needs both to create the view model, fill the texts and build the grid. The
 * grid starts on the current language and hands clicks and selections to separate handlers. The
 * view model's events come back through onLanguageState, where Finish recreates the activity. The
 * class also acts as a BrowseHost page for the browse frame.
 */
package app.account3

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider
import app.addon.ViewBindings
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.browse.BrowseHost
import app.dial.FragmentClickHandler
import app.dial.ItemSelectedHandler
import app.di.AppComponent
import app.tv.card.LanguagePresenter
import app.platform.ClientInfoProvider
import com.milevo.tvapp.databinding.FragmentConfigLanguageBinding
import com.milevo.android.data.model.Service
import com.milevo.tvapp.R
import viewmodel.GlobalViewModelFactory
import java.util.Locale

class LanguageFragment : Fragment(), BrowseHost {

    /**
     * The factory, service and tracker are assigned in onAttach and viewModel in onViewCreated;
     * reading any of them before then throws.
     */
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var viewModel: LanguageViewModel
    lateinit var service : Service
    lateinit var analyticsManager: AnalyticsTracker


    /**
     * Non-null only between onCreateView and onDestroyView, and every binding!! below depends on
     * that.
     */
    var binding: FragmentConfigLanguageBinding? = null

    /**
     * One column with no shadow; the presenter lives as long as the fragment, but its view holder
     * exists only once onViewCreated builds it.
     */
    val verticalGridPresenter: VerticalGridPresenter = VerticalGridPresenter(2, false).apply {
        numberOfColumns = 1
        shadowEnabled = false
    }


    lateinit var verticalGridViewHolder: VerticalGridPresenter.ViewHolder



    /**
     * Sets locale on the configuration from resources and builds a context from it, so the three
     * strings resolve in that language. onViewCreated passes the default locale, so a Spanish
     * default gives a subtitle naming "español". Needs binding and service, so it is only usable
     * after onAttach and onCreateView.
     */
    fun applyLocale(locale: Locale) {
        resources.configuration.apply {
            setLocale(locale)
        }.let {
            requireContext().createConfigurationContext(it)
        }.also { context ->
            binding!!.titleTV.text = context.getString(R.string.config_language_title)
            binding!!.claimSubtitleTV.text = context.getString(R.string.config_language_subtitle)
                    .format(Locale.getDefault().getDisplayLanguage(locale))
            binding!!.descriptionTV.text = context.getString(R.string.config_language_descr, service.name)
        }
    }

    override fun onAttach(context: Context) {
        // Throws ClassCastException unless the host is a BaseLocaleActivity whose component is an
        // AppComponent.
        super.onAttach(context)
        (context as BaseLocaleActivity).let { it.appComponent() as AppComponent }.also { appComponent ->

            appComponent.sessionProvider.get().run {
                globalViewModelFactory = this
            }


            appComponent.serviceProvider.get().run {
                service = this
            }

            appComponent.themeProvider.get().run{
                analyticsManager = this
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_config_language, container, false)
        // Bind the layout's views, failing with the id of the first missing one
        var id = R.id.arrowIndicatorIV
        val arrowIndicatorIV = ViewBindings.findChildViewById(view, id) as ImageView?
        if (arrowIndicatorIV != null) {
            id = R.id.claimSubtitleTV
            val claimSubtitleTV = ViewBindings.findChildViewById(view, id) as TextView?
            if (claimSubtitleTV != null) {
                id = R.id.descriptionTV
                val descriptionTV = ViewBindings.findChildViewById(view, id) as TextView?
                if (descriptionTV != null) {
                    id = R.id.separatorIV
                    val separatorIV = ViewBindings.findChildViewById(view, id) as ImageView?
                    if (separatorIV != null) {
                        id = R.id.titleTV
                        val titleTV = ViewBindings.findChildViewById(view, id) as TextView?
                        if (titleTV != null) {
                            id = R.id.verticalGridViewDockFL
                            val verticalGridViewDockFL = ViewBindings.findChildViewById(view, id) as FrameLayout?
                            if (verticalGridViewDockFL != null) {
                                // Reached only when all six views were found; the root must be a
                                // ConstraintLayout, and the binding is kept until onDestroyView.
                                return FragmentConfigLanguageBinding(view as ConstraintLayout, arrowIndicatorIV, claimSubtitleTV,
                                        descriptionTV, separatorIV, titleTV, verticalGridViewDockFL)
                                        .also { binding = it }
                                        .root
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; id still holds that view's id, so the message names
        // it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view isn't held; any binding!! after this
        // throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first time the screen is shown.
        analyticsManager.setUserProperty(LanguageFragment::class.java.name,"Configuración idioma")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment and built by the factory that onAttach took from the component.
        viewModel = ViewModelProvider(this, globalViewModelFactory).get(LanguageViewModel::class.java)

        // Tied to the view's lifecycle, so the observer goes away with the view; LiveData hands
        // its latest value to each new observer, which is why Finish is set back to Idle.
        viewModel.state.observe(viewLifecycleOwner) { onLanguageState(it) }

        // Show the texts in the current locale
        Locale.getDefault().also { locale ->
            applyLocale(locale)
        }


        // Creo el container geerico y lo añado
        verticalGridViewHolder =
            verticalGridPresenter.onCreateViewHolder(binding!!.verticalGridViewDockFL)

        // Configuro el vertical grid

        verticalGridViewHolder.gridView.apply {
            layoutParams.also {
                setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            }.let { layoutParams = it }
            clipChildren = false
            clipToPadding = false
            setFocusableInTouchMode(true)
            setFocusable(true)

            windowAlignment = 0
            isWindowAlignmentPreferKeyLineOverHighEdge = true
            isWindowAlignmentPreferKeyLineOverLowEdge = true

            // Requested 300 ms later, by which time the grid has been added to the dock and bound
            // to the adapter.
            postDelayed({
                requestFocus()
            },300)
        }.also { view ->
            binding!!.verticalGridViewDockFL.addView(view)
        }


        LanguagePresenter().let {
            ArrayObjectAdapter(it).apply {
                val supported = ClientInfoProvider.supportedLocales

                // Adds every supported locale at the front, in the provider's order; the selection
                // below looks up its row in this order.
                addAll(0,supported)
            }
        }.also { adapter ->
            verticalGridPresenter.onBindViewHolder(verticalGridViewHolder,adapter)

            verticalGridViewHolder.gridView.let { grid ->

                // first select the user's current locale
                // or english.
                val userLocale = ClientInfoProvider.supportedLocales.firstOrNull { l ->
                    l.language == Locale.getDefault().language
                }

                // Matching is by language only: with a de-DE default and a German entry listed,
                // that entry's row is selected. With no match, the row equal to Locale.ENGLISH is
                // looked up instead.
                grid.setSelectedPosition(adapter.indexOf(userLocale ?: Locale.ENGLISH))

            }
        }


        // The presenter hands clicks and selections to these handlers, each given this fragment.
        verticalGridPresenter.onItemViewClickedListener = FragmentClickHandler(this, 3)
        verticalGridPresenter.onItemViewSelectedListener = ItemSelectedHandler(this,4)



    }

    /** The view model, as the click handler and the locale action name it. */
    val languageConfigurationViewModel: LanguageViewModel
        get() = viewModel

    /**
     * A picked language other than the stored one is stored (then Finish follows); Finish is
     * consumed (back to Idle, so the recreated screen doesn't see it again) and recreates the
     * activity, which applies the stored language.
     */
    private fun onLanguageState(state: LanguageViewModel.Event) {
        // Exhaustive over the sealed Event, so each new subclass must get a branch;
        // RestartActivity goes whole, with its locale, to LoadLocalesAction.
        when (state) {
            is LanguageViewModel.Event.RestartActivity -> LoadLocalesAction(this, state).invoke()
            LanguageViewModel.Event.Finish -> {
                viewModel.mutableState.value = LanguageViewModel.Event.Idle
                requireActivity().recreate()
            }
            LanguageViewModel.Event.Idle -> Unit
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Builds a new adapter wrapping this fragment on each call.
     */
    override fun getRowsAdapter() =
        BrowseSupportFragment.MainFragmentAdapter(this)

    override fun hasFocusedContent() = true

    override fun getFragment() = this

    /** The title the browse frame reports for this screen: its class name, as SettingsFragment does. */
    override fun getTitle2(): String = LanguageFragment::class.java.simpleName
    // BrowseHost ends
}
