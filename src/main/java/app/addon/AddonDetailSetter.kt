/*
 * Keeps a received add-on detail on the fragment, has the view model load its button string and
 * channels, and then rebinds the views.
 */
package app.addon

import com.milevo.android.data.model.AddonDetail

class AddonDetailSetter(private val fragment: UnsubscribedAddonDetailFragment) :
    Function1<AddonDetail, Unit> {
    override fun invoke(addonDetail1: AddonDetail) {
        fragment.addonDetail = addonDetail1
        fragment.unsubscribedAddonDetailsViewModel.loadAddonDetail(addonDetail1)
        fragment.bindDetails()
    }
}
