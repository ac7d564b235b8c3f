/*
 * Declares saving a Config and reading one back.
 */
package contract

import com.milevo.android.data.model.Config

interface ConfigStore { fun saveConfig(config: Config); fun getConfig(): Config }
