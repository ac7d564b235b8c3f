/*
 * Completes once the apps cache time loads and discards that value; load errors fail it.
 */
package app.home3

import io.reactivex.rxjava3.core.Completable
import app.repository.AppsRepository

class AppStateSource(private val appRepository: AppsRepository) {
    fun getAppState(): Completable = appRepository.getAppsCacheTime().ignoreElement()
}
