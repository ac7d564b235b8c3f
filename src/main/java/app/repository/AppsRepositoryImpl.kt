/*
 * Serves the current user's carrier apps, filtered to the running device type, through a local
 * store that is refilled from the network only when a saved timestamp has expired. Most reads run
 * cacheApps first and then query the store, so refresh and read happen in sequence. The shared
 * state is the store and the save time under one preference key. getAppsByCategory skips the
 * expiry check and always rewrites the store from the network.
 */
package app.repository

import com.milevo.android.data.entity.response.AppsByCategory
import com.milevo.android.data.model.App
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import addon.dao.AppStore
import app.network2.ClientInfo
import app.prefs.AppPreferences
import cdn.MediaEndpoints

class AppsRepositoryImpl(private val keyValuePairStorage: AppPreferences,
                         private val deviceSpecProvider: ClientInfo,
                         private val userRepository: UserRepository,
                         private val appsDao: AppStore,
                         private val cdnSync: MediaEndpoints): AppsRepository {

    private fun getUserApps(): Single<List<AppsByCategory>> {
        return userRepository.getCurrentUser()
            .flatMap { cdnSync.getCarrierApps(deviceSpecProvider.platform, it.carrier.id).firstOrError() }
            .map {
                val compatibleCategories = mutableListOf<AppsByCategory>()
                it.forEach { categoryContents ->
                    val compatibleApps = categoryContents.apps
                        .filter { it.compatibleDevices?.contains(deviceSpecProvider.device.deviceType) ?: false }
                    // Categories left empty are omitted; a category whose only app lists just
                    // another device type is left out of the result.
                    if (compatibleApps.isNotEmpty()) compatibleCategories.add(
                        AppsByCategory(compatibleApps, categoryContents.category)
                    )
                }
                compatibleCategories
            }
    }

    private fun cacheApps(): Completable {
        // The expiry check runs when this method is called, not when the returned Completable is
        // subscribed.
        return if (keyValuePairStorage.isExpired("last_media_app_cache_time", 86400000L)) {
            // Clearing comes before saving so apps missing from the new fetch are removed. The
            // save time is stamped only after both steps succeed, so a failed refresh is tried
            // again on the next call.
            getUserApps().flatMapCompletable { apps ->
                appsDao.clearApps().andThen(
                    appsDao.saveApps(apps.map { it.apps }.flatten()))
                    .doOnComplete {
                        keyValuePairStorage.setSaveTime("last_media_app_cache_time")
                    }
            }
        } else {
            Completable.complete()
        }
    }

    /**
     * Clears only the stored apps, not the save time, so cacheApps will not refill the store until
     * the window expires; until then getAllApps falls back to the network.
     */
    override fun clearCache(): Completable {
        return appsDao.clearApps()
    }

    override fun getAppsCacheTime(): Single<Long> {
        return cacheApps().andThen(appsDao.getLastUpdateTime())
    }

    /**
     * An empty store becomes an empty Maybe and the network list is used instead, flattened across
     * categories but not saved.
     */
    override fun getAllApps(): Single<List<App>> {
        return cacheApps().andThen(appsDao.getAllApps())
            .filter { it.isNotEmpty() }
            .switchIfEmpty(getUserApps().map { it.map { category ->  category.apps }.flatten() })
    }

    override fun getSupportedApps(): Single<List<App>> {
        return cacheApps().andThen(appsDao.getInstalledApps())
    }

    /**
     * Reads the store directly, with no expiry check or refresh.
     */
    override fun getAppIds(): Single<List<String>> {
        return appsDao.getAppNames()
    }

    /**
     * Fetches, replaces the store and stamps the save time before emitting, so callers get the
     * categorized list while the store holds the flat list.
     */
    override fun getAppsByCategory(): Single<List<AppsByCategory>> {
        return getUserApps()
            .flatMap { userApps ->
                appsDao.clearApps().andThen(appsDao.saveApps(userApps.map { it.apps }.flatten()))
                    .doOnComplete {
                        keyValuePairStorage.setSaveTime("last_media_app_cache_time")
                    }
                    .toSingleDefault(userApps)
            }
    }

}
