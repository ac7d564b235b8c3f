package app.plans

/**
 * order and annualAveragePrice are mutable and are included in equals and hashCode.
 */
data class PlanHierarchy(
  val id: String,
  var order: Int,
  var annualAveragePrice: Double?,
  val skus: List<String>,
) {

  // The order is unknown when the plan is created and is assigned later.
  constructor(id: String, annualAveragePrice: Double?, skus: List<String>) :
    this(id, -1, annualAveragePrice, skus)
}
