package app.repository

/**
 * Logs every error through the repository logger. It never rethrows.
 */
class ThrowableLogger<T>(private val repo: MediaRepositoryImpl) : wh.c_2<Throwable> {
    override fun accept(t: Throwable) {
        repo.logger.log(t)
    }
}
