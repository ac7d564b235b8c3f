/*
 * Declares reactive storage for App records: bulk save and clear, lookup by package name, all,
 * installed or name-only listings, and a last-update timestamp.
 */
package addon.dao

import com.milevo.android.data.model.App
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AppStore {
    fun clearApps(): Completable

    fun getApp(packageName: String): Single<App>

    fun getAppNames(): Single<List<String>>

    fun saveApps(apps: List<App>): Completable

    fun getAllApps(): Single<List<App>>

    fun getInstalledApps(): Single<List<App>>

    fun getLastUpdateTime(): Single<Long>
}
