package net

import api.DeviceApi
import app.di.backendGson
import id.AndroidTvPlatformProvider
import com.milevo.android.data.entity.user.SecureAccessEntity
import logging.Logger2
import net.renladex.ErrorMappingCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stub.backend.BackendStandIn

/** A logger for the tests that keeps what the app's network code logs. */
class RecordingLogger : Logger2 {
    val lines = mutableListOf<String>()

    override fun setProperty(property: Logger2.Property) {}

    override fun log(tag: String, message: String, level: Logger2.LogLevel) {
        synchronized(lines) { lines += "$level $tag $message" }
    }

    override fun logThrowable(t: Throwable) {
        synchronized(lines) { lines += "THROWABLE $t" }
    }
}

/** Retrofit as the app's HTTP clients build it: the error-mapping adapter and Gson. */
fun retrofit(baseUrl: String, logger: Logger2, client: OkHttpClient = OkHttpClient()): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(ErrorMappingCallAdapterFactory(logger))
        .addConverterFactory(GsonConverterFactory.create(backendGson(logger, AndroidTvPlatformProvider())))
        .build()

/**
 * Pairs a device with the stand-in's account the way the pairing screen does: the device asks
 * for its activation code, the user links it, and the device then gets its secure access.
 */
fun pair(standIn: BackendStandIn, devices: DeviceApi, deviceId: String, username: String): SecureAccessEntity {
    val welcome = devices.getPairingWelcome(deviceId, "es", null).blockingFirst()
    check(standIn.link(welcome.device.actCode, username))
    return devices.getSecureAccess(deviceId, "TV", null).blockingFirst()
}
