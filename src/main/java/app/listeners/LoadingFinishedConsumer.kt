package app.listeners

import io.reactivex.rxjava3.disposables.Disposable as b_2
import io.reactivex.rxjava3.functions.Consumer as c_2

class LoadingFinishedConsumer(val viewModel: UpgradeSubscriptionSelectionViewModel) :
    c_2<b_2> {
    /**
     * The received value is ignored; loading is always set to true.
     */
    override fun accept(it: b_2) {
        viewModel.setLoading(true)
    }
}
