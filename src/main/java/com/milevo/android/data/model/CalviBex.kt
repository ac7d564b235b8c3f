/*
 * A paginated group of shows; its group id is the groupBySpec's id.
 */
package com.milevo.android.data.model

data class CalviBex(
    override val totalCount: Int,
    override val pageCount: Int,
    val groupBySpec: GroupBySpec,
    val shows: List<Event>
) : PaginationInfoProvider {
    override fun getGroupId() = groupBySpec.id
}
