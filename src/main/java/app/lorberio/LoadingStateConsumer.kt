package app.lorberio

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStateConsumer(private val viewModel: ChannelRowsViewModel) : Consumer<Disposable> {
    /**
     * Runs on subscribe and only switches loading on; nothing here switches it off.
     */
    override fun accept(it: Disposable) {
        viewModel.setLoading(true)
    }
}
