package com.npaw.core

import com.npaw.analytics.utils.Log.analytics
import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.CoreSession
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The core of the analytics: the root session that holds the fast-data config, and the sending
 * of each request to the analytics host that the config names.
 */
class CoreAnalytics(
    accountCode: String,
    private val options: AnalyticsOptions,
    private val httpClient: OkHttpClient = OkHttpClient(),
) {

    val coreParams = CoreParams()

    internal val coreSession = CoreSession(FastDataService(accountCode, options.host, httpClient))

    val isEnabled: Boolean
        get() = options.isEnabled

    /**
     * Sends one request: the params go in the query (GET) or as a JSON body (POST), with the
     * session's code and root. BLACK_HOLE drops the data and counts as sent.
     */
    fun pushData(
        consumer: EventConsumer,
        service: String,
        httpMethod: HttpMethod,
        params: Map<String, String>,
        session: Session,
        onSuccess: () -> Unit = {},
        onFail: () -> Unit = {},
    ) {
        if (consumer == EventConsumer.BLACK_HOLE) {
            onSuccess()
            return
        }
        val url = FastDataService.withScheme(session.config.host).toHttpUrl().newBuilder()
            .addPathSegments(service)
            .addQueryParameter("code", session.value)
            .addQueryParameter("sessionRoot", session.root)
            .addQueryParameter("timemark", System.currentTimeMillis().toString())
        val request = Request.Builder()
        if (httpMethod == HttpMethod.GET) {
            params.forEach { (key, value) -> url.addQueryParameter(key, value) }
            request.get()
        } else {
            request.post(JSONObject(params).toString().toRequestBody("application/json".toMediaType()))
        }
        try {
            httpClient.newCall(request.url(url.build()).build()).execute().use { response ->
                if (response.isSuccessful) {
                    session.onRequestSent()
                    onSuccess()
                } else {
                    Log.analytics.warn("$service answered ${response.code}")
                    onFail()
                }
            }
        } catch (e: Exception) {
            Log.analytics.error("$service failed: $e")
            onFail()
        }
    }
}
