package app.di

import com.milevo.android.data.model.Config
import contract.ConfigStore

/**
 * The backend config for the life of the process, set by the start and the pairing once loaded.
 */
class CurrentConfigStore : ConfigStore {

    @Volatile
    private var config: Config? = null

    override fun saveConfig(config: Config) {
        this.config = config
    }

    /** Throws IllegalStateException before the start or the pairing has saved a config. */
    override fun getConfig(): Config = config ?: throw IllegalStateException("No config loaded yet")
}
