package tls

import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket

/**
 * A factory that creates a [SocketAdapter] based on a prefix to the [SSLSocket] class's
 * package name.
 */
internal class PrefixedSocketAdapterFactory : DeferredSocketAdapter.Factory {
  /**
   * The trailing dot added when matching limits it to classes in this package or its subpackages.
   */
  private val packagePrefix: String = "com.google.android.gms.org.conscrypt"

  /** Returns true if the class name of `sslSocket` starts with the package prefix. */
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
      sslSocket::class.java.name.startsWith("$packagePrefix.")

  /** Returns a new socket adapter for the `OpenSSLSocketImpl` class in the hierarchy of `sslSocket`. */
  override fun create(sslSocket: SSLSocket): SocketAdapter {
    var socketClass: Class<*> = sslSocket.javaClass
    var socketAdapter: SocketAdapter? = null
    // Walks up the superclasses to the first one named OpenSSLSocketImpl. The continue ends the
    // loop through its condition.
    while (socketAdapter == null) {
      if (socketClass.simpleName == "OpenSSLSocketImpl") {
        socketAdapter = AndroidSocketAdapter(socketClass as Class<in SSLSocket>)
        continue
      } else {
        // Reaching the top of the hierarchy without a match raises AssertionError.
        socketClass = socketClass.getSuperclass()
            ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type ${sslSocket.javaClass}")
      }
    }

    return socketAdapter
  }
}
