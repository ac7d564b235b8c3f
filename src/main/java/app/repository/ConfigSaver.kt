/*
 * Replaces the stored config by clearing the config DAO first and then saving the new entity, so
 * the save starts only after the clear completes.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.user.ConfigEntity

class ConfigSaver(private val configStorage: ConfigRepositoryImpl) : Function<ConfigEntity, Completable> {
	
	override fun apply(config: ConfigEntity): Completable = configStorage.configDao.clear()
		.andThen(configStorage.configDao.saveConfig(config))
	
}
