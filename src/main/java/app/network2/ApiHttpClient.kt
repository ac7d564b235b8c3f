package app.network2

import android.content.Context
import app.network.auth.AccessTokenInterceptor
import app.network2.ServiceFactory.AuthLevel
import com.google.gson.Gson
import com.milevo.android.data.model.AppConfiguration
import okhttp3.Interceptor
import logging.Logger2

/**
 * The system property app.apiBaseUrl, when set, replaces the configured base URL, so the app can be pointed
 * at another backend, such as the stand-in on this machine.
 */
class ApiHttpClient(
    context: Context,
    appConfiguration: AppConfiguration,
    authorizationInterceptor: AccessTokenInterceptor,
    interceptors: Set<@JvmSuppressWildcards Interceptor>,
    gson: Gson,
    logger: Logger2,
) : BaseHttpClient(context, System.getProperty("app.apiBaseUrl") ?: appConfiguration.apiBaseUrl, authorizationInterceptor, interceptors, gson, logger) {
    /**
     * clientTag must stay declared above fullClient and nonAuthClient, because building them reads
     * it to name the cache directory.
     */
    override val clientTag: String = "ApiHttpClient"

    /**
     * Both Retrofit instances are built once at construction and reused by createService.
     */
    val fullClient = buildRetrofit(AuthLevel.Full)

    val nonAuthClient = buildRetrofit(AuthLevel.Non)

    override fun <T : Any> createService(serviceClass: Class<T>, authLevel: AuthLevel): T {
        return when (authLevel) {
            AuthLevel.Non -> nonAuthClient.create(serviceClass)
            AuthLevel.Full -> fullClient.create(serviceClass)
        }
    }
}
