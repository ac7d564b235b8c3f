package app.listeners

import app.guide2.parsePrice
import app.plans.PlanViewData

/**
 * Both arguments are cast to PlanViewData, so other types throw. A plan with no price sorts as
 * 1000000.0 / 12 ≈ 83333.33, after normally priced plans.
 */
class PlanPriceComparator<T : Any?> : Comparator<T> {
    override fun compare(obj: T, obj2: T): Int {
        // Plans without a monthly price are compared by their annual price spread over twelve months
        return compareValues(
            (obj as PlanViewData).monthlyButton?.planPrice?.parsePrice()
                ?: (obj.annuallyButton?.planPrice?.parsePrice()
                    ?: 1000000.0) / 12,
            (obj2 as PlanViewData).monthlyButton?.planPrice?.parsePrice()
                ?: (obj2.annuallyButton?.planPrice?.parsePrice()
                    ?: 1000000.0) / 12
        )
    }
}
