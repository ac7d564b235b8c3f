/*
 * Adapts an Android OutcomeReceiver to a coroutine Continuation, resuming it with the result or
 * with the error as an exception.
 */
package app.support

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationOutcomeReceiver<R, E>(
  val continuation: Continuation<R>,
) : AtomicBoolean(false), OutcomeReceiver<R, E> where E : Throwable {

  override fun onResult(result: R) {
    // compareAndSet lets only the first callback, result or error, resume; later calls do nothing.
    if (compareAndSet(false, true)) {
      continuation.resume(result)
    }
  }

  override fun onError(error: E) {
    if (compareAndSet(false, true)) {
      continuation.resumeWithException(error)
    }
  }

  override fun toString(): String {
    return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
  }
}
