/*
 * Adapts Conscrypt sockets through Conscrypt's static helpers: it enables session tickets, sets
 * ALPN names and reads the negotiated protocol. A socket that isn't Conscrypt gets no change and a
 * null protocol. FACTORY builds an adapter only when the Conscrypt platform is supported and the
 * socket is Conscrypt.
 */
package tls

import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

internal class ConscryptSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    if (matchesSocket(socket)) {
      Conscrypt.setUseSessionTickets(socket, true)

      // Enable ALPN.
      Conscrypt.setApplicationProtocols(
          socket,
          Platform.alpnProtocolNames(protocols).toTypedArray()
      )
    }
  }

  /**
   * Conscrypt's value is returned as it comes, with no mapping of an empty string to null.
   */
  override fun getSelectedProtocol(socket: SSLSocket): String? =
      if (matchesSocket(socket)) Conscrypt.getApplicationProtocol(socket) else null

  override fun isSupported(): Boolean = ConscryptPlatform.isSupported

  companion object {
    val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean =
          ConscryptPlatform.isSupported &&
              Conscrypt.isConscrypt(sslSocket)

      override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
    }
  }
}
