/*
 * Holds the page count and total item count for a paged result.
 */
package com.milevo.android.data.entity.response

data class PaginationInfoResponse(
    private val pageCount: Int,
    private val totalCount: Int
)
