package com.npaw.media3.exoplayer

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.npaw.balancer.NPAWBalancer
import com.npaw.balancer.utils.extensions.Log.balancer
import com.npaw.shared.extensions.Log
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Media3ExoPlayer DataSource Factory Provider for Http Balancer cross traffic optimization
 *
 * @param npawPlugin the main Balancer api wrapper
 */
class Media3ExoPlayerBalancer(private val npawPlugin: NPAWBalancer?) {

    /**
     * Logs the request and passes it on unchanged.
     */
    private val fallbackInterceptor: Interceptor = Interceptor {
        chain ->
        chain.request().apply {
            Log.balancer.debug("Cannot intercept $this with Balancer due to null reference")
        }.let(chain::proceed)
    }

    private var fallbackClient: OkHttpClient = OkHttpClient()

    /**
     * Evaluated on every access. Without a balancer client, each call logs an error and builds a
     * new client from fallbackClient, which shares its connection pool.
     */
    private val httpClient: OkHttpClient
        get() = npawPlugin?.balancer
            ?.client
            ?: fallbackClient.newBuilder().apply {
                Log.balancer.error("Cannot intercept requests with Balancer due to null reference")
                addInterceptor(fallbackInterceptor)
            }.build()

    /**
     * Set a custom OkHttpClient to perform Balancer traffic calls
     */
    fun setCustomOkHttpClient(okHttpClient: OkHttpClient): Media3ExoPlayerBalancer = apply {
        // With a balancer present the client goes to it and fallbackClient stays unchanged.
        // Otherwise it replaces the fallback for later factories.
        npawPlugin?.balancer?.setCustomOkHttpClient(okHttpClient) ?: run { fallbackClient = okHttpClient }
    }

    /**
     * @return the final DataSource.Factory to use for the Media3ExoPlayer MediaSourceFactory
     */
    fun getDataSourceFactory(): DataSource.Factory = httpClient.run {
        // The client is resolved once here, so factories created earlier ignore a later
        // setCustomOkHttpClient.
        OkHttpDataSource.Factory(this::newCall)
    }

    /**
     * Similar to <i>getDataSourceFactory()</i> but in this case it adds some custom headers if needed
     */
    fun getDataSourceFactory(headers: Map<String, String>?): DataSource.Factory =
        if (headers.isNullOrEmpty()) getDataSourceFactory()
        else httpClient.newBuilder()
            // Adds the given headers to every outgoing request
            .addInterceptor(Interceptor { chain ->
                chain.request().newBuilder().also { builder ->
                    headers.forEach {
                        // addHeader appends, so a header already on the request ends up with two
                        // values instead of being replaced.
                        builder.addHeader(it.key, it.value)
                    }
                }.build().let(chain::proceed)
            })
            .build()
            .run {
                OkHttpDataSource.Factory(this::newCall)
            }

    /**
     * @return the final MediaSourceFactory to use as on ExoPlayer.Builder
     */
    val mediaSourceFactory: DefaultMediaSourceFactory get() = getDataSourceFactory()
        .let { source -> DefaultMediaSourceFactory(source) }
}
