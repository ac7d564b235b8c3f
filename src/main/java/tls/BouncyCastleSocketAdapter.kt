/*
 * Adapts BouncyCastle JSSE sockets. It sets ALPN names through the BCSSLSocket parameters and
 * reads the chosen protocol back. FACTORY lets a deferred adapter create one only when the
 * BouncyCastle platform is supported and the socket is a BCSSLSocket.
 */
package tls

import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

/** Socket adapter for BouncyCastle JSSE sockets. */
internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Sockets of any other type are left untouched.
    if (matchesSocket(sslSocket)) {
      val sslParams = (sslSocket as BCSSLSocket).parameters
      sslParams.applicationProtocols =
          Platform.alpnProtocolNames(protocols).toTypedArray()
      // The new protocol names take effect only when the parameters are assigned back.
      sslSocket.parameters = sslParams
    }
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // Requires a BCSSLSocket; any other type throws ClassCastException here.
    val protocol = (sslSocket as BCSSLSocket).applicationProtocol

    // Null and an empty string both map to null, meaning that no protocol was selected.
    return when {
      protocol == null -> null
      protocol == "" -> null
      else -> protocol
    }
  }

  override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

  companion object {
    /**
     * matchesSocket checks platform support before the socket type, and create ignores its
     * argument and returns a fresh adapter.
     */
    val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean =
          BouncyCastlePlatform.isSupported &&
              sslSocket is BCSSLSocket

      override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
    }
  }
}
