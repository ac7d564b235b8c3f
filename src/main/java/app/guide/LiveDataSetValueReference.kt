/*
 * Rx onNext callback that stores each list as the MutableLiveData value, so it must run on the
 * main thread.
 */
package app.guide

import androidx.lifecycle.MutableLiveData
import com.milevo.android.data.model.ItemsRow

class LiveDataSetValueReference(private val receiver: MutableLiveData<List<ItemsRow>>) :
    (List<ItemsRow>) -> Unit {
    override fun invoke(p1: List<ItemsRow>) {
        receiver.value = p1
    }
}
