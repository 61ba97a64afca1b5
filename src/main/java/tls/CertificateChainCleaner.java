/*
 * Rebuilds a server certificate chain from the leaf up to a trust root. Starting from the first
 * certificate, each step either asks the TrustRootLookup for a trusted issuer or pulls the signing
 * certificate out of the remaining presented certificates. The walk ends successfully at a
 * self-signed trusted root. It returns the ordered chain, or it throws SSLPeerUnverifiedException
 * when no trusted issuer is ever reached or the walk uses up its nine steps.
 */
package tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends CertificateCleaner {

    public final TrustRootLookup trustRootIndex;

    public CertificateChainCleaner(TrustRootLookup trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> checkChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        // The first presented certificate is treated as the leaf; an empty chain fails here with
        // NoSuchElementException.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        outer:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            X509Certificate trustedCert = trustRootIndex.findIssuer(toVerify);
            if (trustedCert != null) {
                // Skips adding the trusted cert only when the leaf itself is that trusted cert, so
                // it is not listed twice.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }

                if (isSignedBy(trustedCert, trustedCert)) {
                    // We've reached our root. We're done!
                    return result;
                }
                // A trusted issuer that is not self-signed lets the walk continue upward; if no
                // further signer is found later, the chain built so far is still accepted.
                foundTrustedCertificate = true;
            } else {
                Iterator<Certificate> queueIterator = queue.iterator();
                while (queueIterator.hasNext()) {
                    X509Certificate signingCert = (X509Certificate) queueIterator.next();
                    // Each presented certificate is used at most once, because it is removed from
                    // the queue as soon as it signs the current tail.
                    if (isSignedBy(toVerify, signingCert)) {
                        queueIterator.remove();
                        result.add(signingCert);
                        continue outer;
                    }
                }
                if (foundTrustedCertificate) {
                    return result;
                }
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    public final boolean isSignedBy(X509Certificate certificate, X509Certificate signingCert) {
        // Matching names alone is not enough; the signature must also verify with the candidate's
        // public key.
        if (certificate.getIssuerDN().equals(signingCert.getSubjectDN())) {
            try {
                certificate.verify(signingCert.getPublicKey());
                return true;
            } catch (GeneralSecurityException ce) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CertificateChainCleaner && ((CertificateChainCleaner) other).trustRootIndex.equals(this.trustRootIndex);
        }
    }

    @Override
    public int hashCode() {
        return trustRootIndex.hashCode();
    }
}
