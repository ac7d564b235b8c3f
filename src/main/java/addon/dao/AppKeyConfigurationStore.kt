package addon.dao

import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import uh.a_2
import uh.h_2

/**
 * App key configurations; a single entry can be removed by numeric id or by its key.
 */
interface AppKeyConfigurationStore {
    fun getAppKeyConfigurations(): h_2<List<AppKeyConfigurationEntity>>

    fun deleteAppKeyConfiguration(id: Int): a_2

    fun getAppKeyConfiguration(id: Int): h_2<AppKeyConfigurationEntity>

    fun saveAppKeyConfigurations(appKeyConfigurations: List<AppKeyConfigurationEntity>): a_2

    fun deleteAppKeyConfigurationByKey(key: String): a_2
}
