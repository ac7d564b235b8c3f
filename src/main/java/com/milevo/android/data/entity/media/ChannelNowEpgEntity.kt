/*
 * Pairs a channel's current shows with the pagination info of the response.
 */
package com.milevo.android.data.entity.media

import com.milevo.android.data.entity.response.PaginationInfoResponse

data class ChannelNowEpgEntity (
        val channelWithEpgEntity: ChannelNowEntity,
        val paginationInfoResponse : PaginationInfoResponse
)
