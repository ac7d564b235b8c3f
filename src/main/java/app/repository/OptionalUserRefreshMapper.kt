/*
 * Chooses between fetching the current user and a carrier-apps lookup, based on whether a token
 * was fetched.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function
class OptionalUserRefreshMapper<T, R>(private val repository: UserRepositoryImpl) :
    Function<Any, Any> {
    override fun apply(tokenFetched: Any): Any {
        // Both branches return a stream the caller has not subscribed to, so the caller must
        // flatten it.
        return (if (tokenFetched as Boolean) {
            repository.api.getCurrentUser()
        } else {
            repository.cdnSync.getCarrierApps().flatMap(AnonymousIdFetcher(repository))
        })
    }
}
