/*
 * Finds the certificate that issued a given X509 certificate.
 */
package tls;

import java.security.cert.X509Certificate;

public interface TrustRootLookup {
    X509Certificate findIssuer(X509Certificate cert);
}
