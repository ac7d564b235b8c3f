/*
 * Describes the device to the analytics service. The Builder collects optional values, build()
 * replaces each null with what Build reports or with a fixed default, and mapToJSONString()
 * renders the result as one JSON object. setDeviceType needs a Context because, when given no
 * type, it picks TV or Phone from the UI mode at once.
 */
package com.npaw.core.data

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import org.json.JSONObject

/**
 * What the analytics service is told about the device. Each value not set falls back to what
 * the device reports.
 */
class DeviceInfo private constructor(
    val brand: String,
    val model: String,
    val type: String,
    val code: String?,
    val osName: String,
    val osVersion: String,
) {

    /**
     * Every key is always written except deviceCode, since build() gives the other fields non-null
     * values.
     */
    fun mapToJSONString(): String = JSONObject().apply {
        put("brand", brand)
        put("model", model)
        put("deviceType", type)
        code?.let { put("deviceCode", it) }
        put("osName", osName)
        put("osVersion", osVersion)
    }.toString()

    class Builder {
        private var brand: String? = null
        private var model: String? = null
        private var type: String? = null
        private var code: String? = null
        private var osName: String? = null
        private var osVersion: String? = null

        fun setDeviceBrand(brand: String?) = apply { this.brand = brand }

        fun setDeviceModel(model: String?) = apply { this.model = model }

        /**
         * Without a type, a device in TV ui mode is "TV" and any other "Phone".
         */
        fun setDeviceType(type: String?, context: Context) = apply {
            // The nullable cast lets a missing UI mode service fall through to "Phone".
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
            this.type = type ?: if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) "TV" else "Phone"
        }

        fun setDeviceCode(code: String?) = apply { this.code = code }

        fun setDeviceOsName(osName: String?) = apply { this.osName = osName }

        fun setDeviceOsVersion(osVersion: String?) = apply { this.osVersion = osVersion }

        // The "Phone" fallback here applies only when setDeviceType was never called, because that
        // method always stores a value.
        fun build() = DeviceInfo(
            brand = brand ?: Build.MANUFACTURER,
            model = model ?: Build.MODEL,
            type = type ?: "Phone",
            code = code,
            osName = osName ?: "Android",
            osVersion = osVersion ?: Build.VERSION.RELEASE,
        )
    }
}
