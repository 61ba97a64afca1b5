/*
 * Takes a peer's certificate chain and hostname and returns a list of certificates, or throws
 * SSLPeerUnverifiedException.
 */
package tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateCleaner {
    public abstract List<Certificate> checkChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
