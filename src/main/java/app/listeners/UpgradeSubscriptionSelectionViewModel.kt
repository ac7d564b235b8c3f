/*
 * Builds the list of plans a user can move to and loads their store products and purchases.
 * loadUpgradePlans joins the user, all plans and the upgradable plan ids, then filters them
 * through UserPlansMapper, which also writes user-derived fields as a side effect. When an
 * incremental plan lacks an addon detail, that detail is fetched first and the listener classes
 * resume the flow. Otherwise the plans are ranked by yearly cost into planItems. Either path ends
 * in queryProductDetails, which initialises the store, loads products and purchases, and hands off
 * to PlanListLoader. findPeriodicityKeys separately fills selectedPeriodicity from a list of SKUs.
 */
package app.listeners

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.home3.AddonDetailSource
import app.home3.ChannelStreamLoader
import app.home3.CurrentUserProvider
import app.home3.MediaRepositoryHolder2
import app.home3.UserPlansSource
import app.image.ImageLoader
import app.playback.preload.removeWords
import app.plans.AddPlanViewData
import app.plans.PlanHierarchy
import app.plans.PlanViewData
import app.plans.UserViewData
import com.android.billingclient.api.ProductDetails
import app.rx.applySchedulers
import app.streams.StreamProvider
import channels.ChannelUpgradablePlans
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.CurrentPlanSubscription
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import com.milevo.android.data.model.UserPlan.Subscription.PeriodicityKey
import com.milevo.app.iap.IapManager
import contract.UserProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.DisposableViewModel
import java.util.Locale
import kotlin.math.floor

/**
 * Dependencies are public vals, so listener classes can read them from outside;
 * ProductDetailsErrorHandler reads logger this way.
 */
