/*
 * Builds Retrofit call adapters that reuse the RxJava 3 adapter and add error handling to the
 * stream it returns. The factory asks RxJava3CallAdapterFactory for a delegate and wraps it. For
 * Completable, Single, Observable, Maybe and Flowable results, the wrapper first logs each error
 * with the request URL. It then passes the error to mapForbiddenAccountState, so a 403 body
 * describing an account state becomes a ForbiddenAccountStateException. Other result types, and
 * errors the mapper does not replace, pass through unchanged.
 */
package net.renladex

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import logging.Logger2
import retrofit2.HttpException

/**
 * Every adapter this factory creates writes to this one logger.
 */
class ErrorMappingCallAdapterFactory(val logger: Logger2) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // A new RxJava3CallAdapterFactory is created on each lookup; it returns null for return
        // types that are not RxJava 3 types.
        val delegate: CallAdapter<Any?, *>? = RxJava3CallAdapterFactory.create().get(returnType, annotations, retrofit) as? CallAdapter<Any?, *>
        // Returning null tells Retrofit this factory cannot handle the type, so Retrofit tries the
        // next registered factory.
        if (delegate != null)
            return ErrorMappingCallAdapter(delegate, logger)
        else
            return null
    }

    /**
     * Logs errors of the adapted stream and maps 403 responses carrying an account state
     * to [com.milevo.android.data.network.exception.ForbiddenAccountStateException].
     */
    class ErrorMappingCallAdapter<R>(
        val delegate: CallAdapter<R, *>,
        val logger: Logger2
    ) : CallAdapter<R, Any> {
        /**
         * Reports the delegate's body type, so Retrofit converts responses into exactly what the
         * wrapped Rx adapter consumes.
         */
        override fun responseType(): Type = delegate.responseType()

        /**
         * The branches test the Rx type in turn. Each attaches doOnError before onErrorResumeNext,
         * so the log records the original error, such as the raw HttpException, before any
         * replacement.
         */
        override fun adapt(b: Call<R>): Any {
            var obj = delegate.adapt(b)
            return when {
                obj is Completable -> {
                    val o: Completable = obj
                    obj = o
                        .doOnError(Consumer<Throwable> { logError(b, it) }).onErrorResumeNext(
                        Function<Throwable, Completable> mapError@{
                            val logger = logger
                            // Only an HttpException with a non-null response can be replaced, and only
                            // when the mapper returns an account-state exception. Every other
                            // error is re-emitted unchanged.
                            if (it is HttpException) {
                                // A null response leaves nothing to parse, so the original error
                                // is re-emitted.
                                val e = it.response()
                                if (e != null) {
                                    // Returns null unless the code is 403 and the error body
                                    // parses, and a null keeps the original error. The mapper
                                    // reads the error body, so it is consumed here.
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError Completable.error(t)
                                }
                            }
                            return@mapError Completable.error(it)
                        }
                    )
                    obj
                }
                // Same mapping as the Completable branch. The unchecked cast only affects typing,
                // and emitted values pass through untouched.
                obj is Single<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: Single<Any> = obj as Single<Any>
                    obj = o
                        .doOnError(Consumer<Throwable> { logError(b, it) }).onErrorResumeNext(
                        Function<Throwable, Single<Any>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.response()
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError Single.error(t)
                                }
                            }
                            return@mapError Single.error(it)
                        }
                    )
                    obj
                }
                // An error ends the Observable, and the replacement error ends it the same way.
                obj is Observable<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: Observable<Any> = obj as Observable<Any>
                    obj = o
                        .doOnError(Consumer<Throwable> { logError(b, it) }).onErrorResumeNext(
                        Function<Throwable, Observable<Any>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.response()
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError Observable.error<Any>(t)
                                }
                            }
                            return@mapError Observable.error<Any>(it)
                        }
                    )
                    obj
                }
                // A Maybe that completes empty raises no error and so is neither logged nor
                // mapped.
                obj is Maybe<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: Maybe<Any> = obj as Maybe<Any>
                    obj = o
                        .doOnError(Consumer<Throwable> { logError(b, it) }).onErrorResumeNext(
                        Function<Throwable, Maybe<Any>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.response()
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError Maybe.error<Any>(t)
                                }
                            }
                            return@mapError Maybe.error<Any>(it)
                        }
                    )
                    obj
                }
                // onErrorResumeNext only swaps the terminal error, so values emitted before it are
                // delivered as usual.
                obj is Flowable<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val o: Flowable<Any> = obj as Flowable<Any>
                    obj = o
                        .doOnError(Consumer<Throwable> { logError(b, it) }).onErrorResumeNext(
                        Function<Throwable, Flowable<Any>> mapError@{
                            val logger = logger
                            if (it is HttpException) {
                                val e = it.response()
                                if (e != null) {
                                    val t = e.mapForbiddenAccountState(logger)
                                    if (t != null) return@mapError Flowable.error(t)
                                }
                            }
                            return@mapError Flowable.error(it)
                        }
                    )
                    obj
                }
                else -> {
                    // Any other object is returned without logging or mapping.
                    obj
                }
            }
        }

        /**
         * No LogLevel is passed here, unlike the mapper's warnings. A null error message prints as
         * "null".
         */
        private fun logError(call: Call<R>, error: Throwable) {
            logger.log(
                "HttpClient",
                "Error in Call" +
                    " [url=${call.request().url}]" +
                    "[message=${error.message}]"
            )
        }
    }
}
