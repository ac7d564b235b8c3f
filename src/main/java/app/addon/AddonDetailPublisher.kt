/*
 * Wraps each add-on detail it receives in an Event2 and sets it as the view model's detail value.
 */
package app.addon

import com.milevo.android.data.model.AddonDetail
import viewmodel.Event2

class AddonDetailPublisher(private val viewModel: UnsubscribedAddonDetailsViewModel) :
    Function1<AddonDetail, Unit> {
    override fun invoke(data: AddonDetail) {
        viewModel.detail.setValue(Event2(data))
    }
}