class UpgradeSubscriptionSelectionViewModel(
    val getUserOnceUseCase: CurrentUserProvider,
    val getPlansUseCase: UserPlansSource,
    val getUpgradablePlansByChannelIdUseCase: ChannelUpgradablePlans,
    val scheduler: StreamProvider,
    val iapManager: IapManager,
    val imageLoader: ImageLoader,
    val addPlanUseCase: ChannelStreamLoader,
    val getAddonPlanUseCase: AddonDetailSource,
    val getAddonDetailByPlanIdUseCase: MediaRepositoryHolder2,
    val userProvider: UserProvider,
    val logger: Logger2,
) : DisposableViewModel(logger) {
    /**
     * plans returns this same instance. The error paths of loadUpgradePlans and
     * ProductDetailsErrorHandler set an empty list here instead of keeping the old one.
     */
    private val mPlans = MutableLiveData<List<PlanViewData>>()
    val plans: MutableLiveData<List<PlanViewData>>
        get() = mPlans
    var isActive: Boolean = true
    var userName: String = ""
    var userInitials: String = ""
    var canUpgrade: Boolean = false
    var currentPlanSubscription: CurrentPlanSubscription? = null
    /**
     * Filled by UserPlansMapper with the names, not the ids, of the plans behind the current
     * subscription's incremental plans.
     */
    var incrementalPlanIds: List<String> = emptyList()
    /**
     * Google SKUs of the user's current plan, one per periodicity, with an empty string where a
     * periodicity has none.
     */
    var planPeriodicityIds: List<String> = emptyList()
    var isEnabled: Boolean = true
    private val mIsLoading = MutableLiveData<Boolean>()
    val isLoading: MutableLiveData<Boolean>
        get() = mIsLoading

    private val mSelectedPlan = MutableLiveData<UserViewData>()

    val selectedPlan: MutableLiveData<UserViewData>
        get() = mSelectedPlan
    private val mSummary = MutableLiveData<AddPlanViewData>()

    val summary: MutableLiveData<AddPlanViewData>
        get() = mSummary
    /**
     * Rebuilt only on the non-incremental path of loadUpgradePlans. Each entry's order is its
     * index after sorting by yearly cost, so 0 is the cheapest.
     */
    var planItems = listOf<PlanHierarchy>()
    /**
     * PeriodicityMatcher replaces this with a SKU and the periodicity key it was found under.
     * Until a match, it stays monthly with an empty SKU.
     */
    var selectedPeriodicity: Pair<String, PeriodicityKey> = "" to PeriodicityKey.Mensual
    /**
     * AddonDetailFallback and AddonDetailHandler write this before they start their next load.
     */
    var addonDetail: AddonDetail? = null
    /** Whether a plan is bought through the store (true) or added to the account (false). */
    var showAll: Boolean = false
    /** Set, a plan at or below the current plan's rank is not treated as a downgrade. */
    var ignoreCurrentPlan: Boolean = false

    /**
     * searchText goes to the upgradable-plan lookup and also changes filtering in UserPlansMapper.
     * A non-null detail narrows the result to that addon's plan. Only the first emission of the
     * upgradable stream is used, and an empty stream errors, which clears the list.
     */
    fun loadUpgradePlans(searchText: String, detail: AddonDetail?) {
        addDisposable(
            Singles.zip(
                getUserOnceUseCase.getUser(),
                getPlansUseCase.getUserPlans(),
                getUpgradablePlansByChannelIdUseCase.getUpgradablePlans(searchText)!!.firstOrError()
            ).map(UserPlansMapper(detail, this, searchText))
                .applySchedulers(scheduler)
                .subscribeBy(onError = {
                    mPlans.value = ArrayList()
                }, onSuccess = { upgradablePlans ->
                    if (upgradablePlans.isEmpty()) {
                        // No plan passed the filter, so the list is cleared and no store query is
                        // made.
                        mPlans.value = ArrayList()
                    } else if (upgradablePlans.any { it.incremental } && detail == null) {
                        // Incremental plans need their addon detail before the Google prices are queried
                        val planId = upgradablePlans.first { it.incremental }.id
                        // Only the first incremental plan's id is used to fetch the addon detail. The price
                        // query runs whether that fetch succeeds or fails.
                        addDisposable(
                            getUserOnceUseCase.userRepository.getAddonDetails().map { addons -> addons.first { it.planId == planId } }
                                .applySchedulers(scheduler)
                                .subscribeBy(
                                    onError = RetryPlansOnError(this, upgradablePlans),
                                    onSuccess = AddonDetailFallback(this, upgradablePlans)
                                )
                        )
                    } else {
                        // Gives each plan a comparable yearly cost: the monthly amount × 12 plus
                        // the annual amount. For example, monthly "9,99" and annual "99,99" give
                        // 119.88 + 99.99 = 219.87.
                        val planHierarchyList = upgradablePlans.map { plan ->
                            val allSku = ArrayList<String>()
                            val allPrice = ArrayList<Double>()
                            plan.subscription?.availablePeriodicity?.let { periodicities ->
                                periodicities[PeriodicityKey.Mensual]?.let { monthly ->
                                    monthly.googleSku?.let(allSku::add)
                                    // Amounts are read with a decimal comma. Text that still fails
                                    // to parse, such as "1.234,56" becoming "1.234.56", turns into
                                    // 0.0 and is left out of the sum. The SKU is still collected.
                                    monthly.amount?.let { priceString ->
                                        val price = priceString
                                            .replace(",", ".")
                                            .toDoubleOrNull() ?: 0.0
                                        // yearly cost of the monthly subscription
                                        if (price > 0) allPrice.add(price * 12)
                                    }
                                }
                                periodicities[PeriodicityKey.Anual]?.let { annual ->
                                    annual.googleSku?.let(allSku::add)
                                    annual.amount?.let { priceString ->
                                        val price = priceString
                                            .replace(",", ".")
                                            .toDoubleOrNull() ?: 0.0
                                        if (price > 0) allPrice.add(price)
                                    }
                                }
                            }
                            // A plan with no priced periodicity sums to 0.0 and sorts first.
                            PlanHierarchy(plan.id, allPrice.sum(), allSku.toList())
                        }

                        // sortedBy is stable, so plans with equal sums keep the order
                        // UserPlansMapper returned.
                        planItems = planHierarchyList.sortedBy { it.annualAveragePrice }.mapIndexed { index, planHierarchy ->
                            planHierarchy.order = index
                            planHierarchy
                        }

                        // Store prices are requested only after planItems has been set.
                        queryProductDetails(upgradablePlans)
                    }
                })
        )
    }

    /**
     * Collects every SKU of every periodicity, duplicates included. Plans without a subscription
     * add none.
     */
    fun queryProductDetails(plans: List<UserPlan>) {
        val allSku = plans.flatMap { plan: UserPlan ->
            plan.subscription
                ?.availablePeriodicity
                ?.values
                ?.mapNotNull { it.googleSku }
                .orEmpty()
        }
        // The store connection is initialised first. Products and purchases then load
        // concurrently, and PlanListLoader runs only once both complete. A failure anywhere in the
        // chain goes to ProductDetailsErrorHandler.
        addDisposable(
            iapManager.initializePurchase()
                .andThen(
                    Completable.mergeArray(
                        iapManager.loadAllProducts(allSku),
                        iapManager.loadAllPurchases()
                    )
                )
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = ProductDetailsErrorHandler(this),
                    onComplete = PlanListLoader(plans, this)
                )
        )
    }

    /**
     * A null phase or a zero price gives null. For example, 119 990 000 micros / 12 000 000 =
     * 9.99916…, which is floored to 9.99 rather than rounded to 10.00.
     */
    fun formatPrice(details: ProductDetails.PricingPhase?): String? {
        // micros spread over twelve months
        val monthlyPrice = (details?.priceAmountMicros ?: 0L).toDouble() / 12000000
        if (monthlyPrice > 0.0) {
            // String.format without a Locale uses the default one, so the decimal separator may be
            // a comma.
            val price = String.format("%.2f", floor(monthlyPrice * 100) / 100)
            // Only the currency symbol of formattedPrice is appended, so "119,99 €" contributes
            // "€".
            return price + (details?.formattedPrice?.filterNot { it.isDigit() || it == '.' || it == ',' || it.isWhitespace() } ?: "")
        }
        return null
    }

    /**
     * Looks up every upgradable plan with an empty search, then lets PeriodicityMatcher pick the
     * periodicity of a SKU from list. Failures are only logged and leave selectedPeriodicity
     * unchanged.
     */
    @SuppressLint("CheckResult")
    fun findPeriodicityKeys(list: List<String>) {
        addDisposable(Singles.zip(
            getPlansUseCase.getUserPlans(),
            getUpgradablePlansByChannelIdUseCase.getUpgradablePlans("")!!.firstOrError()
        ).map(UpgradablePlansFilter)
            .applySchedulers(scheduler)
            .subscribeBy(onError = {
                logger.log("UpgradeSubscriptionSelectionViewModel", "Error retrieving all upgradable plans")
            }, onSuccess = PeriodicityMatcher(list, this)))
    }

    /**
     * Besides filtering, writes the user fields of the view model, so they are set before the
     * success branch of loadUpgradePlans runs.
     */
    class UserPlansMapper(
        private val detail: AddonDetail?,
        private val viewModel: UpgradeSubscriptionSelectionViewModel,
        private val searchText: String
    ) : Function<Triple<User, List<UserPlan>, List<String>>, List<UserPlan>> {
        override fun apply(t: Triple<User, List<UserPlan>, List<String>>): List<UserPlan> {
            val (user, availablePlans, upgradablePlans) = t
            // With an addon detail, only that plan's id counts. That list is never empty, so
            // incremental plans pass the incremental check.
            val upgradablePlanIds = if (detail != null) listOf(detail.plan.id) else upgradablePlans
            viewModel.userName = user.name
            // Initials are the plan name with the carrier's words removed, upper-cased in the
            // default locale.
            viewModel.userInitials = user.plan.name.removeWords(user.carrier.name.orEmpty())
                .uppercase(Locale.getDefault())

            // A non-empty search always leaves canUpgrade false.
            viewModel.canUpgrade = (user.isActiveGoogleSubscription && searchText.isEmpty())

            // first throws if the user's plan is absent. The error reaches loadUpgradePlans'
            // onError, which clears the plans.
            val currentPlan =
                availablePlans.first { it.id == user.plan.id }

            viewModel.planPeriodicityIds =
                currentPlan.subscription?.availablePeriodicity?.map { it.value.googleSku.orEmpty() }
                    ?: emptyList()

            viewModel.currentPlanSubscription = user.currentPlanSubscription

            user.isPremium
            // Also throws, with the same outcome, when an incremental plan id is not among
            // availablePlans.
            viewModel.incrementalPlanIds =
                user.currentPlanSubscription?.incrementalPlans?.values
                    ?.map { channelPlan -> availablePlans.first { it.id == channelPlan?.planId }.name }
                    ?: emptyList()
            viewModel.isActive = user.plan.free

            return availablePlans.filter {
                // An empty id list places no restriction on ids.
                val okId =
                    upgradablePlanIds.isEmpty() || upgradablePlanIds.contains(it.id)
                // An empty id list means incremental plans are dropped; a non-empty one allows
                // them.
                val okIncremental =
                    upgradablePlanIds.isNotEmpty() || !it.incremental
                // The user's own plan code is excluded only while a search text is set.
                val notSame =
                    user.plan.code != it.code || searchText.isEmpty()
                // A plan needs at least one periodicity with a non-empty Google SKU.
                val hasKeys =
                    it.subscription?.availablePeriodicity?.any { periodicities -> periodicities.value.googleSku.isNullOrEmpty().not() } == true

                okId && okIncremental && notSame && hasKeys
            }
        }

    }

    /**
     * Applies the same id, incremental and SKU rules as UserPlansMapper, without the
     * user-dependent check or any side effects.
     */
    object UpgradablePlansFilter : Function<Pair<List<UserPlan>, List<String>>, List<UserPlan>> {
        override fun apply(t: Pair<List<UserPlan>, List<String>>): List<UserPlan> {
            val (availablePlans, upgradablePlans) = t
            return availablePlans.filter {
                val okId =
                    upgradablePlans.isEmpty() || upgradablePlans.contains(it.id)
                val okIncremental =
                    upgradablePlans.isNotEmpty() || !it.incremental
                val hasKeys =
                    it.subscription?.availablePeriodicity?.any { periodicities -> periodicities.value.googleSku.isNullOrEmpty().not() } == true
                okId && okIncremental && hasKeys
            }
        }
    }

    class PeriodicityMatcher(
        private val valueList: List<String>,
        private val viewModel: UpgradeSubscriptionSelectionViewModel
    ) : (List<UserPlan>) -> Unit {
        /**
         * Each match overwrites the previous one, so the result is the last match found while
         * walking valueList, then plans, then keys. With no match, selectedPeriodicity is
         * unchanged.
         */
        override fun invoke(plans: List<UserPlan>) {
            for (item in valueList) {
                for (plan in plans) {
                    // Plans without a subscription are skipped.
                    val periodicities = plan.subscription?.availablePeriodicity ?: continue
                    for (key in periodicities.keys) {
                        if (periodicities[key]?.googleSku == item) {
                            viewModel.selectedPeriodicity = item to key
                        }
                    }
                }
            }
        }
    }

}
