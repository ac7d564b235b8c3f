package com.milevo.android.data.model

/**
 * Paging state of a list that loads page by page: how many items there are in all, over how many
 * pages, and what asks for the next page.
 */
interface PaginationInfoProvider {
    val totalCount: Int
    val pageCount: Int

    // What the pager hands its listener with the next-page request: the group's id (CalviBex and
    // ChannelPagination name it through getGroupId()). Lists paged by position have neither: the
    // next page is asked for by the loaded count.
    val nextPageToken: String? get() = getGroupId()

    // The id of the group whose pages these are; lists that are not grouped have none.
    fun getGroupId(): String? = null
}
