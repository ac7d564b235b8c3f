/*
 * Declares reactive storage for one ConfigEntity, whose version string can be read alone, with
 * save and clear.
 */
package addon.dao

import com.milevo.android.data.entity.user.ConfigEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ConfigStore {
    fun getConfig(): Single<ConfigEntity>

    fun getConfigVersion(): Single<String>

    fun saveConfig(config: ConfigEntity): Completable

    fun clear(): Completable
}
