package app.home

import com.milevo.tvapp.view.home.HomeActivityCoordinator

/** Starts the inactivity timer while live playback is running. */
class DeadManCheckAction(private val viewModel: HomeActivityCoordinator) : () -> Unit {
    override fun invoke() {
        // Outside live playback, the inactivity timer is never started.
        if (viewModel.homeController.playbackManager.isLivePlaying()) {
            viewModel.homeController.deadManHandler.startInactivityTimer()
        }
    }
}
