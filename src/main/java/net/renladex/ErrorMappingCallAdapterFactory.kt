package net.renladex

import java.lang.reflect.Type
import kl.b_2
import kl.c_2
import kl.x_2
import logging.Logger2
import retrofit2.HttpException

class ErrorMappingCallAdapterFactory(val logger: Logger2) : c_2.a_2() {

    override fun a(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: x_2
    ): c_2<*, *>? {
        val delegate: c_2<Any?, *>? = ll.f_2().a(returnType, annotations, retrofit) as? c_2<Any?, *>
        if (delegate != null)
            // A null result means this factory offers no adapter for the return type, so other
            // factories may be tried.
            return ErrorMappingCallAdapter(delegate, logger)
        else
            return null
    }

    /**
     * Logs errors of the adapted stream and maps 403 responses carrying an account state
     * to [com.milevo.android.data.network.exception.ForbiddenAccountStateException].
     */
    class ErrorMappingCallAdapter<R>(
        val delegate: c_2<R, *>,
        val logger: Logger2
    ) : c_2<R, Any> {
        /**
         * The response type is taken from the delegate unchanged, so body conversion is unaffected
         * by the wrapping.
         */
        override fun b(): Type = delegate.b()

        override fun a(b: b_2<R>): Any {
            var obj = delegate.a(b)
            // Each branch handles one stream type. Any other object returned by the delegate
            // passes through without logging or error mapping.
            return when {
                obj is uh.a_2 -> {
                    val o: uh.a_2 = obj
                    // Logging is attached before mapping, so the log shows the original error
                    // rather than the mapped one.
                    obj = bi.p_2(
                        o.i(wh.c_2<Throwable> { logError(b, it) }),
                        wh.e<Throwable, uh.a_2> mapError@{
                            val logger = logger
                            // Only an HttpException with a non-null b can be replaced, and only
                            // when the mapper returns an account-state exception. Every other
                            // error is re-emitted unchanged.
                            if (it is HttpException) {
                                val e = it.b
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError uh.a_2.k(t)
                                }
                            }
                            return@mapError uh.a_2.k(it)
                        }
                    )
                    obj
                }
                obj is uh.o_2<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: uh.o_2<Any?> = obj as uh.o_2<Any?>
                    obj = gi.p_2(
                        gi.e(o, wh.c_2<Throwable> { logError(b, it) }),
                        wh.e<Throwable, uh.o_2<Any?>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.b
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError uh.o_2.i(t)
                                }
                            }
                            return@mapError uh.o_2.i(it)
                        }
                    )
                    obj
                }
                obj is uh.k_2<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: uh.k_2<Any?> = obj as uh.k_2<Any?>
                    obj = fi.n_2(
                        o.c(wh.c_2<Throwable> { logError(b, it) }),
                        wh.e<Throwable, uh.k_2<Any?>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.b
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError fi.d_2<Any?>(yh.a_2.j_2(t))
                                }
                            }
                            return@mapError fi.d_2<Any?>(yh.a_2.j_2(it))
                        }
                    )
                    obj
                }
                obj is uh.h_2<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: uh.h_2<Any?> = obj as uh.h_2<Any?>
                    obj = di.m_2(
                        di.n_2(o, wh.c_2<Throwable> { logError(b, it) }),
                        wh.e<Throwable, uh.h_2<Any?>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.b
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError di.e<Any?>(t)
                                }
                            }
                            return@mapError di.e<Any?>(it)
                        }
                    )
                    obj
                }
                obj is uh.f_2<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: uh.f_2<Any?> = obj as uh.f_2<Any?>
                    obj = ci.s_2(
                        ci.c_2(o, wh.c_2<Throwable> { logError(b, it) }),
                        wh.e<Throwable, uh.f_2<Any?>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.b
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError uh.f_2.c(t)
                                }
                            }
                            return@mapError uh.f_2.c(it)
                        }
                    )
                    obj
                }
                else -> {
                    obj
                }
            }
        }

        /**
         * A null error message is printed as the text null.
         */
        private fun logError(call: b_2<R>, error: Throwable) {
            logger.log(
                "HttpClient",
                "Error in Call" +
                    " [url=${call.a().a}]" +
                    "[message=${error.message}]"
            )
        }
    }
}
