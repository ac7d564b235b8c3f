package app.guide4

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/** The start section shows its progress bar from the moment its first page is requested. */
internal class FirstPageConsumer(
    private val viewModel: StartSectionViewModel
) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        viewModel.setLoading(true)
    }
}
