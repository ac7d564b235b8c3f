/*
 * Builds the client identity sent with network requests. Construction may block up to three
 * seconds on S2000 partner boxes that still lack a MAC address, then fixes two agent strings: a
 * formatted app agent exposed as deviceId and the system or WebView HTTP agent exposed as
 * clientTag. The platform and device getters are recomputed on every access from preferences,
 * locale and DeviceIdUtils. Reading device also warms up the platform provider.
 */
package app.platform

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Base64
import android.webkit.WebView
import app.channels2.isSimpleTv as isPartnerBuild
import app.channels2.isTivify as isSecondaryPartnerBuild
import app.network2.ClientInfo
import app.playback.preload.DeviceIdUtils
import app.prefs.AppPreferences
import android.content.Intent
import app.playback.preload.StaticIpServiceConnection
import com.milevo.android.data.model.Service
import id.PlatformProvider
import io.reactivex.rxjava3.core.Completable
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class ClientInfoProvider(
    private val keyValuePairStorage: AppPreferences,
    private val platformProvider: PlatformProvider,
    private val context: Context,
    service: Service
) : ClientInfo {

    private val appUserAgent: String
    private val httpAgent: String

    /**
     * blockingAwait returns false on timeout and that result is ignored, so a timeout does not
     * stop construction and macAddress may still be null afterwards.
     */
    init {
        // Wait up to three seconds for the device identifier to become available
        if (
            Build.DEVICE == "S2000" &&
            isPartnerBuild() &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            DeviceIdUtils.macAddress == null
        ) {
            // Only S2000 partner devices on Android 12 or later that still lack a MAC address wait
            // here. Every other device completes at once, so construction does not block there.
            // Binds the box's static-IP agent service, which sets DeviceIdUtils.macAddress.
            Completable.create { emitter ->
                val intent = Intent().setClassName("com.ipgglobe.agentService", "com.ipgglobe.staticip.server.NetWorkServer")
                // The connection receives the emitter; if it never signals, only the timeout ends
                // the wait.
                context.bindService(intent, StaticIpServiceConnection(emitter), Context.BIND_AUTO_CREATE)
            }
        } else {
            Completable.complete()
        }.blockingAwait(3, TimeUnit.SECONDS)

        // Example: product/2.40.3 (Android 12; model; brand S2000; es). The version is hard-coded
        // and the language comes from the default locale.
        appUserAgent = String.format(
            Locale.getDefault(), "%s/%s (Android %s; %s; %s %s; %s)",
            service.productName(), "2.40.3", Build.VERSION.RELEASE, Build.MODEL,
            Build.BRAND, Build.DEVICE, Locale.getDefault().language
        )

        // Falls back to the WebView user agent when the http.agent property is absent or reading
        // it throws an Error.
        httpAgent = try {
            System.getProperty("http.agent") ?: readWebViewUserAgent()
        } catch (e: Error) {
            readWebViewUserAgent()
        }
    }

    override val platform: String get() {
        // A stored custom_locale_iso wins. Otherwise the default language is used only if it is
        // supported, so a default of fr gives en.
        return keyValuePairStorage.getString("custom_locale_iso") ?: supportedLocales.firstOrNull {
            Locale.getDefault().language == it.language
        }?.language ?: Locale.ENGLISH.language
    }

    override val device: ClientInfo.Device get() = ClientInfo.Device(
        Build.DEVICE.let { model ->
            when {
                // S2000 partner boxes prefer a MAC address. HPA12_8GB devices send their Ethernet
                // MAC Base64-encoded, URL-safe and without line breaks. All other devices use the
                // device serial, and each branch also falls back to the serial when no MAC is
                // found.
                isPartnerBuild() && DeviceIdUtils.isS2000Device -> {
                    if (DeviceIdUtils.isSupportedDevice) {
                        DeviceIdUtils.macAddress ?: DeviceIdUtils.getDeviceSerial(context)
                    } else {
                        DeviceIdUtils.getEthernetMacAddress() ?: DeviceIdUtils.getDeviceSerial(
                            context
                        )
                    }
                }

                model == "HPA12_8GB" -> {
                    DeviceIdUtils.getEthernetMacAddress()?.let {
                        Base64.encodeToString(
                            it.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE
                        )
                    } ?: DeviceIdUtils.getDeviceSerial(context)
                }

                else -> DeviceIdUtils.getDeviceSerial(context)
            }
        }.also { platformProvider.warmUp() },
        deviceTypeIdentifier = "ANDROIDTV",
        language = Locale.getDefault().language
    )

    override val deviceId: String get() = appUserAgent
    override val clientTag: String get() = httpAgent

    private fun readWebViewUserAgent(): String = WebView(context).settings.userAgentString

    companion object {

        /**
         * Built once when the companion loads: English and Spanish always, plus Catalan only when
         * both partner-build checks are false.
         */
        val supportedLocales = setOf(Locale.ENGLISH, Locale("es")).let {
            if (!isPartnerBuild() && !isSecondaryPartnerBuild()) {
                it + setOf(Locale("ca"))
            } else {
                it
            }
        }
    }
}
