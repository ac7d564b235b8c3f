/*
 * Callback that publishes each search result event into the given MutableLiveData unchanged;
 * setting value needs the main thread.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import com.milevo.android.data.model.AdvancedSearchResult
import viewmodel.Event2

class SearchResultSetValueReference(private val receiver: MutableLiveData<Event2<AdvancedSearchResult>>) :
    (Event2<AdvancedSearchResult>) -> Unit {
    override fun invoke(p1: Event2<AdvancedSearchResult>) {
        receiver.value = p1
    }
}
