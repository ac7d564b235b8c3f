/*
 * Exposes device and navigation values as properties tagged with a key and priority, computed on
 * each read from the given options and Android context.
 */
package com.npaw.analytics.app.params

import android.content.Context

import com.npaw.core.data.DeviceInfo
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.util.Utils
import com.npaw.shared.core.params.Param

import org.json.JSONException

class AppParams(
    private val analyticsOptions: AnalyticsOptions,
    private val context: Context
) {
    /**
     * A new DeviceInfo is built on every read, with the device type resolved through the context,
     * and it is returned as a JSON string; this can throw JSONException.
     */
    @get:Throws(JSONException::class)
    @get:Param(key = "deviceInfo", priority = 9)
    val deviceInfoString: String
        get() = DeviceInfo.Builder()
            .setDeviceBrand(analyticsOptions.deviceBrand)
            .setDeviceModel(analyticsOptions.deviceModel)
            .setDeviceType(analyticsOptions.deviceType, context)
            .setDeviceCode(analyticsOptions.deviceCode)
            .setDeviceOsName(analyticsOptions.deviceOsName)
            .setDeviceOsVersion(analyticsOptions.deviceOsVersion)
            .build().mapToJSONString()

    @get:Param(key = "navContext", priority = 10)
    val navContext: String
        get() = Utils.getApplicationName(context)
}
