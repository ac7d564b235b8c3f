package menuitems

import com.milevo.android.data.model.App
import io.reactivex.rxjava3.functions.Function

/** Whether the apps entries of the menu are shown: only when there is at least one app. */
object MenuItemsMapper : Function<List<App>, Boolean> {
    override fun apply(apps: List<App>): Boolean = apps.isNotEmpty()
}
