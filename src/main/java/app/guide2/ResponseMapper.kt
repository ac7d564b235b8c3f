package app.guide2

import retrofit2.Response
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Completable

// Completes right away for a successful response that was not modified (no network
// response or HTTP 304), unless cacheEnabled is set; otherwise maps the body with
// transform. A missing body becomes an error result.
class ResponseMapper<T, R>(
    val cacheEnabled: Boolean,
    val transform: (T) -> Completable
) : Function<Response<T>, Completable> {

    override fun apply(res: Response<T>): Completable {
        // A null network response means OkHttp served the body from its cache; a 304 means the
        // cached copy is still current.
        val isNotModified = res.isSuccessful &&
            (res.raw().networkResponse == null || res.raw().networkResponse!!.code == 304)

        return if (isNotModified && !cacheEnabled) {
            Completable.complete()
        } else {
            try {
                transform(res.requireBody())
            } catch (e: IllegalStateException) {
                Completable.error(e)
            }
        }
    }
}
