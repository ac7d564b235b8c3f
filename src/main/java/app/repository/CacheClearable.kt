/*
 * Shared clearCache contract, extended by AppsRepository and MediaInfoRepository.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable

interface CacheClearable {
    fun clearCache(): Completable
}
