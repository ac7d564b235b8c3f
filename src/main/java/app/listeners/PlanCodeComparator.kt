/*
 * Orders plans by ascending annualAveragePrice; any element that is not a PlanHierarchy fails the
 * cast.
 */
package app.listeners

import app.plans.PlanHierarchy

class PlanCodeComparator<T : Any?> : Comparator<T> {
    override fun compare(obj: T, obj2: T): Int {
        return compareValues(
            (obj as PlanHierarchy).annualAveragePrice, (obj2 as PlanHierarchy).annualAveragePrice
        )
    }
}
