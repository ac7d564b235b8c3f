/*
 * Declares a Completable consent request and a shouldShowConsent flag.
 */
package contract

import io.reactivex.rxjava3.core.Completable

interface ConsentProvider { fun requestConsent(): Completable; val shouldShowConsent: Boolean }
