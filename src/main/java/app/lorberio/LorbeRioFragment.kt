/*
 * Hosts a child browse fragment and paints its own view background from the signed-in user's
 * carrier. On first creation it fetches the user once and maps the carrier's backgrounds to a
 * Maybe. It then posts the card background URL into MainSectionViewModel, or null when there are
 * no backgrounds or an error occurs. For as long as the view lives, each URL is handed to the
 * image loader, and its callbacks set either the loaded drawable or the default background.
 * onAttach must run before onViewCreated, because it supplies the factory and the loader.
 */
package app.lorberio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.browse.ChildFragmentHost
import app.browse.HostProvider
import app.browse.ParentReadyListener
import app.di.AppComponent
import app.image.ImageLoader
import app.image.ImageRequest
import app.streams.applySchedulers
import viewmodel.GlobalViewModelFactory
import com.milevo.tvapp.R
import io.reactivex.rxjava3.kotlin.subscribeBy

class LorbeRioFragment : ChildFragmentHost(), ParentReadyListener {

     /**
      * Scoped to this fragment through ViewModelProvider, so it and its last URL survive
      * configuration changes.
      */
     private lateinit var mainSectionWrapperViewModel: MainSectionViewModel
     private lateinit var globalViewModelFactory: GlobalViewModelFactory
     /**
      * Created on each attach and used only to load the background drawable.
      */
     private lateinit var injector: ImageLoader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any activity that is not a BaseLocaleActivity, or a component that is not an
        // AppComponent, throws ClassCastException here.
        val component = (context as BaseLocaleActivity).component as AppComponent
        globalViewModelFactory = component.getGlobalViewModelFactory()
        injector = component.createImageLoader()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // Removes the top margin of the frame that holds the child; binding has to be ready after
        // super.onCreateView, and the cast expects MarginLayoutParams.
        val params = ( binding.frameLayout.layoutParams as ViewGroup.MarginLayoutParams)
        params.topMargin = 0
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onAttach having set the factory.
        mainSectionWrapperViewModel = ViewModelProvider(this, globalViewModelFactory).get(
            MainSectionViewModel::class.java
        )
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a new
        // view gets the last URL replayed to it.
        mainSectionWrapperViewModel.backgroundUrl.observe(viewLifecycleOwner) { url ->
            // Load the carrier background, falling back to the default one
            injector.loadAsDrawable(ImageRequest.fromUrl(url ?: ""), BackgroundDrawableSetter(this), BackgroundSetupCallback(this))
        }
        // After recreation the retained view model already holds the URL, so the fetch runs only
        // when there is no saved state.
        if (savedInstanceState == null) {
            val viewModel = mainSectionWrapperViewModel
            // Traced outcomes: backgrounds found posts the card URL, a carrier without backgrounds
            // completes and clears it, and an error clears it too.
            viewModel.addDisposable(
                viewModel.getUserOnceUseCase.getUser()
                    .flatMapMaybe(UserBackgroundMapper)
                    .applySchedulers(viewModel.scheduler)
                    .subscribeBy(
                        onError = ErrorClearCallback(viewModel),
                        onComplete = ClearBackgroundAction(viewModel),
                        onSuccess = BackgroundUrlPoster(viewModel)
                    )
            )
        }
    }

    /**
     * A shared builder; create attaches the child provider to the arguments.
     */
    companion object {
        val factory = LorbeRioFragmentBuilder()
    }

    /**
     * No BrowseSupportFragment drives the hosted child here, so the host does what it would: the
     * child's adapter is expanded (focus enabled) before its rows are reported shown.
     */
    override fun onParentReady() {
        childFragment.getRowsAdapter().setExpand(true)
        childFragment.getRowsAdapter().onTransitionEnd()
    }

    /**
     * requireContext needs an attached fragment; the view check skips the work once the view is
     * gone.
     */
    fun applyDefaultBackground() {
        view?.let {
            it.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.main_background)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    class LorbeRioFragmentBuilder {
        fun create(child : HostProvider) : LorbeRioFragment {
            val fragment = LorbeRioFragment()
            val bundle = Bundle()
            // Compiles only because HostProvider is Serializable; kept in the arguments, it
            // survives fragment recreation.
            bundle.putSerializable("CHILD_PROVIDER_KEY",child)
            fragment.arguments = bundle
            return fragment
        }
    }
}
