package addon.dao

import com.milevo.android.data.entity.user.ConfigEntity
import uh.a_2
import uh.o_2

/**
 * Holds the config entity; its version can be read without loading the whole config.
 */
interface ConfigStore {
    fun getConfig(): o_2<ConfigEntity>

    fun getConfigVersion(): o_2<String>

    fun saveConfig(config: ConfigEntity): a_2

    fun clear(): a_2
}
