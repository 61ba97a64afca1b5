/*
 * Checks that a TLS peer's leaf certificate covers the requested host. Hosts that parse as IP
 * addresses are compared with IP subject alternative names (type 7), and all other hosts with DNS
 * names (type 2), which may use a single-label wildcard. verify reads only the first peer
 * certificate, and any SSLException yields false. Only subject alternative names are consulted;
 * the subject's common name is not.
 */
package tls;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class HostnameMatcher implements HostnameVerifier {

    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    public static List<String> allSubjectAltNames(X509Certificate certificate) {
        // IP names come first in the result, followed by DNS names.
        List<String> altIpNames = getSubjectAltNames(certificate, 7);
        List<String> altDnsNames = getSubjectAltNames(certificate, 2);
        List<String> result = new ArrayList<>(altIpNames.size() + altDnsNames.size());
        result.addAll(altIpNames);
        result.addAll(altDnsNames);
        return result;
    }

    /**
     * Returns the subject alternative names of the given type (2 = DNS name, 7 = IP address).
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object obj : subjectAltNames) {
                if (obj == null) {
                    continue;
                }
                // Each entry is a list whose first element is the type code and whose second is
                // the value; shorter entries and other types are skipped.
                List<?> altName = (List<?>) obj;
                if (altName.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) altName.get(0);
                if (altNameType == null || altNameType != type) {
                    continue;
                }
                String san = (String) altName.get(1);
                if (san != null) {
                    result.add(san);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // An unparsable extension counts as having no names, so host verification returns
            // false instead of throwing.
            return Collections.emptyList();
        }
    }

    public boolean verifyHost(String host, X509Certificate certificate) {
        return Util.canParseAsIpAddress(host) ? verifyIpAddress(host, certificate)
                : verifyDnsName(host, certificate);
    }

    public boolean matchesDomain(String host, String pattern) {
        // Empty names, a leading dot or a trailing double dot on either side never match.
        if (host == null || host.length() == 0
                || host.startsWith(".") || host.endsWith("..")
                || pattern == null || pattern.length() == 0
                || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // Both sides are made absolute with a trailing dot, so "example.com" and "example.com."
        // compare equal.
        if (!host.endsWith(".")) {
            host = host + '.';
        }
        if (!pattern.endsWith(".")) {
            pattern = pattern + '.';
        }
        // Only the pattern is lowercased here; verifyDnsName lowercases the host before calling.
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains("*")) {
            return host.equals(pattern);
        }
        // A wildcard is accepted only as the whole first label and only once, so "f*.example.com"
        // and "*.*.com" are rejected.
        if (!pattern.startsWith("*.")
                || pattern.indexOf('*', 1) != -1) {
            return false;
        }
        if (host.length() < pattern.length()) {
            return false;
        }
        // A bare "*" pattern, which becomes "*.", matches nothing.
        if ("*.".equals(pattern)) {
            return false;
        }
        String suffix = pattern.substring(1);
        if (!host.endsWith(suffix)) {
            return false;
        }

        // The star covers exactly one label. For the pattern "*.example.com.", the host
        // "a.example.com." has a suffix start of 1 with no dot before it, so it matches. The host
        // "b.a.example.com." has a suffix start of 3 with a dot at 1, so it fails.
        int suffixStartIndexInHost = host.length() - suffix.length();
        return suffixStartIndexInHost <= 0 || host.lastIndexOf('.', suffixStartIndexInHost - 1) == -1;
    }

    public final boolean verifyDnsName(String hostname, X509Certificate cert) {
        hostname = hostname.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNames(cert, 2);

        for (String altName : altNames) {
            if (matchesDomain(hostname, altName)) {
                return true;
            }
        }
        return false;
    }

    public final boolean verifyIpAddress(String hostname, X509Certificate cert) {
        List<String> altNames = getSubjectAltNames(cert, 7);
        int altNamesSize = altNames.size();
        for (int a = 0; a < altNamesSize; a++) {
            // IP names are compared as text, ignoring case.
            if (hostname.equalsIgnoreCase(altNames.get(a))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the leaf certificate is checked against the host.
            Certificate certificate = certificates[0];
            return verifyHost(host, (X509Certificate) certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
