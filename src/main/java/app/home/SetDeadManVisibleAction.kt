/*
 * A completion callback that passes its fixed flag to any dead man dialog.
 */
package app.home

class SetDeadManVisibleAction(private val viewModel: HomeViewModel, private val visible: Boolean) : () -> Unit {
    override fun invoke() {
        viewModel.deadManDialog?.onDeadmanChanged(visible)
    }
}
