/*
 * Declares the app-list reads as RxJava Singles, plus clearCache from CacheClearable;
 * AppsRepositoryImpl backs them with a local store.
 */
package app.repository

import com.milevo.android.data.entity.response.AppsByCategory
import com.milevo.android.data.model.App
import io.reactivex.rxjava3.core.Single

interface AppsRepository : CacheClearable {
    fun getAppsCacheTime(): Single<Long>
    fun getAllApps(): Single<List<App>>
    fun getAppsByCategory(): Single<List<AppsByCategory>>
    fun getSupportedApps(): Single<List<App>>
    fun getAppIds(): Single<List<String>>
}
