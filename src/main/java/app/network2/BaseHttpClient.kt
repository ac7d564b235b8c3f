/*
 * Builds Retrofit instances for one base URL. Each instance gets its own OkHttpClient, with
 * one-minute timeouts and a disk cache shared by every client this object builds. For
 * AuthLevel.Full, when an access-token interceptor was supplied, an application interceptor
 * attaches the stored token to each request. On a 401 it tries a single token refresh and retry,
 * and it passes 403 responses to a handler. Subclasses supply clientTag, which names the cache
 * directory, and may override service creation or client construction.
 */
package app.network2

import android.app.Application
import android.content.Context

import app.network.auth.AccessTokenInterceptor
import app.network2.ServiceFactory.AuthLevel

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.milevo.android.data.entity.user.SecureAccessEntity

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okhttp3.internal.http.RealInterceptorChain

import java.io.File
import java.util.concurrent.TimeUnit

import retrofit2.Retrofit

import logging.Logger2
import logging.Logger2.LogLevel


import retrofit2.converter.gson.GsonConverterFactory

import net.renladex.ErrorMappingCallAdapterFactory

/**
 * Used as the log tag for every message written by the authentication interceptor below.
 */
private const val TAG = "DefaultAuthorizationInterceptor"

abstract class BaseHttpClient(
    context: Context,
    val baseUrl: String,
    val authInterceptor: AccessTokenInterceptor?,
    val interceptors: Set<Interceptor>,
    val gson: Gson,
    val logger: Logger2
) : ServiceFactory {


    abstract val clientTag: String

    val application: Application = context as Application

    /**
     * Lazy, so clientTag, which a subclass initializes after this base constructor has run, is
     * read only on first use. The cache holds at most 25 × 1024 × 1024 = 26,214,400 bytes.
     */
    private val httpCache: Cache by lazy { Cache(File(application.cacheDir, clientTag), 25L * 1024 * 1024) }

    // Services are created without authentication unless a subclass overrides this.
    override fun <T : Any> createService(serviceClass: Class<T>, authLevel: AuthLevel): T {
        return buildRetrofit(AuthLevel.Non).create(serviceClass)
    }

    /**
     * Every call creates a new Retrofit and a new OkHttpClient; only the cache is reused between
     * them.
     */
    fun buildRetrofit(authenticatedLevel: AuthLevel): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient(authenticatedLevel))
            .apply {
                addCallAdapterFactory(ErrorMappingCallAdapterFactory(logger))
                addConverterFactory(GsonConverterFactory.create(gson))
            }
            .build()
    }

    /**
     * callTimeout caps the whole call at one minute, including the retry made after a token
     * refresh.
     */
    open fun createHttpClient(authenticatedLevel: AuthLevel): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            val unit = TimeUnit.MINUTES
            connectTimeout(1L, unit)
            writeTimeout(1L, unit)
            callTimeout(1L, unit)
            readTimeout(1L, unit)
            cache(httpCache)

            val authInterceptor = this@BaseHttpClient.authInterceptor
            // Without an access-token interceptor, a Full request is built exactly like a Non one.
            if (authenticatedLevel == AuthLevel.Full && authInterceptor != null) {

                addInterceptor(object : Interceptor {

                    override fun intercept(chain: Interceptor.Chain): Response {
                        val error = LogLevel.ERROR
                        val warn = LogLevel.WARN
                        // blockingGet holds the OkHttp thread until secure access resolves. A null
                        // result means the request is sent without a token.
                        val entity = authInterceptor.securityManager.observeSecureAccess().blockingGet() as SecureAccessEntity?
                        val realChain = chain as RealInterceptorChain
                        val request: Request = realChain.request()
                        var response: Response
                        if (entity == null) {
                            response = realChain.proceed(request)
                            authInterceptor.logger.log2(
                                TAG,
                                "handleNotSecureAccessResponse() [url=${request.url}][code=${response.code} response=${response.body}]",
                                warn
                            )
                            // A 403 reaches the forbidden handler even when no token was sent, but
                            // the response is still returned to the caller.
                            if (response.code == 403) {
                                authInterceptor.forbiddenResponseHandler.onForbiddenResponse2(response)
                            }
                        } else {
                            response = realChain.proceed(authInterceptor.withAccessToken(request, entity))
                            when (response.code) {
                                401 -> {
                                    authInterceptor.logger.log2(TAG, "Unauthorized response [${response.code}][url=${realChain.request().url}][body=${response.body}]", error)
                                    // The refresh is given this client. On success the 401
                                    // response is closed before proceeding again, so its
                                    // connection is released. The cast on the next line throws if
                                    // the refreshed entity is null.
                                    if (authInterceptor.refreshTokenController.refreshToken(this@BaseHttpClient)) {
                                        response.close()
                                        val actual = authInterceptor.securityManager.observeSecureAccess().blockingGet() as SecureAccessEntity
                                        authInterceptor.logger.log2(TAG, "Successfully refreshed token!", LogLevel.INFO)
                                        // Only one retry is made: the retried response is returned
                                        // whatever its code, with no second refresh.
                                        response = realChain.proceed(authInterceptor.withAccessToken(realChain.request(), actual))
                                    } else {
                                        authInterceptor.logger.log2(TAG, "calling onUnauthorized() after trying to refresh token", warn)
                                        // After a failed refresh the original 401 response is
                                        // still the one returned.
                                        authInterceptor.unauthorizedHandler.onUnauthorized()
                                    }
                                }
                                403 -> {
                                    authInterceptor.logger.log2(TAG, "Forbidden response [${response.code}][url=${realChain.request().url}][body=${response.body}]", error)
                                    authInterceptor.forbiddenResponseHandler.onForbiddenResponse2(response)
                                }
                            }
                        }
                        return response
                    }
                })
            }
            // Network interceptors run after the authentication interceptor, so they see the
            // request with the token already attached. The Stetho interceptor is added last.
            interceptors.forEach { addNetworkInterceptor(it) }
            addNetworkInterceptor(StethoInterceptor())
        }
        return builder.build()
    }

}
