/*
 * An error handler that clears the pagination controller's loading flag; the controller must be
 * non-null.
 */
package lorberio

import app.tv.rows.PaginationController

class ResetLoadingAction(private val controller: PaginationController?) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val loadingStateHandler = controller
        loadingStateHandler!!.loading = false
    }
}
