package app.listeners

import app.image.ImageLoader
import app.plans.PlanBenefitsTags
import app.plans.PlanViewData
import app.plans.PlanViewData.PlanButton
import com.milevo.android.data.model.UserPlan.Subscription.PeriodicityKey
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * The plan cards are shown cheapest first: by the monthly price, else by the annual price spread
 * over twelve months; a plan with no price goes last.
 */
class PlanPriceComparatorTest {
    private val images = Proxy.newProxyInstance(
        ImageLoader::class.java.classLoader, arrayOf(ImageLoader::class.java)
    ) { _, _, _ -> null } as ImageLoader

    private fun plan(id: String, monthly: String?, annual: String?) = PlanViewData(
        id, id, PlanBenefitsTags(),
        monthly?.let { PlanButton("$id.m", PeriodicityKey.Mensual, it, null) },
        annual?.let { PlanButton("$id.a", PeriodicityKey.Anual, it, null) },
        "", images, false,
    )

    @Test
    fun plansAreOrderedByTheirMonthlyCost() {
        val plans = listOf(
            plan("none", null, null),
            plan("premium", "14,99 €", "149,99 €"),
            plan("yearly", null, "59,88 €"),
            plan("basic", "7,99 €", null),
        )

        val sorted = plans.sortedWith(PlanPriceComparator<PlanViewData>())

        assertEquals(listOf("yearly", "basic", "premium", "none"), sorted.map { it.planId })
    }
}
