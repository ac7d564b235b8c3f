/*
 * Serves the stored config and refreshes it from the CDN endpoints first when it has gone stale.
 * Both public reads call refreshIfStale before reading configDao, so a failed refresh fails the
 * read too. The refresh time is kept in AppPreferences.
 */
package app.repository

import addon.dao.ConfigStore
import app.prefs.AppPreferences
import cdn.MediaEndpoints
import com.milevo.android.data.entity.user.ConfigEntity
import com.milevo.android.data.entity.user.WidevineConfigEntity
import com.milevo.android.data.entity.user.mapper.UserConfigMapper
import com.milevo.android.data.entity.user.mapper.WidevineConfigMapper
import com.milevo.android.data.model.Config
import com.milevo.android.data.model.Service
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import logging.Logger2

class ConfigRepositoryImpl(
    val configDao: ConfigStore,
    private val cdnSync: MediaEndpoints,
    private val logger: Logger2,
    private val service: Service,
    private val keyValuePairStorage: AppPreferences
) : ConfigRepository {
    /**
     * The stored config is read only after refreshIfStale completes. A read error is logged and
     * then still passed downstream.
     */
    override fun getConfig(): Single<Config> {
        return refreshIfStale().andThen(configDao.getConfig().doOnError(LogErrorConsumer2(logger)))
            .map(ConfigEntityMapper(UserConfigMapper)) as Single<Config>
    }

    /**
     * Copies the stored entity's URL fields, the mapped widevine settings and the image base URL
     * into a Config.
     */
    private class ConfigEntityMapper(private val mapper: UserConfigMapper) :
        Function<Any, Any> {
        override fun apply(entity: Any): Any {
            return (Config(
                (entity as ConfigEntity).urlRegister,
                entity.urlAccount,
                entity.urlHelp,
                entity.urlPrivacy,
                entity.urlControlParental,
                entity.urlForgotPassword,
                entity.urlFAQs,
                WidevineConfigMapper.map(entity.widevine as WidevineConfigEntity),
                entity.baseImgUrl
            ))
        }

    }

    // Reloads the config from the CDN only when the stored one is older than ten minutes
    fun refreshIfStale(): Completable =
        if (keyValuePairStorage.isExpired("last_user_config_update_time", 10 * 60 * 1000L))
            /**
             * The time is written only on completion, so a failed fetch keeps the old time and the
             * next call retries. doOnError logs but does not swallow the error. Example: a write
             * at 0 ms counts as fresh until 600000 ms.
             */
            cdnSync.getCdnParams(service.getServiceCode())
                .map(CdnConfigMapper)
                .flatMapCompletable(ConfigSaver(this))
                .doOnComplete { keyValuePairStorage.putLong("last_user_config_update_time", System.currentTimeMillis()) }
                .doOnError(ThrowableLogger2(logger))
        else
            Completable.complete()

    /**
     * Returns whatever configDao.getConfigVersion emits, once the refresh step completes.
     */
    override fun getCdnBaseUrl(): Single<String> =
        refreshIfStale().andThen(configDao.getConfigVersion())
}
