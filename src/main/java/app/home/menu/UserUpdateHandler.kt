/*
 * Puts the user into the fragment's title view, which must be a TvTitleView, and rebinds search
 * clicks to a HomeClickListener that holds that user.
 */
package app.home.menu

import app.listeners.HomeClickListener
import com.milevo.android.data.model.User
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import com.milevo.tvapp.view.leanback.TvTitleView

class UserUpdateHandler(
        private val fragment: HomeMenuFragment
) : (User) -> Unit {

    override fun invoke(user: User) {
        (fragment.titleView as TvTitleView).setUser(user)
        fragment.setOnSearchClickedListener(HomeClickListener(fragment, user, 4))
    }
}
