/*
 * A callback that sends the coordinator a GlobalKey command for its fixed page index, with the
 * flag set to true.
 */
package app.home

import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.tvapp.view.home.HomeActivityCoordinator

class DispatchHomeEventAction(private val activity: HomeActivity, private val pageIndex: Int) : () -> Unit {
    override fun invoke() {
        activity.homeActivityCoordinator.dispatch(HomeActivityCoordinator.Command.GlobalKey(pageIndex, true))
    }
}
