/*
 * Wraps another SSLSocketFactory so that every socket it hands out allows TLSv1.2 and no other
 * protocol. Each createSocket overload forwards its arguments to the delegate unchanged. It then
 * casts the result to SSLSocket and replaces its enabled protocols before returning it. Cipher
 * suite queries go straight to the delegate, so only the protocol list differs from the wrapped
 * factory.
 */
package app.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class Tls12SocketFactory constructor(private val delegate: SSLSocketFactory) : SSLSocketFactory() {
    /**
     * The cast throws ClassCastException if the delegate returns a plain Socket, and the protocol
     * list is set before the caller can start a handshake.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        (delegate.createSocket(s, host, port, autoClose) as SSLSocket).apply { this.enabledProtocols = arrayOf("TLSv1.2") }

    override fun createSocket(host: String, port: Int): Socket =
        (delegate.createSocket(host, port) as SSLSocket).apply { this.enabledProtocols = arrayOf("TLSv1.2") }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        (delegate.createSocket(host, port, localHost, localPort) as SSLSocket).apply { this.enabledProtocols = arrayOf("TLSv1.2") }

    override fun createSocket(host: InetAddress, port: Int): Socket =
        (delegate.createSocket(host, port) as SSLSocket).apply { this.enabledProtocols = arrayOf("TLSv1.2") }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        (delegate.createSocket(address, port, localAddress, localPort) as SSLSocket).apply { this.enabledProtocols = arrayOf("TLSv1.2") }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
}
