package app.brabemex

import vh.b_2
import wh.c_2

internal class LoadingConsumer(
    private val viewModel: BrabeMexFragmentViewModel
) : c_2<b_2> {
    /**
     * The passed value is ignored; every call switches the view model into loading.
     */
    override fun accept(t: b_2) {
        viewModel.setLoading(true)
    }
}
