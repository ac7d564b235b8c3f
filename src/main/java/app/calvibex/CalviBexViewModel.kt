/*
 * Serves as the abstract base for the view models behind CalviBexFragment. Subclasses implement
 * loadInitial and loadTaggedPage and report results by posting Event2-wrapped values to the five
 * LiveData fields. The fragment observes those values through the matching Data properties, and
 * each property is the same object as its LiveData field. prioritizeShows reorders one group by a
 * permission check before a subclass publishes it.
 */
package app.calvibex

import androidx.lifecycle.MutableLiveData
import app.entitlement.PlaybackPermissions
import app.tv.rows.PaginationController
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.Slider
import logging.Logger2
import showdata.TaggedTVShows
import viewmodel.DisposableViewModel
import viewmodel.Event2

abstract class CalviBexViewModel(
    logger: Logger2
) : DisposableViewModel(logger) {
    val contentLiveData = MutableLiveData<Event2<CalviBexContent>>()
    val taggedShowsLiveData = MutableLiveData<Event2<TaggedTVShows>>()
    val removedItemLiveData = MutableLiveData<Event2<Event>>()
    val emptyResultLiveData = MutableLiveData<Event2<EmptyResultForMySpace>>()
    val loadingLiveData = MutableLiveData<Event2<Boolean>>()

    val contentData: MutableLiveData<Event2<CalviBexContent>> = contentLiveData

    val taggedShowsData: MutableLiveData<Event2<TaggedTVShows>> = taggedShowsLiveData

    val removedItemData: MutableLiveData<Event2<Event>> = removedItemLiveData

    val emptyResultData: MutableLiveData<Event2<EmptyResultForMySpace>> = emptyResultLiveData

    val loadingData: MutableLiveData<Event2<Boolean>> = loadingLiveData

    abstract fun loadInitial()

    /**
     * Called from the fragment's onNextPageRequested with a non-null tag. The fragment appends
     * each TaggedTVShows result to the adapter stored under that result's tag.
     */
    abstract fun loadTaggedPage(tag: String, page: Int, paginationController: PaginationController)

    // Moves up to five shows rejected by the permission check to the front of the list.
    fun CalviBex.prioritizeShows(
        permissions: PlaybackPermissions
    ): CalviBex {
        var resultCalviBex = this
        // Without canPause the group is returned unchanged. Example: for shows A to H where B, D
        // and F fail canDownload, the result is B, D, F, A, C, E, G, H.
        if (permissions.canPause()) {
            val shows = shows.toMutableList()
            val deferredShows = shows.filter { !permissions.canDownload(it) }.take(5)
            shows.removeAll(deferredShows)
            shows.addAll(0, deferredShows)
            // copy builds a new CalviBex with the reordered list and leaves the receiver as it
            // was.
            resultCalviBex = resultCalviBex.copy(shows = shows)
        }
        return resultCalviBex
    }

    data class CalviBexContent(
        val sliders: List<Slider>?,
        val taggedCalviBex: Map<String, CalviBex>
    ) {
        /**
         * Builds content with no sliders, so the fragment adds no carousel row.
         */
        constructor(taggedCalviBex: Map<String, CalviBex>) : this(null, taggedCalviBex)
    }

    /**
     * The fragment destructures this as (isEmpty, isAnonymous, isMySpaceEnabled), so the field
     * order here decides which value each name gets.
     */
    data class EmptyResultForMySpace(
        val isVisible: Boolean,
        val isAnonymous: Boolean,
        val isMySpaceEnabled: Boolean
    )

}
