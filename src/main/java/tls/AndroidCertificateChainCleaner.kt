/*
 * Cleans a certificate chain by delegating to X509TrustManagerExtensions.checkServerTrusted with
 * auth type "RSA" and the hostname, returning the chain that call yields. A CertificateException
 * becomes an SSLPeerUnverifiedException that keeps the original as its cause. Equality and hashing
 * use only the identity of trustManager, so two cleaners sharing one trust manager instance are
 * equal whatever their extensions object.
 */
package tls

import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import android.net.http.X509TrustManagerExtensions

/** A chain cleaner that checks the certificate chain with [X509TrustManagerExtensions].  */
internal class AndroidCertificateChainCleaner(
  val trustManager: X509TrustManager,
  val x509TrustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

  @Suppress("UNCHECKED_CAST")
  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    // Every element must be an X509Certificate; any other type fails the cast.
    val certificates = (chain as List<X509Certificate>).toTypedArray()

    return try {
      x509TrustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (ce: CertificateException) {
      throw SSLPeerUnverifiedException(ce.message).apply { initCause(ce) }
    }
  }

  override fun equals(other: Any?): Boolean =
      other is AndroidCertificateChainCleaner && other.trustManager === trustManager

  override fun hashCode(): Int = System.identityHashCode(trustManager)
}
