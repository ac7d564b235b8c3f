/*
 * Posts each loaded user to the view model's userState, wrapped in Event2.
 */
package app.home.menu

import com.milevo.android.data.model.User
import com.milevo.tvapp.view.home.menu.HomeMenuViewModel
import viewmodel.Event2

class UserLoadedHandler(
        private val viewModel: HomeMenuViewModel
) : (User) -> Unit {

    override fun invoke(user: User) {
        viewModel.userState.value = Event2(user)
    }
}
