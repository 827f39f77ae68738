/*
 * Stand-in for the host platform's per-application key store service net.xoaframework.security.keystore.IKeyStoreService
 * (the host platform is not available): the application API over the instance's key store SPI service. The host
 * has one key store, so the key store name of the calls selects nothing.
 */
package net.xoaframework.host;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collection;

import net.xoaframework.security.keystore.IKeyStoreService;
import net.xoaframework.security.keystore.KeyStoreException;
import net.xoaframework.spi.security.keystore.IKeyStoreSpiService;

public class HostKeyStoreService implements IKeyStoreService {

	private final IKeyStoreSpiService keyStore;

	public HostKeyStoreService(IKeyStoreSpiService keyStore) {
		this.keyStore = keyStore;
	}

	public Collection<String> aliases(String keyStoreName) {
		return keyStore.aliases(null);
	}

	public Certificate getCertificate(String keyStoreName, String alias) throws KeyStoreException {
		return keyStore.getCertificate(null, alias);
	}

	public void createSelfSignedCert(String keyStoreName, String alias, String commonName, String orgUnit,
			String organization, String city, String state, String country, String validityDays)
			throws KeyStoreException {
		keyStore.createSelfSignedCert(null, alias, commonName, orgUnit, organization, city, state, country,
				validityDays);
	}

	public InputStream createCsrRequest(String keyStoreName, String alias) throws KeyStoreException {
		return keyStore.createCsrRequest(null, alias);
	}

	public void importCaCert(String keyStoreName, String alias, InputStream certificate) throws KeyStoreException {
		keyStore.importCaCert(null, alias, certificate);
	}

	public void deleteCert(String keyStoreName, String alias) throws KeyStoreException {
		keyStore.deleteCert(null, alias);
	}
}
