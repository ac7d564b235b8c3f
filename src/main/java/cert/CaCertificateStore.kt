/*
 * A TrustRootIndex over a fixed set of CA certificates, grouped by subject name. A certificate's
 * issuer name selects the candidate CAs. The first candidate whose public key verifies the
 * signature is returned, otherwise null.
 */
package cert

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

internal class CaCertificateStore(vararg caCerts: X509Certificate) : TrustRootIndex {

    private val certsByIssuer = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

    init {
        caCerts.forEach { ca ->
            certsByIssuer.getOrPut(ca.subjectX500Principal) { mutableSetOf() } += ca
        }
    }

    // the issuer is the CA whose public key verifies the certificate's signature
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? =
        certsByIssuer[certificate.issuerX500Principal]?.firstOrNull { ca ->
            try {
                // verify throws when the signature does not match, so every candidate sharing the
                // issuer name is tried in turn.
                certificate.verify(ca.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Two stores are equal when they index the same certificates under the same names.
     */
    override fun equals(other: Any?): Boolean =
        other === this || (other is CaCertificateStore && certsByIssuer == other.certsByIssuer)

    override fun hashCode(): Int = certsByIssuer.hashCode()
}
