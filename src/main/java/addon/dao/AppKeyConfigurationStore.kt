/*
 * Declares reactive storage for app key configurations, read as a Maybe list or one by numeric id,
 * saved in bulk, and deleted by id or by key.
 */
package addon.dao

import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

interface AppKeyConfigurationStore {
    fun getAppKeyConfigurations(): Maybe<List<AppKeyConfigurationEntity>>

    fun deleteAppKeyConfiguration(id: Int): Completable

    fun getAppKeyConfiguration(id: Int): Maybe<AppKeyConfigurationEntity>

    fun saveAppKeyConfigurations(appKeyConfigurations: List<AppKeyConfigurationEntity>): Completable

    fun deleteAppKeyConfigurationByKey(key: String): Completable
}
