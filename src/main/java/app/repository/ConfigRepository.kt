/*
 * Contract for reading the app config and a CDN value, both as Singles.
 */
package app.repository

import com.milevo.android.data.model.Config
import io.reactivex.rxjava3.core.Single
interface ConfigRepository {
    fun getConfig(): Single<Config>
    fun getCdnBaseUrl(): Single<String>
}
