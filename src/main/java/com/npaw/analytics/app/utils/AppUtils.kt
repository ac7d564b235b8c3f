/*
 * Helpers that write analytics request fields into a string map and return that same map. Each
 * defaults to a new empty map. Each adds keys only when its input is non-null or non-empty, and
 * otherwise returns the map unchanged.
 */
package com.npaw.analytics.app.utils

import com.npaw.core.util.StringUtil

class AppUtils {
    companion object {
        @JvmStatic
        fun populateDimensionsParams(
            dimensions: Map<String, String>,
            params: MutableMap<String, String> = LinkedHashMap()
        ): Map<String, String> {
            // An empty map adds no key, so any existing "dimensions" entry is kept as it was.
            if (dimensions.isNotEmpty()) {
                params["dimensions"] =
                    StringUtil.toString(dimensions)
            }
            return params
        }

        @JvmStatic
        fun populateMetricsParams(
            metrics: Map<String, Double>,
            params: MutableMap<String, String> = LinkedHashMap()
        ): Map<String, String> {
            // The metrics are stored as text under "values", not "metrics".
            if (metrics.isNotEmpty()) {
                params["values"] =
                    StringUtil.toString(metrics)
            }
            return params
        }

        @JvmStatic
        fun populateScreenNameParams(screenName: String?, params: MutableMap<String, String> = mutableMapOf()): Map<String, String> {
            // A null name adds nothing. Otherwise the same value is stored under both "page" and
            // "route".
            screenName?.let {
                params["page"] = screenName
                params["route"] = screenName
            }

            return params
        }

        @JvmStatic
        fun populateEventNameParams(eventName: String?, params: MutableMap<String, String> = mutableMapOf()): Map<String, String> {
            eventName?.let {
                params["name"] = it
            }

            return params
        }
    }
}
