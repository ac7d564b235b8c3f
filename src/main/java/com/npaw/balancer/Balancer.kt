package com.npaw.balancer

import com.npaw.balancer.utils.extensions.Log.balancer
import com.npaw.shared.extensions.Log
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Collections

/**
 * The CDN balancer. With forceDecisionCall set, the first request of a video asks the balancer
 * service which CDNs serve it and in what order ({"providers":[{"name":"A","host":"https://a"}]});
 * each request then goes to the first CDN not banned, and a CDN that fails (no answer or a 5xx)
 * is banned and the next one tried. When every CDN is banned, the bans are lifted, or, with
 * probeOnlyOnBanned, the request goes to its own host. Manifests keep their own host unless
 * balanceManifests is set. Without a decision, requests go where they were addressed.
 */
class Balancer(private val accountCode: String, val options: BalancerOptions) {

    data class Cdn(val name: String, val host: HttpUrl)

    private var customClient: OkHttpClient = OkHttpClient()
    private var decidedFor: String? = null
    private var cdns: List<Cdn> = emptyList()
    val bannedCdns: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    fun setCustomOkHttpClient(okHttpClient: OkHttpClient) {
        customClient = okHttpClient
    }

    val client: OkHttpClient
        get() = customClient.newBuilder().addInterceptor(Interceptor { chain -> balance(chain) }).build()

    private fun isManifest(url: HttpUrl) = url.encodedPath.let { it.endsWith(".m3u8") || it.endsWith(".mpd") }

    private fun balance(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!options.forceDecisionCall || (isManifest(request.url) && !options.balanceManifests)) {
            return chain.proceed(request)
        }
        val candidates = decide(request.url).filter { it.name !in bannedCdns }.ifEmpty {
            if (options.probeOnlyOnBanned) emptyList() else cdns.also { bannedCdns.clear() }
        }
        for (cdn in candidates) {
            val target = request.url.newBuilder().scheme(cdn.host.scheme).host(cdn.host.host).port(cdn.host.port).build()
            try {
                val response = chain.proceed(request.newBuilder().url(target).build())
                if (response.code < 500) return response
                response.close()
            } catch (e: IOException) {
                Log.balancer.warn("CDN ${cdn.name} failed for $target: $e")
            }
            Log.balancer.debug("Banning CDN ${cdn.name}")
            bannedCdns.add(cdn.name)
        }
        return chain.proceed(request)
    }

    /**
     * The CDNs for the current video, asked once per video (options.videoId, else the first URL).
     */
    @Synchronized
    private fun decide(resource: HttpUrl): List<Cdn> {
        val key = options.videoId ?: decidedFor ?: resource.toString()
        if (key == decidedFor) return cdns
        decidedFor = key
        bannedCdns.clear()
        cdns = try {
            requestDecision(resource)
        } catch (e: Exception) {
            Log.balancer.error("Decision call failed: $e")
            emptyList()
        }
        return cdns
    }

    private fun requestDecision(resource: HttpUrl): List<Cdn> {
        val url = options.host.toHttpUrl().newBuilder()
            .addPathSegment("decision")
            .addQueryParameter("originCode", accountCode)
            .addQueryParameter("resource", resource.toString())
            .addQueryParameter("profileName", options.profileName)
            .addQueryParameter("videoId", options.videoId)
            .addQueryParameter("live", options.isLive.toString())
            .build()
        customClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("decision answered ${response.code}")
            val providers = JSONObject(response.body!!.string()).getJSONArray("providers")
            return (0 until providers.length()).map {
                val provider = providers.getJSONObject(it)
                Cdn(provider.getString("name"), provider.getString("host").toHttpUrl())
            }
        }
    }
}
