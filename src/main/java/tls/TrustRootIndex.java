/*
 * Indexes trusted root certificates by subject name so that findIssuer can locate a certificate's
 * issuer with one map lookup and then confirm it by signature. Several roots may share a subject;
 * they are kept in insertion order and tried in turn.
 */
package tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustRootIndex implements TrustRootLookup {

    public final Map<X500Principal, Set<X509Certificate>> subjectIndex;

    public TrustRootIndex(X509Certificate... trustRootCertificates) {
        subjectIndex = new LinkedHashMap<>();
        for (X509Certificate certificate : trustRootCertificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> entries = subjectIndex.get(subject);
            if (entries == null) {
                // A set keeps insertion order and drops a certificate added twice under the same
                // subject.
                entries = new LinkedHashSet<>(1);
                subjectIndex.put(subject, entries);
            }
            entries.add(certificate);
        }
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> subjectEntries = subjectIndex.get(issuer);
        // No root has this certificate's issuer as its subject, so the certificate is not directly
        // trusted.
        if (subjectEntries == null) {
            return null;
        }
        for (X509Certificate issuerCandidate : subjectEntries) {
            PublicKey issuerPublicKey = issuerCandidate.getPublicKey();
            try {
                // The first candidate whose key verifies the signature is returned; any exception,
                // not only a signature error, moves on to the next candidate.
                cert.verify(issuerPublicKey);
                return issuerCandidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Equality depends only on the indexed certificates, grouped by subject.
            return other instanceof TrustRootIndex && ((TrustRootIndex) other).subjectIndex.equals(this.subjectIndex);
        }
    }

    @Override
    public int hashCode() {
        return subjectIndex.hashCode();
    }
}
