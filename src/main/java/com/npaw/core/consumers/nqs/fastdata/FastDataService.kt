package com.npaw.core.consumers.nqs.fastdata

import com.npaw.shared.core.nqs.Config
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * Asks the fast-data host for the analytics config: the host to send to, the session code and
 * the ping, beat and session times. The answer looks like
 * {"q":{"h":"nqs.example","c":"code","pt":"5","i":{"bt":"30","exp":"120"}}}.
 */
class FastDataService(
    private val accountCode: String,
    private val fastDataHost: String,
    private val httpClient: OkHttpClient,
) {

    /**
     * Used until the fast data answers: no token, so the session stays INIT.
     */
    fun getDefaultFastDataConfig(): Config = Config(host = fastDataHost)

    @Throws(IOException::class)
    fun requestConfig(): Config {
        val url = withScheme(fastDataHost).toHttpUrl().newBuilder()
            .addPathSegment("data")
            .addQueryParameter("system", accountCode)
            .addQueryParameter("pluginVersion", LIB_VERSION)
            .addQueryParameter("outputformat", "json")
            .build()
        httpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("fast data answered ${response.code}")
            val q = JSONObject(response.body!!.string()).getJSONObject("q")
            val info = q.optJSONObject("i") ?: JSONObject()
            val defaults = Config()
            return Config(
                host = withScheme(q.getString("h")),
                token = q.optString("c").ifEmpty { null },
                pingTime = q.optString("pt").toIntOrNull() ?: defaults.pingTime,
                beatTime = info.optString("bt").toIntOrNull() ?: defaults.beatTime,
                sessionTime = info.optString("exp").toIntOrNull() ?: defaults.sessionTime,
            )
        }
    }

    companion object {
        const val LIB_VERSION = "7.3.0-android"

        /**
         * A bare host name is reached over https.
         */
        fun withScheme(host: String) = if (host.contains("://")) host else "https://$host"
    }
}
