/*
 * Adapts TLS sockets through android.net.ssl.SSLSockets. It matches the sockets SSLSockets
 * supports, enables session tickets, sets ALPN names via SSLParameters and reads back the
 * negotiated protocol. isSupported limits its use to Android at SDK 29 or above.
 */
package tls

import okhttp3.internal.platform.android.SocketAdapter
import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class Android10SocketAdapter : SocketAdapter {
  @SuppressLint("NewApi") override fun matchesSocket(socket: SSLSocket): Boolean =
      SSLSockets.isSupportedSocket(socket)

  @SuppressLint("NewApi") override fun configureTlsExtensions(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // An IllegalArgumentException from the platform calls is rethrown as an IOException, so
    // callers handle it like any other connection failure.
    try {
      SSLSockets.setUseSessionTickets(socket, true)

      val sslParameters = socket.sslParameters
      // Enable ALPN.
      sslParameters.applicationProtocols =
          Platform.alpnProtocolNames(protocols).toTypedArray()
      // The edited parameters apply only once they are assigned back to the socket.
      socket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      throw IOException("Android internal error", e)
    }
  }

  @SuppressLint("NewApi") override fun getSelectedProtocol(socket: SSLSocket): String? {
    val protocol = socket.applicationProtocol

    // Null and an empty string both mean that no protocol was negotiated, and both return null.
    return when {
      protocol == null -> null
      protocol == "" -> null
      else -> protocol
    }
  }

  override fun isSupported(): Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
}
