package app.guide4

import com.milevo.android.data.model.User

/**
 * The first user seen is the one the section was loaded for; when another one arrives (a new
 * user or a changed plan), the start section is built again for it.
 */
internal class UserChangedHandler(
    private val viewModel: StartSectionViewModel
) : (User) -> Unit {

    private var loadedFor: User? = null

    override fun invoke(user: User) {
        val previous = loadedFor
        loadedFor = user
        if (previous != null && previous != user) {
            viewModel.refreshListener?.onRefreshRequested()
        }
    }
}
