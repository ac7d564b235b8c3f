/*
 * Ignores the error it receives and falls back to repository.loadAddonEntity with fixed key and
 * cacheOnly.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function
class ErrorFallbackMapper<T, R>(private val repository: MediaRepository, private val key: String, private val cacheOnly: Boolean) :
    Function<Any, Any> {
    override fun apply(error: Any): Any {
        return (repository.loadAddonEntity(key, cacheOnly))
    }
}
