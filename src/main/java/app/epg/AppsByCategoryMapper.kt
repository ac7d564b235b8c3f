/*
 * Turns a list of apps by category into a full catalog: the supported apps from the catalog's
 * repository become the featured apps.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.response.AppsByCategory

class AppsByCategoryMapper(
    val catalog: AppsCatalog,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // The input must be a List of AppsByCategory; any other type fails the cast when apply
        // runs.
        return catalog.appRepository.getSupportedApps().map(FullAppsMapper(t as List<AppsByCategory>))
    }
}
