package app.repository

import com.milevo.android.data.entity.user.ConfigEntity

class ConfigSaver(private val configStorage: ConfigStorage) : wh.e<ConfigEntity, uh.a_2> {
	
	/**
	 * Builds the clear step first and chains the insert after it with c.
	 */
	override fun apply(config: ConfigEntity): uh.a_2 = configStorage.configDao.clear()
		.c(configStorage.configDao.insert(config))
	
}
