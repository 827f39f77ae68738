/* Stand-in for the platform API type net.xoaframework.security.keystore.IKeyStoreService (the host platform is not available): members the project calls. */
package net.xoaframework.security.keystore;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collection;

/**
 * Key store of the host: certificates and key pairs by alias. The first argument of each call names
 * the key store; null is the host's own key store.
 */
public interface IKeyStoreService {

    /** @return the aliases of the entries; empty when there are none. */
    Collection<String> aliases(String keyStoreName);

    /** @return the certificate of the alias, or null when there is none. */
    Certificate getCertificate(String keyStoreName, String alias) throws KeyStoreException;

    /**
     * Creates a key pair and a self-signed certificate for the subject.
     *
     * @param validityDays validity in days, as text
     */
    void createSelfSignedCert(String keyStoreName, String alias, String commonName, String orgUnit,
            String organization, String city, String state, String country, String validityDays)
            throws KeyStoreException;

    /** @return a PEM certificate signing request for the key pair of the alias. */
    InputStream createCsrRequest(String keyStoreName, String alias) throws KeyStoreException;

    /** Imports a certificate (e.g. the one signed by a CA) under the alias. */
    void importCaCert(String keyStoreName, String alias, InputStream certificate) throws KeyStoreException;

    void deleteCert(String keyStoreName, String alias) throws KeyStoreException;
}
