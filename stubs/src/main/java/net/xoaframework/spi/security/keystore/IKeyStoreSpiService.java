/* Stand-in for the platform API type net.xoaframework.spi.security.keystore.IKeyStoreSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.security.keystore;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.security.keystore.KeyStoreException;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Key store of an instance (central or site): its certificates, self-signed certificates and
 * certificate requests, and where the key store file is and how it is opened.
 */
public interface IKeyStoreSpiService extends IServiceType {

    Collection<String> aliases(IXoaSiteConnectionSetting xoaSiteConnectionSetting);

    InputStream createCsrRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias)
            throws KeyStoreException;

    Certificate createSelfSignedCert(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias,
            String commonName, String orgUnit, String organization, String locality, String province, String country,
            String validDays) throws KeyStoreException;

    void deleteCert(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias) throws KeyStoreException;

    Certificate getCertificate(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias);

    Certificate[] getCertificateChain(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias);

    List<Certificate> getCertificates(IXoaSiteConnectionSetting xoaSiteConnectionSetting);

    void importCaCert(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias,
            InputStream certificateInputStream) throws KeyStoreException;

    boolean validateCertificateChain(IXoaSiteConnectionSetting xoaSiteConnectionSetting, Certificate certificate);

    /** @return the name of the key store file. */
    String getFileName();

    /** @return the full path of the key store file. */
    String getFqFileName();

    /** @return the password of the key store. */
    String getPassword();
}
