/*
 * Shows the upgrade offers for a channel or an add-on as paged plan cards, and starts a plan
 * change or a Play Billing purchase when a price button is tapped. onAttach takes the view-model
 * factory from the host activity's component. onViewCreated creates the view model, wires its
 * plans, loading, selected-plan and summary streams to handler objects, then requests data by
 * add-on id or channel id from the fragment arguments. PlanHierarchy is the pager adapter that
 * turns each PlanViewData into a PlanView with a logo, benefits text and monthly and annual
 * buttons. A tap either adds the plan through addPlanUseCase or launches billing through the view
 * model's IapManager.
 */
package com.milevo.app.iap

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import app.base.BaseLocaleActivity
import com.android.billingclient.api.BillingFlowParams
import com.milevo.tvapp.R
import databinding.FragmentIapUpgradeSubscriptionFragmentBinding
import app.di.AppComponent
import app.rx.applySchedulers
import app.image.ImageRequest
import app.image.ImageSource
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import app.plans.PlanViewData
import app.listeners.AddPlanErrorHandler
import app.listeners.AddPlanSuccessMessage
import app.listeners.AddonDetailHandler
import app.listeners.ClearPlansOnError
import app.listeners.LoadingFinishedConsumer
import app.listeners.LoadingStateHandler
import app.listeners.PlansLoadedHandler
import app.listeners.UpgradeMessageHandler
import app.listeners.UpgradeSubscriptionSelectionViewModel
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * Expects ADDON_ID or CHANNEL_ID in its arguments. It must be hosted by a BaseLocaleActivity whose
 * appComponent() is an AppComponent.
 */
class UpgradeSubscriptionSelectionFragment: Fragment() {
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var userSession: Logger2
    lateinit var upgradeSubscriptionSelectionViewModel: UpgradeSubscriptionSelectionViewModel

    /**
     * Holds a value only between onCreateView and onDestroyView, so callers must use safe calls on
     * it.
     */
    var binding: FragmentIapUpgradeSubscriptionFragmentBinding? = null
    var selectedPosition = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is attached to any other activity type. Both providers
        // are read here so they are ready before onViewCreated builds the view model.
        val component = (context as BaseLocaleActivity).appComponent() as AppComponent
        globalViewModelFactory = component.sessionProvider.get()
        userSession = component.storageProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentIapUpgradeSubscriptionFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Clearing the binding after the view is destroyed lets the fragment outlive its views without
     * keeping them in memory.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it survives a view rebuild on the same
        // fragment instance.
        upgradeSubscriptionSelectionViewModel = ViewModelProvider(this, globalViewModelFactory).get(UpgradeSubscriptionSelectionViewModel::class.java)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        upgradeSubscriptionSelectionViewModel.plans.observe(viewLifecycleOwner, PlansLoadedHandler(this))
        upgradeSubscriptionSelectionViewModel.loadingEvent.observeEvent(viewLifecycleOwner, LoadingStateHandler(this))
        upgradeSubscriptionSelectionViewModel.selectedPlan.observe(viewLifecycleOwner, SubscriptionInfoHandler(this))
        upgradeSubscriptionSelectionViewModel.summary.observe(viewLifecycleOwner, UpgradeMessageHandler(this))

