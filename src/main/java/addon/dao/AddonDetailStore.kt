/*
 * Declares storage for addon details: a Completable write of one entity and a Single read by
 * string id.
 */
package addon.dao

import com.milevo.android.data.entity.user.AddonDetailEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AddonDetailStore {
    fun saveAddonDetail(addonDetail: AddonDetailEntity): Completable

    fun getAddonDetail(id: String): Single<AddonDetailEntity>
}
