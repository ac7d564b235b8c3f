package app.listeners

import vh.b_2
import wh.c_2

class LoadingFinishedConsumer(val viewModel: UpgradeSubscriptionSelectionViewModel) :
    c_2<b_2> {
    /**
     * The received value is ignored; loading is always set to true.
     */
    override fun accept(it: b_2) {
        viewModel.setLoading(true)
    }
}
