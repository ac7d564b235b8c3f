package app.guide2

import retrofit2.Response

// Completes right away for a successful response that was not modified (no network
// response or HTTP 304), unless cacheEnabled is set; otherwise maps the body with
// transform. A missing body becomes an error result.
class ResponseMapper<T, R>(
    val cacheEnabled: Boolean,
    val transform: (T) -> uh.a_2
) : wh.e<Response<T>, uh.a_2> {

    override fun apply(res: Response<T>): uh.a_2 {
        // A null network response means OkHttp served the body from its cache; a 304 means the
        // cached copy is still current.
        val isNotModified = res.isSuccessful &&
            (res.raw().networkResponse == null || res.raw().networkResponse!!.code == 304)

        return if (isNotModified && !cacheEnabled) {
            bi.g_2.a
        } else {
            try {
                transform(res.requireBody())
            } catch (e: IllegalStateException) {
                uh.a_2.k(e)
            }
        }
    }
}
