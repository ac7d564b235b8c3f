/*
 * Wraps the platform ad measurement manager behind suspend functions, so coroutine callers can
 * read the API status and register sources and triggers. Each call suspends in
 * suspendCancellableCoroutine and hands the manager a direct executor plus an outcome receiver
 * built from the continuation. The coroutine then resumes with the manager's result or throws its
 * error.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest as AdsDeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementService {
    abstract suspend fun getMeasurementStatus(): Int
    abstract suspend fun registerSource(url: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(url: Uri)

    /**
     * NewApi is suppressed, so callers must confirm that the measurement API is available before
     * constructing this class.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementService constructor(context: Context) : MeasurementService() {
        // Resolved once at construction and reused by every call below.
        private val measurementManager: MeasurementManager = context.getSystemService(
            MeasurementManager::class.java
        )!!

        // Returns the status integer the manager reports; Runnable::run runs the callback on
        // whichever thread delivers it, with no thread hop.
        override suspend fun getMeasurementStatus(): Int = suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }

        override suspend fun registerSource(url: Uri, inputEvent: InputEvent?) {
            // The Any result is discarded; the call only matters for completing or throwing.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerSource(url, inputEvent, Runnable::run, continuation.asOutcomeReceiver())
            }
        }

        override suspend fun registerTrigger(url: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerTrigger(
                    url,
                    Runnable::run,
                    continuation.asOutcomeReceiver()
                )
            }
        }

        suspend fun deleteRegistrations(request: AdsDeletionRequest): Unit =
            suspendCancellableCoroutine {
                DeletionRequest.Builder()
                throw NullPointerException()
            }

        suspend fun registerRequest(request: WebSourceRegistrationRequest): Unit =
            suspendCancellableCoroutine {
                throw NullPointerException()
            }

        suspend fun deleteAllRegistrations(request: WebTriggerRegistrationRequest): Unit =
            suspendCancellableCoroutine {
                throw NullPointerException()
            }
    }
}
