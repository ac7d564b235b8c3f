package app.network2

import android.content.Context
import app.network2.ServiceFactory.AuthLevel
import com.google.gson.Gson
import com.milevo.android.data.model.AppConfiguration
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import logging.Logger2

/**
 * The system property app.cdnBaseUrl, when set, replaces the configured base URL, so the app can be pointed
 * at another backend, such as the stand-in on this machine.
 */
class CdnHttpClient(
    context: Context,
    configuration: AppConfiguration,
    interceptors: Set<@JvmSuppressWildcards Interceptor>,
    gson: Gson,
    logger: Logger2
) : BaseHttpClient(context, System.getProperty("app.cdnBaseUrl") ?: configuration.cdnBaseUrl, authInterceptor = null, interceptors, gson, logger) {

    override val clientTag: String = "CdnHttpClient"

    lateinit var httpClient: OkHttpClient

    /**
     * Each build replaces httpClient, so it holds the latest client. Reading it before any service
     * is created throws UninitializedPropertyAccessException.
     */
    override fun createHttpClient(authenticatedLevel: AuthLevel): OkHttpClient {
        httpClient = super.createHttpClient(authenticatedLevel)
        return httpClient
    }
}
