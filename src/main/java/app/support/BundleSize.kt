/*
 * Thin wrappers that store a Size or SizeF, possibly null, in a Bundle under key.
 */
package app.support

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal fun putSize(bundle: Bundle, key: String, size: Size?) {
  bundle.putSize(key, size)
}

internal fun putSizeF(bundle: Bundle, key: String, size: SizeF?) {
  bundle.putSizeF(key, size)
}
