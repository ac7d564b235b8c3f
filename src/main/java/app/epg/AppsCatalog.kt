/*
 * Holds the apps repository and the type that pairs featured apps with the category-grouped
 * standard apps.
 */
package app.epg

import app.repository.AppsRepository
import com.milevo.android.data.entity.response.AppsByCategory
import com.milevo.android.data.model.App

class AppsCatalog(
    val appRepository: AppsRepository,
) {
    data class FullApps(
        val featuredApps: List<App>,
        val standardApps: List<AppsByCategory>,
    )
}
