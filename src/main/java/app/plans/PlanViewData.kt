/*
 * Bundles what a plan card shows: name, parsed benefits, icon and its loader, and optional monthly
 * and annual buttons, each tied to a SKU and prices.
 */
package app.plans

import app.image.ImageLoader
import com.milevo.android.data.model.UserPlan

data class PlanViewData(
  val planId: String,
  val planName: String,
  val benefits: PlanBenefitsTags,
  val monthlyButton: PlanButton?,
  val annuallyButton: PlanButton?,
  val iconUrl: String,
  val imageLoader: ImageLoader,
  val isIncrementalPlan: Boolean,
) {

  data class PlanButton(
    val sku: String,
    val periodicity: UserPlan.Subscription.PeriodicityKey,
    val planPrice: String,
    val monthlyPrice: String?,
  )
}
