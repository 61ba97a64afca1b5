/*
 * Loads root, intermediate and leaf certificates from PEM test resources. TrustRootIndex must find
 * a certificate's issuer among its trusted roots, and CertificateChainCleaner must complete a
 * served chain up to a trusted root or throw SSLPeerUnverifiedException. HostnameMatcher must
 * compare a host against the names in the session's leaf certificate.
 */
package tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.junit.Test;

public class TlsTest {
    private static X509Certificate cert(String name) throws Exception {
        // Parses the resource /tls/<name>.pem on the test classpath as an X.509 certificate.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(TlsTest.class.getResourceAsStream("/tls/" + name + ".pem"));
    }

    @Test
    public void aChainIsCompletedUpToATrustedRootAndAnUntrustedOneFails() throws Exception {
        X509Certificate root = cert("root"), intermediate = cert("int"), leaf = cert("leaf");
        TrustRootIndex index = new TrustRootIndex(root);
        assertSame(root, index.findIssuer(intermediate));
        // The leaf's issuer is not among the index's roots, so the index gives null for it.
        assertNull(index.findIssuer(leaf));

        List<Certificate> cleaned = new CertificateChainCleaner(index).checkChain(Arrays.asList(leaf, intermediate), "a.example.com");
        // The leaf and intermediate were sent, and the cleaner appends the trusted root it found
        // for the intermediate.
        assertEquals(Arrays.asList(leaf, intermediate, root), cleaned);

        try {
            // When only the leaf is trusted, the chain from intermediate to root never reaches a
            // trusted certificate, so checkChain throws.
            new CertificateChainCleaner(new TrustRootIndex(leaf)).checkChain(Arrays.asList(intermediate, root), "a.example.com");
            fail();
        } catch (SSLPeerUnverifiedException expected) {
        }
    }

    @Test
    public void hostnamesAreMatchedAgainstTheLeafsAltNames() throws Exception {
        X509Certificate leaf = cert("leaf");
        // A proxy session that answers getPeerCertificates with the leaf and returns null for
        // every other method.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SSLSession.class},
                (p, m, a) -> m.getName().equals("getPeerCertificates") ? new Certificate[]{leaf} : null);
        HostnameMatcher matcher = HostnameMatcher.INSTANCE;
        assertTrue(matcher.verify("a.example.com", session));
        // Letter case and a trailing dot do not prevent a match.
        assertTrue(matcher.verify("A.Example.com.", session));
        // A host with one label more than a.example.com does not match, and one with a label fewer
        // does not either.
        assertFalse(matcher.verify("a.b.example.com", session));
        assertFalse(matcher.verify("example.com", session));
        assertTrue(matcher.verify("127.0.0.1", session));
        assertFalse(matcher.verify("127.0.0.2", session));
    }
}
