package com.npaw.shared.core.params.repository

import com.npaw.shared.core.params.Param

/**
 * Builds request params: each requested key takes the caller's value when given, else the value
 * of the @Param getter with that key (highest priority first) among the providers. Keys with no
 * value are left out; the caller's extra params are always kept.
 */
class ParamsRepository(private val paramsProviders: ParamsProviders) {

    fun getParams(keys: List<String>, params: Map<String, String>): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        for (key in keys) {
            val value = params[key] ?: providedValue(key)
            if (!value.isNullOrEmpty()) {
                result[key] = value
            }
        }
        params.forEach { (key, value) -> result.putIfAbsent(key, value) }
        return result
    }

    private fun providedValue(key: String): String? {
        var best: Pair<Int, String?>? = null
        for (provider in paramsProviders.providers) {
            for (method in provider.javaClass.methods) {
                val param = method.getAnnotation(Param::class.java) ?: continue
                if (param.key != key || method.parameterCount != 0) continue
                if (best != null && best.first >= param.priority) continue
                val value = try {
                    method.invoke(provider)?.toString()
                } catch (e: Exception) {
                    // A getter that throws (such as deviceInfo's JSON) gives no value.
                    null
                }
                if (!value.isNullOrEmpty()) {
                    best = param.priority to value
                }
            }
        }
        return best?.second
    }
}
