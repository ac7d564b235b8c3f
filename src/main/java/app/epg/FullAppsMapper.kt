/*
 * Builds a FullApps value: the incoming app list becomes the featured apps, and the category list
 * given at construction becomes the standard apps.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.response.AppsByCategory
import com.milevo.android.data.model.App

class FullAppsMapper(
    val standardApps: List<AppsByCategory>,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return AppsCatalog.FullApps((t as List<App>), standardApps)
    }
}
