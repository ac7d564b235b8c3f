/*
 * Builds the purchasable plan list for the upgrade screen from the backend plans and the store's
 * SKU info, then publishes it on the view model. It first settles showAll and selectedPlan, then
 * filters plans, builds a monthly and an annual button per plan from store pricing, and drops
 * plans left without buttons. The result is sorted by price and pushed to plans before the loading
 * flags are updated, so it must run after iapManager.info is filled.
 */
package app.listeners

import app.plans.PlanBenefitsTags
import app.plans.PlanViewData
import app.plans.UserViewData
import com.milevo.android.data.model.UserPlan

class PlanListLoader(val plans: List<UserPlan>, val viewModel: UpgradeSubscriptionSelectionViewModel) :
    () -> Unit {

    override fun invoke() {
        val any = plans.any { it.incremental }
        // showAll is only recomputed when no plan is incremental; otherwise it keeps its previous
        // value.
        if (!any) {
            // Runs before planPeriodicityIds is read below.
            viewModel.findPeriodicityKeys(viewModel.iapManager.purchasedSkus())
            viewModel.showAll = when {
                // Otherwise showAll needs a subscription with no packageName or exactly this
                // literal one, plus a purchased SKU among planPeriodicityIds.
                viewModel.isActive -> true
                else -> {
                    val skus = viewModel.iapManager.purchasedSkus()
                    val packageName = viewModel.currentPlanSubscription?.packageName
                    (packageName == null || packageName == "com.milevo.tvapp") &&
                            viewModel.planPeriodicityIds.any { skus.contains(it) }
                }
            }
        }
        // Published before the list is built; a missing subscription gives periodicity 0.
        viewModel.selectedPlan.value = (
            UserViewData(
                viewModel.userName,
                viewModel.userInitials,
                viewModel.currentPlanSubscription?.periodicity ?: 0,
                viewModel.incrementalPlanIds
            )
        )
        /**
         * Somos planes incrementales solo
         * O        planes incrementales y normales
         */
        val mutable = plans
            .filter { rPlan ->
                val incrementalOnly = !(plans.isNotEmpty() && plans.any { !it.incremental })
                // Example: with plans [A incremental, B normal], incrementalOnly is false and only
                // B passes; with [A, C] both incremental, both pass.
                val isAvailable = incrementalOnly || !rPlan.incremental
                // A plan also needs at least one periodicity whose googleSku is known to the
                // store; the run block executes only when both checks pass and never rejects.
                isAvailable && rPlan.subscription?.availablePeriodicity?.values
                    ?.any {
                        it.googleSku != null && viewModel.iapManager.info[it.googleSku] != null
                    } ?: false && run {
                    viewModel.findPeriodicityKeys(viewModel.iapManager.purchasedSkus())
                    true
                }
            }.mapNotNull { plan ->
                var badge: String? = plan.badge
                var benefits = PlanBenefitsTags()
                val subscription =
                    plan.subscription?.availablePeriodicity
                var monthlyButton: PlanViewData.PlanButton? =
                    null
                var annuallyButton: PlanViewData.PlanButton? =
                    null
                if (subscription != null) {
                    // The monthly button is skipped only for the user's current plan on
                    // periodicity 30, e.g. current plan A at 30 leaves A with just an annual
                    // button.
                    if (plan.id != (viewModel.currentPlanSubscription?.planId ?: "") ||
                        (viewModel.currentPlanSubscription?.periodicity ?: 0) != 30
                    ) {
                        val monthlyPeriodicity = UserPlan.Subscription.PeriodicityKey.Mensual
                        val monthlyButtonResult = subscription[monthlyPeriodicity]
                        val sku = monthlyButtonResult?.googleSku
                        if (sku != null && viewModel.iapManager.info[sku] != null) {
                            // Only the first offer and its first pricing phase are used for price
                            // and tags.
                            val offer = viewModel.iapManager.info[sku]?.subscriptionOfferDetails?.firstOrNull()
                            val phase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
                            val offerTags = offer?.offerTags
                            if (offerTags != null) {
                                // Tags from the annual offer below overwrite these when both
                                // offers carry tags.
                                benefits = PlanBenefitsTags.parser.parse(offerTags)
                            }
                            // Falls back to the plan's own price when the store has none
                            val price = phase?.formattedPrice ?: subscription[monthlyPeriodicity]?.amount
                            val priceDescription = viewModel.formatPrice(phase)
                            // No button when neither the store nor the plan gives a price.
                            monthlyButton = price?.let {
                                PlanViewData.PlanButton(sku, monthlyPeriodicity, it, priceDescription)
                            }
                        }
                    }
                    // Same rule as monthly, skipping the current plan only on periodicity 365.
                    if (plan.id != (viewModel.currentPlanSubscription?.planId ?: "") ||
                        (viewModel.currentPlanSubscription?.periodicity ?: 0) != 365
                    ) {
                        val annuallyPeriodicity = UserPlan.Subscription.PeriodicityKey.Anual
                        val annuallyButtonResult = subscription[annuallyPeriodicity]
                        val sku = annuallyButtonResult?.googleSku
                        if (sku != null && viewModel.iapManager.info[sku] != null) {
                            val offer = viewModel.iapManager.info[sku]?.subscriptionOfferDetails?.firstOrNull()
                            val phase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
                            val offerTags = offer?.offerTags
                            if (offerTags != null) {
                                benefits = PlanBenefitsTags.parser.parse(offerTags)
                            }
                            val price = phase?.formattedPrice ?: subscription[annuallyPeriodicity]?.amount
                            val priceDescription = viewModel.formatPrice(phase)
                            annuallyButton = price?.let {
                                PlanViewData.PlanButton(sku, annuallyPeriodicity, it, priceDescription)
                            }
                        }
                    }
                }
                // An addon overrides every plan's benefits with its description and its badge with
                // logoColor, keeping plan.badge when that is null or empty.
                viewModel.addonDetail?.let { addon ->
                    benefits = PlanBenefitsTags(customDescription = addon.description)
                    badge = addon.logoColor
                    if (badge.isNullOrEmpty()) badge = plan.badge
                }
                // Returning null drops plans with no buttons through mapNotNull; a null badge
                // becomes an empty string.
                if (monthlyButton == null && annuallyButton == null) null else PlanViewData(
                    plan.id,
                    plan.name,
                    benefits,
                    monthlyButton,
                    annuallyButton,
                    badge ?: "",
                    viewModel.imageLoader,
                    plan.incremental
                )
            }
        // Sorts by monthly price, else annual price divided by twelve, so annual 96 (8 a month)
        // comes before monthly 10; a plan with neither price sorts last.
        val sorted = mutable.sortedWith(PlanPriceComparator<PlanViewData>())
        viewModel.plans.value = sorted
        // isLoading takes canUpgrade first, then setLoading receives whether the sorted list is
        // empty.
        viewModel.isLoading.value = viewModel.canUpgrade
        viewModel.setLoading(sorted.isEmpty())
    }
}
