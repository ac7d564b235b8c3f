/*
 * Shows the user's recording space quota as a percentage, a progress bar and used and total
 * figures, plus a note when the space is full. A button on the screen opens PlanGetFragment.
 * onAttach takes its dependencies from the activity's AppComponent, and onCreateView builds the
 * binding and wires the button. onViewCreated gets UserQuotaViewModel, routes quotaReadOnly into
 * showQuota and starts the quota request, with loading hooks on the view model. The leanback
 * progress bar is tied to the activity in onViewCreated and hidden in onDestroyView. binding is
 * non-null only between onCreateView and onDestroyView.
 */
package app.account3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.ProgressBarManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.milevo.tvapp.databinding.FragmentDiskCapacityBinding
import com.milevo.tvapp.R
import io.reactivex.rxjava3.kotlin.subscribeBy
import viewmodel.GlobalViewModelFactory
import contract.UserProvider
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.base.RootViewHelper
import app.browse.BrowseHost
import app.di.AppComponent
import app.streams.applySchedulers
import com.milevo.android.data.model.Quota

class DiskCapacityFragment : Fragment(), BrowseHost {

    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var diskCapacityViewModel: UserQuotaViewModel
    lateinit var userProvider: UserProvider
    /**
     * The loading indicator: onViewCreated attaches it to the activity and onDestroyView hides it.
     */
    lateinit var progressBarManager: ProgressBarManager
    lateinit var analyticsManager: AnalyticsTracker
    /**
     * Set by onCreateView and cleared in onDestroyView; showQuota returns early while it is null.
     */
    private var binding: FragmentDiskCapacityBinding? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent =
            (context as BaseLocaleActivity).appComponent()
                    as AppComponent
        globalViewModelFactory = appComponent.sessionProvider.get()
        userProvider = appComponent.resourceProvider.get()
        progressBarManager = appComponent.leanbackProvider.get()
        analyticsManager = appComponent.themeProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_disk_capacity, container, false)
        // missingId always names the view currently being looked up, so the first null result
        // leaves it pointing at the absent view; a layout without requestNewPlanBT, for example,
        // ends with missingId = R.id.requestNewPlanBT.
        var missingId = R.id.capacityTV
        val capacityTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.capacityTV)
        if (capacityTv != null) {
            missingId = R.id.cloud_image
            val cloudImage = ViewBindings.findChildViewById<ImageView>(view, R.id.cloud_image)
            if (cloudImage != null) {
                missingId = R.id.currentSpaceTV
                val currentSpaceTv = ViewBindings.findChildViewById<TextView>(view, R.id.currentSpaceTV)
                if (currentSpaceTv != null) {
                    missingId = R.id.descriptionTV
                    val descriptionTv = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionTV)
                    if (descriptionTv != null) {
                        missingId = R.id.diskCapacityPB
                        val diskCapacityPb = ViewBindings.findChildViewById<ProgressBar>(view, R.id.diskCapacityPB)
                        if (diskCapacityPb != null) {
                            missingId = R.id.fullDescriptionTV
                            val fullDescriptionTv = ViewBindings.findChildViewById<TextView>(view, R.id.fullDescriptionTV)
                            if (fullDescriptionTv != null) {
                                missingId = R.id.requestNewPlanBT
                                val requestNewPlanBt = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.requestNewPlanBT)
                                if (requestNewPlanBt != null) {
                                    missingId = R.id.titleTV
                                    val titleTv = ViewBindings.findChildViewById<TextView>(view, R.id.titleTV)
                                    if (titleTv != null) {
                                        missingId = R.id.totalSpaceTV
                                        val totalSpaceTv = ViewBindings.findChildViewById<TextView>(view, R.id.totalSpaceTV)
                                        if (totalSpaceTv != null) {
                                            // The cast throws ClassCastException if the layout's
                                            // root is not a ConstraintLayout.
                                            binding =
                                                FragmentDiskCapacityBinding(
                                                    view as ConstraintLayout,
                                                    capacityTv,
                                                    cloudImage,
                                                    currentSpaceTv,
                                                    descriptionTv,
                                                    diskCapacityPb,
                                                    fullDescriptionTv,
                                                    requestNewPlanBt,
                                                    titleTv,
                                                    totalSpaceTv
                                                )
                                            binding!!.requestNewPlanBT.apply {
                                                // Starts focus on the plan button, so the remote can
                                                // press it without moving first.
                                                requestFocus()
                                                setOnClickListener {
                                                    analyticsManager.trackEvent(BI.Action.DISK_CAPACITY, BI.Action.DISK_CAPACITY_PLANS)
                                                    parentFragmentManager.run {
                                                        // this.id is the container view ID the fragment was
                                                        // added with, so PlanGetFragment takes this screen's
                                                        // place. addToBackStack means Back returns here and
                                                        // recreates this view.
                                                        beginTransaction().replace(this@DiskCapacityFragment.id, PlanGetFragment()).addToBackStack(null).commit()
                                                    }
                                                }
                                            }
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups failed; the message carries that view's
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Hides the loading indicator when the view goes, whether or not the quota request has
        // finished.
        progressBarManager.hide()
        super.onDestroyView()
        // Drops the view references, because the fragment can outlive its view while it sits on
        // the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from PlanGetFragment with Back logs the screen
        // again.
        this.analyticsManager.trackScreen(DiskCapacityFragment::class.java.name, "Capacidad de disco")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        diskCapacityViewModel = ViewModelProvider(this, globalViewModelFactory)
            .get(UserQuotaViewModel::class.java)
        // Bound to viewLifecycleOwner, so showQuota is only called while the view is alive.
        diskCapacityViewModel.quotaReadOnly.observe(viewLifecycleOwner) { showQuota(it) }
        // Attaches the progress bar manager to the activity, then links its visibility to this
        // fragment and the view model.
        RootViewHelper.attachRootView(progressBarManager, requireActivity())
        RootViewHelper.observeVisibility(progressBarManager, this@DiskCapacityFragment, diskCapacityViewModel)
        diskCapacityViewModel.apply {
            // The quota is fetched again each time the view is created. LoadingStartConsumer runs
            // when the request is subscribed, and HideLoadingAction runs after success, error or
            // disposal. The outcome goes to UserQuotaToDataMapper or DiskCapacityErrorHandler,
            // each given this view model.
            getUserQuota.userRepository.getQuota()
                .applySchedulers(scheduler)
                .doOnSubscribe(LoadingStartConsumer(this))
                .doFinally(HideLoadingAction(this))
                .subscribeBy(
                    onError = DiskCapacityErrorHandler(this),
                    onSuccess = UserQuotaToDataMapper(this)
                ).run {
                    addDisposable(this)
                }
        }
    }

    /**
     * Shows the used and the total space (hours of recording), the share used, and the note that
     * the space is full once nothing is left.
     */
    private fun showQuota(quota: Quota) {
        // Does nothing when there is no view binding.
        val binding = binding ?: return
        // percent is a whole number clamped to 0..100, and a quota of zero or less counts as 100.
        // Used 30 of 120 gives 3000 / 120 = 25, and used 130 of 120 gives 108, shown as 100.
        val percent = if (quota.quota > 0) (quota.used * 100 / quota.quota).coerceIn(0, 100) else 100
        binding.capacityTV.text = getString(R.string.disk_capacity_percent, percent)
        binding.diskCapacityPB.progress = percent
        binding.currentSpaceTV.text = getString(R.string.disk_capacity_used, quota.used)
        binding.totalSpaceTV.text = getString(R.string.disk_capacity_total, quota.quota)
        // The note shows once used reaches or passes quota. Used 0 of quota 0 also shows it,
        // matching the 100 above.
        binding.fullDescriptionTV.visibility = if (quota.used >= quota.quota) View.VISIBLE else View.GONE
    }

    /** The title the browse frame reports for this screen: its class name, as SettingsFragment does. */
    override fun getTitle2(): String = DiskCapacityFragment::class.java.simpleName

    companion object {
        const val requestCodeDefault = 0
    }

    override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
        BrowseSupportFragment.MainFragmentAdapter(this)

    override fun hasFocusedContent(): Boolean {
        return true
    }

    override fun getFragment(): Fragment {
        return this
    }
}
