/*
 * Forwards to Bundle.putBinder to store a possibly null binder under key.
 */
package app.support

import android.os.Bundle
import android.os.IBinder

internal fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
  bundle.putBinder(key, binder)
}
