/*
 * An error callback that logs the message, or an empty string when it is null, and tells any dead
 * man dialog the state is off.
 */
package app.home

import logging.Logger2

class HandleErrorAction(private val viewModel: HomeViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.logger.log("HomeViewModel", e.message ?: "", Logger2.LogLevel.ERROR)
        if (viewModel.deadManDialog != null) {
            viewModel.deadManDialog?.onDeadmanChanged(false)
        }
    }
}
