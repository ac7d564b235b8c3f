/*
 * Rx error consumer that passes each throwable to the repository's logger.
 */
package app.repository

import io.reactivex.rxjava3.functions.Consumer

class ThrowableLogger<T>(private val repo: MediaRepositoryImpl) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        repo.logger.log(t)
    }
}
