/*
 * Decides, as the user moves through a row, when to ask the listener for the next page. The
 * loading flag allows only one request to be outstanding at a time. The flag is set here but never
 * cleared here; the listener receives this controller, through which loading can be reset once its
 * page arrives.
 */
package app.tv.rows

import com.milevo.android.data.model.PaginationInfoProvider

class PaginationController(private val paginationInfoProvider: PaginationInfoProvider,
                                    private val nextPageRequestListener: NextPageRequestListener,
                                    private val itemCountProvider: ItemCountProvider,
                                    private val preloadOffset: Int = 6,
                                    private val extraOffset: Int = 0
    ) {
    var loading = false

    interface NextPageRequestListener{
        fun onNextPageRequested(nextToken: String?, loadedCount: Int, controller: PaginationController)

    }

    interface ItemCountProvider{
        fun getItemCount():Int
    }

    fun maybeRequestNextPage(position: Int){
        if (!loading)
            // Requests once the position is within preloadOffset of the end. For example, with 20
            // items and an offset of 6, requests start from position 14. Rows with preloadOffset
            // items or fewer never request.
            if (position >= itemCountProvider.getItemCount() - preloadOffset && itemCountProvider.getItemCount() - preloadOffset > 0)
                if (estimateLoadedCount() < paginationInfoProvider.totalCount + extraOffset) {
                    loading = true
                    nextPageRequestListener.onNextPageRequested(paginationInfoProvider.nextPageToken, estimateLoadedCount(), this)
                }

    }

    fun estimateLoadedCount(): Int {
        val itemCount = itemCountProvider.getItemCount()
        // Scales totalCount by itemCount over pageCount in integer maths, then adds extraOffset.
        // For example, a totalCount of 40, 10 items and a pageCount of 4 give 100.
        return paginationInfoProvider.totalCount * itemCount / paginationInfoProvider.pageCount + extraOffset
    }


}
