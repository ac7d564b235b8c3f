package app.epg

import com.milevo.android.data.entity.response.AppsByCategory

class AppsByCategoryMapper(
    val catalog: AppsCatalog,
) : wh.e<Any?, Any?> {
    override fun apply(t: Any?): Any {
        // The category list input becomes standardApps; supported apps fill featuredApps.
        return catalog.appRepository.getSupportedApps().n(FullAppsMapper(t as List<AppsByCategory>))
    }
}
