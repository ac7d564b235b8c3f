package app.repository

import com.milevo.android.data.model.Config
import io.reactivex.Single

/**
 * In ConfigRepositoryImpl, both calls may refresh the stored config first.
 */
interface ConfigRepository {
    fun getConfig(): Single<Config>
    fun getCdnBaseUrl(): Single<String>
}
