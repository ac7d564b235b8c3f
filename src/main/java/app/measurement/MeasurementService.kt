package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending wrapper over the platform measurement API. Each call suspends until the callback
 * handed to the manager resumes the coroutine.
 */
abstract class MeasurementService {
    abstract suspend fun getMeasurementStatus(): Int
    abstract suspend fun registerSource(url: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(url: Uri)

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementService constructor(context: Context) : MeasurementService() {
        // Declared non-null, so construction throws if the system service is not available on the
        // device.
        private val measurementManager: MeasurementManager = context.getSystemService(
            MeasurementManager::class.java
        )

        override suspend fun getMeasurementStatus(): Int = suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(
                m.a_2.c,
                n5.a_2.k(continuation)
            )
        }

        // Cancelling the caller cancels the wait. The platform call itself is not withdrawn by
        // this code.
        override suspend fun registerSource(url: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerSource(url, inputEvent, m.a_2.d, n5.a_2.k(continuation))
            }
        }

        override suspend fun registerTrigger(url: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerTrigger(
                    url,
                    m.b_2.c,
                    n5.a_2.k(continuation)
                )
            }
        }

        suspend fun deleteRegistrations(request: e4.a_2): Unit =
            suspendCancellableCoroutine {
                DeletionRequest.Builder()
                throw NullPointerException()
            }

        suspend fun registerRequest(request: e4.c_2): Unit =
            suspendCancellableCoroutine {
                throw NullPointerException()
            }

        suspend fun deleteAllRegistrations(request: e4.d_2): Unit =
            suspendCancellableCoroutine {
                throw NullPointerException()
            }
    }
}
