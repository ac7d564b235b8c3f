/*
 * Shows the autostart setting as one switch on a leanback browse screen and keeps it in step with
 * stored preferences. When the view is made, the stored value is read, turned into a Boolean by
 * ToBooleanMapper, and posted to AutostartConfigViewModel.autostartEnabled. AutostartObserver and
 * CheckedSetter then copy that value onto the switch. A click on the switch writes its new state
 * back to AppPreferences. onCreateView must have set binding before onViewCreated or any setter
 * touches the switch.
 */
package app.account3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.milevo.tvapp.databinding.FragmentAutostartConfigBinding
import com.milevo.tvapp.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import viewmodel.GlobalViewModelFactory
import app.base.BaseLocaleActivity
import app.browse.BrowseHost
import app.di.AppComponent
import app.rx.applySchedulers

class AutostartConfigFragment : Fragment(),
    BrowseHost {

    /**
     * Set in onAttach from the activity's AppComponent; onViewCreated builds the view model with
     * it, so attach must come first.
     */
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var autostartConfigViewModel: AutostartConfigViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; CheckedSetter reads it with !!, so the
     * setter may only run while the view exists.
     */
    var binding: FragmentAutostartConfigBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must be a BaseLocaleActivity whose component is an AppComponent, or
        // these casts throw ClassCastException.
        val appComponent =
            (context as BaseLocaleActivity).appComponent() as AppComponent
        globalViewModelFactory = appComponent.sessionProvider.get()
        appComponent.leanbackProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_autostart_config, container, false)
        // missingId always holds the ID being looked up, so the first lookup that returns null
        // leaves it naming the absent view for the error below; a layout without
        // fullDescriptionTV, for example, ends with missingId = R.id.fullDescriptionTV.
        var missingId = R.id.descriptionTV
        val descriptionTv = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionTV)
        if (descriptionTv != null) {
            missingId = R.id.fullDescriptionTV
            val fullDescriptionTv = ViewBindings.findChildViewById<TextView>(view, R.id.fullDescriptionTV)
            if (fullDescriptionTv != null) {
                missingId = R.id.guideline
                val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline)
                if (guideline != null) {
                    missingId = R.id.switchButton
                    val switchBtn = ViewBindings.findChildViewById<Switch>(view, R.id.switchButton)
                    if (switchBtn != null) {
                        missingId = R.id.titleTV
                        val titleTv = ViewBindings.findChildViewById<TextView>(view, R.id.titleTV)
                        if (titleTv != null) {
                            // The cast throws ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            binding = FragmentAutostartConfigBinding(
                                view as ConstraintLayout,
                                descriptionTv,
                                fullDescriptionTv,
                                guideline,
                                switchBtn,
                                titleTv,
                                )
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups failed; the message carries that view's
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment can outlive its view, for example while
        // it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a recreated view gets the same view model, while the storage
        // read below runs again each time.
        autostartConfigViewModel = ViewModelProvider(this, globalViewModelFactory)
            .get(AutostartConfigViewModel::class.java)
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and binding is
        // null.
        autostartConfigViewModel.autostartEnabledLive.observe(
            viewLifecycleOwner,
            AutostartObserver(observer = CheckedSetter(this@AutostartConfigFragment))
        )
        val viewModel = autostartConfigViewModel
        // A negative stored value goes to the carrier use case; 1 gives true; 0, 2 or any other
        // non-negative value gives false. A failure is only logged, so the switch keeps its layout
        // default.
        val disposable = Single.fromCallable { viewModel.keyValuePairStorage.getAutostartSetting() }
            .flatMap(ToBooleanMapper(viewModel))
            .applySchedulers(viewModel.scheduler)
            .subscribeBy(
                onError = ExceptionLogReference(viewModel.logger),
                onSuccess = AutostartToggleHandler(viewModel)
            )
        viewModel.addDisposable(disposable)
        (binding!!.switchButton as Switch).run {
            // Gives the switch focus, so the remote's select key toggles it without moving first.
            requestFocus()
            // Only the user's click is stored: a loaded value that flips the switch, such as the
            // carrier's default, is not written back as a choice.
            setOnClickListener {
                autostartConfigViewModel.keyValuePairStorage.setAutostartSetting(isChecked)
            }

        }

    }

    /**
     * Adapts a plain (Boolean) -> Unit to LiveData's Observer, so a CheckedSetter can be passed in
     * as the observer.
     */
    class AutostartObserver
    constructor(private val observer: (Boolean) -> Unit) :
        Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            observer(value)
        }
    }

    companion object {
        const val requestCodeDefault = 0
    }

    /**
     * Wraps this fragment so the leanback browse frame can host it as a main fragment.
     */
    override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
        BrowseSupportFragment.MainFragmentAdapter(this)

    override fun hasFocusedContent(): Boolean {
        return true
    }

    override fun getFragment(): Fragment {
        return this
    }

    /** The title the browse frame reports for this screen: its class name, as SettingsFragment does. */
    override fun getTitle2(): String = AutostartConfigFragment::class.java.simpleName
}