        val channelId = arguments?.getString(CHANNEL_ID)
        val addonId: String? = arguments?.getString(ADDON_ID)
        // Loading is switched on before the request starts, and the handlers wired above turn it
        // off when data or an error arrives.
        upgradeSubscriptionSelectionViewModel.setLoading(true)
        // An add-on id takes priority. When it is present, the channel id is read but not used.
        if (addonId != null) {
            // The subscription goes into the view model's disposables, so it is tied to the view
            // model's lifetime rather than the view's.
            upgradeSubscriptionSelectionViewModel.addDisposable(
                upgradeSubscriptionSelectionViewModel
                    .getAddonPlanUseCase
                    .getAddonDetail(addonId)
                    .applySchedulers(upgradeSubscriptionSelectionViewModel.scheduler)
                    .subscribeBy(
                        onError = ClearPlansOnError(upgradeSubscriptionSelectionViewModel),
                        onSuccess = AddonDetailHandler(upgradeSubscriptionSelectionViewModel),
                    )
            )
        } else {
            // A missing channel id is passed on as an empty string, never as null.
            upgradeSubscriptionSelectionViewModel.loadUpgradePlans(channelId ?: "", null)
        }
    }

    /**
     * Does nothing when the view does not exist, because the binding is null then.
     */
    fun setContentVisible(visible: Boolean) {
        binding?.contentLayout?.isVisible = visible
    }

    /**
     * Inner so that page listeners can reach the fragment's view model and host activity. Each
     * page's view is also its key object.
     */
    inner class PlanHierarchy(val context: Context, val upgradePlanDataList: List<PlanViewData>): PagerAdapter() {
        override fun getCount(): Int {
            return upgradePlanDataList.size
        }

        // Two plans share the screen, more than two leave a part of the next page visible
        override fun getPageWidth(position: Int): Float {
            // Worked example: 1 plan gives full width, 2 plans give 0.5 each, and 3 or more give
            // 0.43 each, so about 2.3 cards show at once.
            return if (count == 2) 0.5f else if (count > 2) 0.43f else 1f
        }

        override fun instantiateItem(container: ViewGroup, i: Int): Any {
            val planView = PlanView(context)
            val planViewData = upgradePlanDataList[i]
            // All buttons of this page share one listener. The sku it receives tells monthly from
            // annual.
            val listener = object: PlanView.OnPlanSelectedListener {
                override fun onPlanSelected(sku: String) {
                    val planName: String = upgradePlanDataList[i].planName
                    val planBadgeUrl: String = upgradePlanDataList[i].iconUrl
                    (activity as? IapPurchaseActivity)?.also {
                        it.selectedPlanName = planName
                        it.planBadgeUrl = planBadgeUrl
                    }
                    upgradeSubscriptionSelectionViewModel.also { vm ->
                        val activity = requireActivity()
                        // Without showAll, the tap adds the plan through the backend instead of
                        // opening Play Billing.
                        if (!vm.showAll) {
                            // Finds the plan that owns the tapped sku as either its monthly or its
                            // annual button.
                            val planId = vm
                                .plans
                                .value
                                ?.first { it.monthlyButton?.sku == sku || it.annuallyButton?.sku == sku }
                                ?.planId
                            if (planId != null) {
                                vm.addDisposable(
                                    vm
                                        .addPlanUseCase
                                        .getChannelSource(planId)
                                        .applySchedulers(vm.scheduler)
                                        .doOnSubscribe(LoadingFinishedConsumer(vm))
                                        .doFinally { vm.setLoading(false) }
                                        .subscribeBy(
                                            onError = AddPlanErrorHandler(vm),
                                            onComplete = AddPlanSuccessMessage(vm, planId),
                                        )
                                )
                            }
                        } else {
                            vm.setLoading(true)
                            // A plan at or below the current plan's level is a downgrade
                            val isDowngrade = if (!vm.ignoreCurrentPlan) {
                                vm.currentPlanSubscription?.planId?.let { currentPlanId ->
                                    vm.planItems.firstOrNull { it.id == currentPlanId }?.let { currentTier ->
                                        val selectedTier = vm.planItems.firstOrNull { it.skus.contains(sku) }
                                        selectedTier != null && currentTier.order >= selectedTier.order
                                    }
                                } ?: false
                            } else {
                                false
                            }
                            val iapManager = vm.iapManager
                            // selectedPeriodicity pairs the sku to replace (first) with its
                            // periodicity (second).
                            val replaceSku = vm.selectedPeriodicity.first
                            // Takes the periodicity of whichever button carries the tapped sku,
                            // checking monthly buttons before annual ones.
                            val replaceSkuPeriodicity = vm.plans.value?.firstOrNull { it.monthlyButton?.sku == sku }?.monthlyButton?.periodicity
                                ?: vm.plans.value?.firstOrNull { it.annuallyButton?.sku == sku }?.annuallyButton?.periodicity
                            // This is true when the tapped sku's periodicity differs from the one
                            // currently selected, for example annual chosen while monthly is
                            // selected. It stays true when the sku is found in no plan.
                            val isReplace = replaceSkuPeriodicity != vm.selectedPeriodicity.second
                            val failure = IapManager.IapError.ITEM_UNAVAILABLE

                            Log.d("IapManager", "sku= $sku. replaceSku= $replaceSku")

                            // The flag is set before the product lookup, so it keeps this value
                            // even when the flow ends in ITEM_UNAVAILABLE.
                            iapManager.started = isDowngrade
                            // Only products already loaded into IapManager's info map can be
                            // bought. Any other sku reports ITEM_UNAVAILABLE to the IapManager
                            // listener.
                            val product = iapManager.info[sku]
                            if (product != null) {
                                // Only the first subscription offer of the product is used.
                                val offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken
                                if (offerToken == null) {
                                    iapManager.listener?.onError(failure)
                                    // This returns from onPlanSelected, so no billing flow is
                                    // launched.
                                    return
                                }
                                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(product)
                                    .setOfferToken(offerToken)
                                    .build()
                                val flowParamsBuilder = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(listOf(productDetailsParams))
                                    .setObfuscatedAccountId(iapManager.userProvider.getUser().id)
                                    .setObfuscatedProfileId(iapManager.userProvider.getUser().id)
                                // Update parameters are attached only when there is a sku to
                                // replace, a purchase list, and a token on the matching purchase.
                                // Otherwise the flow runs as a new purchase.
                                if (replaceSku.isNotEmpty()) {
                                    iapManager.purchases?.let { purchases ->
                                        purchases.first { it.products.firstOrNull() == replaceSku }.purchaseToken?.let { purchaseToken ->
                                            // 6: deferred, 1: with time proration, 2: charge prorated price
                                            val replacementMode = if (isDowngrade) 6 else if (isReplace) 1 else 2
                                            flowParamsBuilder.setSubscriptionUpdateParams(
                                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                    .setOldPurchaseToken(purchaseToken)
                                                    .setSubscriptionReplacementMode(replacementMode)
                                                    .build()
                                            )
                                        }
                                    }
                                }
                                // The purchase outcome is not handled here; this call only opens
                                // the billing screen.
                                iapManager.billingClient.launchBillingFlow(activity, flowParamsBuilder.build())
                            } else {
                                iapManager.listener?.onError(failure)
                            }
                        }
                    }
                }
            }

            val planBinding = planView.binding
            // The logo loads into the card's image view through the plan's own image loader.
            planViewData.imageLoader.load(
                ImageRequest.fromUrl(planViewData.iconUrl),
                planBinding.planLogoIV,
            )
            planBinding.planNameTV.text = planViewData.planName

            val viewContext = planView.context
            val benefits = planViewData.benefits
            var benefitsText: String
            // Generated text is built only for plans with no extraPlan value. Each enabled benefit
            // adds a paragraph, except premium, which joins the line before it with a space. An
            // extraPlan value other than "mundotorotv" gets an empty text.
            if (benefits.extraPlan.isEmpty()) {
                benefitsText = if (benefits.advertising) {
                    viewContext.getString(R.string.benefits_with_advertising)
                } else {
                    viewContext.getString(R.string.benefits_without_advertising)
                }
                if (benefits.channels.isNotEmpty()) {
                    benefitsText = benefitsText + "\n\n" + viewContext.resources.getString(R.string.benefits_channels, benefits.channels)
                }
                if (benefits.mediaset) {
                    benefitsText = benefitsText + "\n\n" + viewContext.getString(R.string.benefits_mediaset)
                }
                if (benefits.premiumChannels) {
                    benefitsText = benefitsText + " " + viewContext.getString(R.string.benefits_premium)
                }
                if (benefits.startover) {
                    benefitsText = benefitsText + "\n\n" + viewContext.getString(R.string.benefits_startover)
                }
                if (benefits.last7Days) {
                    benefitsText = benefitsText + "\n\n" + viewContext.getString(R.string.benefits_l7d)
                }
                if (benefits.recordingHours.isNotEmpty()) {
                    benefitsText = benefitsText + "\n\n" + viewContext.resources.getString(R.string.benefits_recording_hours, benefits.recordingHours)
                }
                if (benefits.streams.isNotEmpty()) {
                    benefitsText = benefitsText + "\n\n" + viewContext.resources.getString(R.string.benefits_streams, benefits.streams)
                }
                if (benefits.devices.isNotEmpty()) {
                    benefitsText = benefitsText + "\n\n" + viewContext.resources.getString(R.string.benefits_devices, benefits.devices)
                }
                if (benefits.laligaHypermotion) {
                    benefitsText = benefitsText + "\n\n" + viewContext.getString(R.string.benefits_laligahypermotion)
                }
            } else if (benefits.extraPlan == "mundotorotv") {
                benefitsText = viewContext.getString(R.string.incremental_description_mundotorotv)
            } else {
                benefitsText = ""
            }
            // A customDescription replaces the generated text entirely, with each single line
            // break doubled, so "A\nB" becomes "A\n\nB".
            planBinding.planBenefitsTV.text = benefits.customDescription?.replace("\n", "\n\n") ?: benefitsText
            // The annual button gets focus by default, and monthly takes it below when there is no
            // annual option.
            planView.binding.annualPriceButton.requestFocus()

            planViewData.monthlyButton?.let { monthly ->
                val label = planView.context.getString(R.string.monthly)
                // The monthly button passes no secondary line. Compare the annual button, which
                // can show a per-month price.
                val spannable = planView.buildPlanText(label, monthly.planPrice, null)
                val monthlyPriceButton = planBinding.monthlyPriceButton
                monthlyPriceButton.setTextSize(17f)
                monthlyPriceButton.text = spannable
                // Removing the transformation method keeps the button's default text
                // transformation from changing the styled price text.
                monthlyPriceButton.transformationMethod = null
                monthlyPriceButton.setOnClickListener { listener.onPlanSelected(monthly.sku) }
            } ?: run {
                // Plans without a monthly option hide that button completely.
                planBinding.monthlyPriceButton.visibility = View.GONE
            }

            val annual = planViewData.annuallyButton
            if (annual != null) {
                val label = planView.context.getString(R.string.annual)
                val monthlyPrice = annual.monthlyPrice
                val spannable = planView.buildPlanText(
                    label,
                    annual.planPrice,
                    if (monthlyPrice != null) planView.context.resources.getString(R.string.only_amount_month, monthlyPrice) else null,
                )
                val annualPriceButton = planBinding.annualPriceButton
                annualPriceButton.setTextSize(17f)
                annualPriceButton.text = spannable
                annualPriceButton.transformationMethod = null
                annualPriceButton.setOnClickListener { listener.onPlanSelected(annual.sku) }
            } else {
                planBinding.annualPriceButton.visibility = View.GONE
                // Focus moves to monthly because the annual button is hidden.
                planView.binding.monthlyPriceButton.requestFocus()
            }

            // The page view is added to the container and returned as its own key, which
            // isViewFromObject matches by identity.
            container.addView(planView)
            return planView
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            return item === view
        }
    }

    companion object {
        /**
         * Argument keys read in onViewCreated. ADDON_ID takes priority over CHANNEL_ID.
         */
        internal const val ADDON_ID = "addon_id"
        internal const val CHANNEL_ID = "channel_id"
    }
}
