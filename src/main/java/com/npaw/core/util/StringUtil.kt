package com.npaw.core.util

import org.json.JSONObject

object StringUtil {

    /**
     * A map as a JSON object string, e.g. {"a":"1"}.
     */
    @JvmStatic
    fun toString(map: Map<String, *>): String = JSONObject(map).toString()
}
