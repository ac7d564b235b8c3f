/*
 * Each overload forwards, through the applyStreams alias, to the app.streams extension for the
 * same receiver type, which subscribes on the provider's recording stream and observes on its
 * channel stream.
 */
package app.rx

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.streams.applySchedulers as applyStreams

/*
 * The same as app.streams' applySchedulers, for callers that import it from here.
 */

fun <T : Any> Observable<T>.applySchedulers(provider: StreamProvider): Observable<T> = applyStreams(provider)

fun <T : Any> Single<T>.applySchedulers(provider: StreamProvider): Single<T> = applyStreams(provider)

fun <T : Any> Maybe<T>.applySchedulers(provider: StreamProvider): Maybe<T> = applyStreams(provider)

/**
 * Completable carries no value, so this overload takes no type parameter.
 */
fun Completable.applySchedulers(provider: StreamProvider): Completable = applyStreams(provider)
