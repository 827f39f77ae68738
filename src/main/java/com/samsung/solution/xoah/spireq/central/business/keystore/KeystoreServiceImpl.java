/*
 * Implements a keystore service backed by a file: each public operation reloads the key store from
 * the file named by keystoreFileName under the directory from getTargetPlatformPath, then reads or
 * changes the in-memory KeyStore. Operations that change it write the whole store back with
 * persistKeystoreToFileSystem. The loaded store lives in the keyStore field.
 * loadKeystoreFromFileSystem replaces it on every call and sets it to null on any load failure,
 * and callers test that null to decide between logging and throwing. Self-signed certificates and
 * CSRs are built by CertificateHelper, while CA import parses X.509 data through the Bouncy Castle
 * provider registered in the constructor. Chain validation takes its PKIX trust anchors from a
 * separate trust store file, which is loaded on demand and not cached.
 */
package com.samsung.solution.xoah.spireq.central.business.keystore;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.keystore.IKeyStoreSpiService2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.security.keystore.KeyStoreException;
import net.xoaframework.security.keystore.KeyStoreException.KeyStoreExceptionCode;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.osgi.service.log.LogService;

/**
 * Provides functions for handling the Keystore
 *
 *
 */
public class KeystoreServiceImpl implements IKeyStoreSpiService2
{
    /**
     * Receives every diagnostic this class writes; nothing here checks it for null, so it must be
     * supplied.
     */
    private final LogService osgiLogService;


    /**
     * Keystore object
     */
    private KeyStore keyStore;


    /**
     * Keystore filename
     */
    private final String keystoreFileName;
    
    
    /**
     * Truststore filename
     */
    private final String trustStoreFileName;


    /**
     * Password for the trust store file read by loadCacertsKeystoreFromFileSystem, kept apart from
     * keystorePassword, which protects both the keystore file and the private key entries inside
     * it.
     */
    private final String trustStorePassword;


    /**
     * Default keystore type
     */
    private static final String DEFAULT_KEYSTORE_TYPE = "JKS";


    /**
     * Keystore password
     */
    private final String keystorePassword;


    /**
     * Constructor
     *
     * @param keystoreFileName
     * @param keystorePassword
     */
    public KeystoreServiceImpl(
            final LogService osgiLogService,
            final String keystoreFileName,
            final String keystorePassword,
            final String trustStoreFileName,
            final String trustStorePassword)
    {
        this.osgiLogService = osgiLogService;

        this.keystoreFileName = keystoreFileName;
        this.keystorePassword = keystorePassword;

        this.trustStoreFileName = trustStoreFileName;
        this.trustStorePassword = trustStorePassword;

        // Registers Bouncy Castle so importCaCert can look it up under the name "BC";
        // Security.addProvider returns -1 and adds nothing when a provider of that name is already
        // installed, so building several instances does not stack duplicates.
        Security.addProvider(new BouncyCastleProvider());
    }


    /**
     * Lists the aliases of the freshly reloaded keystore. The result is never null: it is empty
     * when the store cannot be loaded, and if enumeration fails part-way it holds the aliases read
     * before the failure.
     */
    public Collection<String> aliases(IXoaSiteConnectionSetting xoaSiteConnectionSetting)
    {
        final List<String> aliases = new ArrayList<>();
        loadKeystoreFromFileSystem();

        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.aliases() Keystore not available!");
        }
        else
        {
            try
            {
                final Enumeration<String> enumAliases = this.keyStore.aliases();
                while(enumAliases.hasMoreElements())
                {
                    aliases.add(enumAliases.nextElement());
                }
            }
            catch(Exception e1)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.aliases() Exception while retreiving aliases. Reason: "+e1.getMessage());
            }
        }
        return aliases;
    }


    /**
     * Builds a certificate signing request from the private key and certificate stored under alias
     * and returns the encoded bytes as an in-memory stream. The alias must name a private-key
     * entry protected by keystorePassword.
     */
    public InputStream createCsrRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias)
            throws KeyStoreException
    {
        InputStream inputStream = null;
        loadKeystoreFromFileSystem();
        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeyStoreServiceImpl(createCsrRequest): key store not available.");
            throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyStoreNoFound,
                    KeyStoreExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.KeyStoreNoFound.getMessageFormat().format(null));
        }

        try
        {
            // getCertificate reloads the keystore from disk again and replaces this.keyStore,
            // which is why the availability check is repeated right after it.
            final Certificate certificate = getCertificate(xoaSiteConnectionSetting, alias);

            if(this.keyStore == null)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeyStoreServiceImpl(createCsrRequest): key store not available.");
                throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyStoreNoFound,
                        KeyStoreExceptionCode.Unknown,
                        XoahSpiReqMesssageCodes.KeyStoreNoFound.getMessageFormat().format(null));
            }

            // The store password also unlocks the key entry; no separate key password exists in
            // this class.
            final KeyStore.PasswordProtection pwd = new KeyStore.PasswordProtection(this.keystorePassword.toCharArray());

            // Only entries holding a private key can sign a CSR; isKeyEntry is false for
            // trusted-certificate entries and for unknown aliases.
            if(!this.keyStore.isKeyEntry(alias))
            {
              osgiLogService.log(LogService.LOG_ERROR,
                      "KeyStoreServiceImpl(createCsrRequest): CSR cannot be generated since entry is not a self-signed certfificate.");
              throw new KeyStoreException(XoahSpiReqMesssageCodes.CSRGenEx,
                      KeyStoreExceptionCode.Unknown,
                      XoahSpiReqMesssageCodes.CSRGenEx.getMessageFormat().format(null));
            }

            // The cast assumes the key entry holds a private key; a secret-key entry would fail
            // the cast and end in the catch below.
            final KeyStore.PrivateKeyEntry privateKeyEntry =
                    (KeyStore.PrivateKeyEntry) this.keyStore.getEntry(alias, pwd);

            if(privateKeyEntry == null)
            {
              osgiLogService.log(LogService.LOG_ERROR,
                "KeyStoreServiceImpl(createCsrRequest): key with alias " + alias + " is not found.");
              throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyStoreNoFound,
                      KeyStoreExceptionCode.Unknown,
                      XoahSpiReqMesssageCodes.KeyStoreNoFound.getMessageFormat().format(null));
            }

            // The certificate was looked up under the same alias, so the key and the certificate
            // describe one entry.
            inputStream = new ByteArrayInputStream(
                    CertificateHelper.generateCsrRequest(privateKeyEntry.getPrivateKey(), certificate));
        }
        catch(Exception e)
        {
            // Failures raised in the try block are logged with their stack trace and reported as
            // UnknownEx, with the original message passed as the single format argument.
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeyStoreServiceImpl(createCsrRequest): exception: "+e.getMessage(), e);
            Object[] args = new Object[1];
            args[0] = e.getMessage();
            throw new KeyStoreException(XoahSpiReqMesssageCodes.UnknownEx,
                    KeyStoreExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.UnknownEx.getMessageFormat().format(args), e);
        }
        return inputStream;
    }


    /**
     * Creates a self-signed certificate for alias through CertificateHelper and writes the
     * keystore back to disk. An alias that already has a certificate is refused with CertExists
     * before any input check. alias, commonName, country and validDays must be non-blank, while
     * orgUnit, organization, locality and province are passed through unchecked and may be null.
     */
    public Certificate createSelfSignedCert(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias,
            String commonName, String orgUnit, String organization, String locality, String province, String country,
            String validDays) throws KeyStoreException
    {
        Certificate certificate = null;

        loadKeystoreFromFileSystem();

        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.createSelfSignedCert() Keystore not available!");
            throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyStoreNoFound,
                    KeyStoreExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.KeyStoreNoFound.getMessageFormat().format(null));
        }
        else
        {
            // Runs before the input checks and outside the try, so the CertExists error reaches
            // the caller as thrown rather than as KeyCertGen; this lookup also reloads the
            // keystore once more.
            final Certificate existingCert = getCertificate(xoaSiteConnectionSetting, alias);
            if(existingCert != null)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.createSelfSignedCert() "+
                                "KeystoreServiceImpl.createSelfSignedCert() "+
                                "Certificate already exists in Keystore for alias: "+alias+
                                ". No new certificate would be created!");
                throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyCertExists,
                        KeyStoreExceptionCode.CertExists,
                        XoahSpiReqMesssageCodes.KeyCertExists.getMessageFormat().format(null));
            }
            try
            {
                // trim() makes whitespace-only input count as empty, so for example a country of "
                // " fails here just like null.
                if( (alias == null || alias.trim().length() == 0) ||
                        (commonName == null || commonName.trim().length() == 0) ||
                        (country == null || country.trim().length() == 0) ||
                        (validDays == null || validDays.trim().length() == 0))
                {
                    // Thrown inside the try so that the catch turns it into the KeyCertGen error
                    // with FailedToGenerateCert, the same as a failure inside the helper.
                    throw new IllegalArgumentException("Invalid data. Please make sure all fields are entered correctly!");
                }

                // The helper receives this.keyStore as loaded by the getCertificate call above;
                // validDays is handed over as text, and converting it is left to the helper.
                certificate = CertificateHelper.generateSelfSignedCert(
                        this.keyStore,
                        alias,
                        commonName,
                        orgUnit,
                        organization,
                        locality,
                        province,
                        country,
                        validDays,
                        this.keystorePassword);

                // Writes this.keyStore back so that what the helper stored becomes durable. A
                // write failure ends in the catch, so no certificate is returned, and the
                // in-memory change is gone at the next reload, which rereads the file.
                persistKeystoreToFileSystem(keyStore, this.keystorePassword);
            }
            catch(Exception e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.createSelfSignedCert() exception: "+e.getMessage(), e);
                throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyCertGen, KeyStoreExceptionCode.FailedToGenerateCert, XoahSpiReqMesssageCodes.KeyCertGen.getMessageFormat().format(null));
            }
        }
        return certificate;
    }


    /**
     * Removes the entry for alias and rewrites the keystore file. If the store cannot be loaded,
     * the method only logs and returns normally. Deletion or write failures are reported with the
     * KeyCertGen message and the FailedToGenerateCert code.
     */
    public void deleteCert(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias)
            throws KeyStoreException
    {
        loadKeystoreFromFileSystem();

        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.deleteCert() Keystore not available!");
        }
        else
        {
            try
            {
                this.keyStore.deleteEntry(alias);
                persistKeystoreToFileSystem(this.keyStore, this.keystorePassword);
            }
            catch(Exception e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.deleteCert() Exception while deleting entry "+
                                "specified by the alias: "+alias+" Reason: "+e.getMessage(),
                                e);
                throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyCertGen, KeyStoreExceptionCode.FailedToGenerateCert, XoahSpiReqMesssageCodes.KeyCertGen.getMessageFormat().format(null));
            }
        }
    }


    /* (non-Javadoc)
     * @see com.samsung.solution.xoah.targetplatformext.internal.publicapi.keystore.IKeyStoreSpiService2#getCertificate(net.xoaframework.xoacommunication.IXoaSiteConnectionSetting, java.lang.String)
     */
    @Override
    public Certificate getCertificate(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias)
    {
        Certificate certificate = null;

        // Reloads from disk first, so the answer reflects the file rather than earlier in-memory
        // state. The result is null when the store is unavailable, when the alias is unknown or
        // when the lookup fails.
        loadKeystoreFromFileSystem();

        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.getCertificate() Keystore not available!");
        }
        else
        {
            try
            {
                certificate = this.keyStore.getCertificate(alias);
            }
            catch(java.security.KeyStoreException e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.getCertificate() Exception while retreiving Certificate: " +
                                e.getMessage(),
                                e);
            }
        }
        return certificate;
    }


    /**
     * Returns the chain stored under alias, or null when the store is unavailable, when the lookup
     * fails, or when KeyStore.getCertificateChain finds no key entry for alias; a
     * trusted-certificate entry therefore gives null, not a one-element array.
     */
    public Certificate[] getCertificateChain(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias)
    {
        Certificate[] certificates = null;

        loadKeystoreFromFileSystem();

        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.getCertificateChain() Keystore not available!");
        }
        else
        {
            try
            {
                certificates = this.keyStore.getCertificateChain(alias);
            }
            catch(java.security.KeyStoreException e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.getCertificateChain() Exception while retreiving Certificate Chain: " +
                                e.getMessage(),
                                e);
            }
        }
        return certificates;
    }


    /**
     * Collects one certificate per alias. It returns null, not an empty list, when the store
     * cannot be loaded or aliases() fails; a failure on one alias is logged, that alias is
     * skipped, and the loop goes on.
     */
    public List<Certificate> getCertificates(IXoaSiteConnectionSetting xoaSiteConnectionSetting)
    {
        List<Certificate> certificates = null;

        loadKeystoreFromFileSystem();

        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.getCertificates() Keystore not available!");
        }
        else
        {
            try
            {
                final Enumeration<String> aliases = this.keyStore.aliases();
                certificates = new ArrayList<Certificate>();
                while(aliases.hasMoreElements())
                {
                    final String alias = aliases.nextElement();
                    try
                    {
                        // KeyStore.getCertificate returns null for an entry without a certificate,
                        // such as a secret key, so the list can hold null elements.
                        certificates.add(this.keyStore.getCertificate(alias));
                    }
                    catch(java.security.KeyStoreException e)
                    {
                        osgiLogService.log(LogService.LOG_ERROR, 
                                "KeystoreServiceImpl.getCertificates() Exception while retreiving Certificates. "+
                                        "Certificate with alias: "+alias+" could not be retreived. "+
                                "Reason: " + e.getMessage(),
                                e);
                    }
                }
            }
            catch(java.security.KeyStoreException e1)
            {
                osgiLogService.log(LogService.LOG_ERROR, 
                        "KeystoreServiceImpl.getCertificates() Exception while retreiving certificates. "+
                                "Reason: "+e1.getMessage(),
                                e1);
            }
        }
        return certificates;
    }


    /**
     * Parses one X.509 certificate from the stream and stores it under alias. If alias already
     * holds a certificate, that certificate must verify against the new certificate's public key,
     * and the existing private key is then stored again with a chain made of the imported
     * certificate alone. Otherwise the certificate is added as a trusted-certificate entry.
     */
    public void importCaCert(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String alias,
            InputStream certificateInputStream) throws KeyStoreException
    {
        boolean persistKeyStore = false;
        loadKeystoreFromFileSystem();

        if(this.keyStore == null)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.importCaCert) Keystore not available!");
        }
        else
        {
            try
            {
                // Looks up the Bouncy Castle provider registered in the constructor; the X.509
                // factory below is bound to it.
                final Provider provider = Security.getProvider("BC");
               
                CertificateFactory certificateFactory =
                    CertificateFactory.getInstance("X.509", provider);
                
                // Reads one certificate from the stream; parse errors end in the generic catch and
                // are reported as UnknownEx.
                Certificate certificate =
                    certificateFactory.generateCertificate(certificateInputStream);

                PublicKey key = certificate.getPublicKey();
                // Reloads the keystore and fetches any certificate already under alias; whether
                // one exists decides between updating a key entry and adding a trusted entry.
                Certificate selfSignedCertificate =
                    getCertificate(xoaSiteConnectionSetting, alias);

                if(this.keyStore == null)
                {
                    osgiLogService.log(LogService.LOG_ERROR,
                            "importCaCert(xoaSiteConnectionSetting, certificateInputStream): " +
                            "key store not available.");
                    throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyStoreNoFound,
                            KeyStoreExceptionCode.Unknown,
                            XoahSpiReqMesssageCodes.KeyStoreNoFound.getMessageFormat().format(null));
                }

                // verify throws SignatureException when the existing certificate's signature was
                // not made with the imported key, and the first catch maps that to
                // CertSignatureNotMatch. Other verify failures, such as a key of an unsuitable
                // type, go to the generic catch.
                if(selfSignedCertificate != null)
                {
                    // verify signed cert against ca cert for signature match
                    selfSignedCertificate.verify(key);

                    KeyStore.ProtectionParameter pwd =
                            new KeyStore.PasswordProtection(this.keystorePassword.toCharArray());

                    // Requires alias to be a private-key entry; a trusted-certificate entry fails
                    // the cast and is reported as UnknownEx through the generic catch.
                    KeyStore.PrivateKeyEntry pkEntry =
                            (KeyStore.PrivateKeyEntry) this.keyStore.getEntry(alias, pwd);

                    if(pkEntry == null)
                    {
                        osgiLogService.log(LogService.LOG_ERROR,
                                "importCaCert(xoaSiteConnectionSetting, certificateInputStream): " +
                                "can't get pkEntry for alias "+alias);
                        throw new KeyStoreException(XoahSpiReqMesssageCodes.Unknown, KeyStoreExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(null));
                    }

                    PrivateKey privateKey = pkEntry.getPrivateKey();
                    // The new chain holds only the imported certificate and replaces whatever
                    // chain the entry had; the private key and its password stay the same.
                    Certificate[] certs = new Certificate[1];
                    certs[0] = certificate;

                    // Store the private key
                    this.keyStore.setKeyEntry(alias, // alias for the private key entry
                            privateKey,                                                 // the private key
                            this.keystorePassword.toCharArray(),      // password to do the key
                            certs);                                                     // certificate chain

                    persistKeyStore = true;
                }
                else
                {
                    this.keyStore.setCertificateEntry(alias, certificate);

                    persistKeyStore = true;
                }

                if(persistKeyStore)
                {
                    persistKeystoreToFileSystem(this.keyStore, this.keystorePassword);
                }
            }
            catch(SignatureException e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl(importCaCert):  Failed to import CA Certificate. Reason: "+e.getMessage(), e);
                Object[] args = new Object[1];
                args[0] = e.getMessage();
                throw new KeyStoreException(XoahSpiReqMesssageCodes.CertSignatureNotMatch,
                        KeyStoreExceptionCode.Unknown,
                        XoahSpiReqMesssageCodes.CertSignatureNotMatch.getMessageFormat().format(args), e);
            }
            catch(Exception e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl(importCaCert):  Failed to import CA Certificate. Reason: "+e.getMessage(), e);
                Object[] args = new Object[1];
                args[0] = e.getMessage();
                throw new KeyStoreException(XoahSpiReqMesssageCodes.UnknownEx,
                        KeyStoreExceptionCode.Unknown,
                        XoahSpiReqMesssageCodes.UnknownEx.getMessageFormat().format(args), e);
            }
            finally
            {
                // Closes the caller's stream on every outcome once the store has loaded, failures
                // included.
                IOUtils.closeQuietly(certificateInputStream);
            }
        }
    }


    public String getFileName()
    {
        // Bare file name as configured, without the platform directory.
        return this.keystoreFileName;
    }


    @Override
    public String getFqFileName()
    {
        // No separator is inserted. The console branch of getTargetPlatformPath ends in one, while
        // the osgi.install.area branch ends however the property's path does: "file:/opt/app/"
        // gives "/opt/app/" followed by the name.
        return getTargetPlatformPath() + this.keystoreFileName;
    }


    @Override
    public String getPassword()
    {
        return this.keystorePassword;
    }


    public String getAlgorithm()
    {
        // Returns a fixed package-name string, not the name of a cryptographic algorithm.
        return "com.samsung.solution.xoah.spireq.central.business";
    }


    public String getId()
    {
        // Same value as getServiceClassName returns.
        return KeystoreServiceImpl.class.getName();
    }


    public String getProviderId()
    {
        // Fixed identifier string; it does not depend on any registered security provider.
        return "Samsung.UniThru";
    }


    public String getServiceClassName()
    {
        return KeystoreServiceImpl.class.getName();
    }


    /**
     * Resolves the directory that prefixes the keystore and trust store file names. When the
     * console system property checked below has any value, the working directory plus a separator
     * is used. Otherwise osgi.install.area is read as a URI and its path is taken. The result is
     * null if that property is absent or not a valid URI, and callers treat null or empty as
     * having no location.
     */
    public static String getTargetPlatformPath()
    {
        String targetPlatformDir = null;

        String isHisfConsole = System.getProperties().getProperty("unithru.console");
        if(isHisfConsole != null)
        {
            targetPlatformDir = System.getProperties().getProperty("user.dir")+File.separator;
        }
        else
        {
            targetPlatformDir = System.getProperties().getProperty("osgi.install.area");

            if(targetPlatformDir != null)
            {
                try
                {
                    URI uri = new URI(targetPlatformDir);
                    // URI.getPath decodes percent escapes, so "file:/my%20dir/" yields "/my dir/";
                    // an opaque URI yields a null path.
                    targetPlatformDir = uri.getPath();
                }
                catch(URISyntaxException e)
                {
                    targetPlatformDir = null;
                }
            }
        }

        return targetPlatformDir;
    }


    /**
     * Helper method that saves the keystore to the disk
     *
     * This method will only be used internally by the Services consumed by the Service Implementations.
     * Thus, it is not part of the public API.
     *
     * @param keyStore
     * @param keystorePassword
     * @throws Exception
     */
    private void persistKeystoreToFileSystem(final KeyStore keyStore, final String keystorePassword) throws Exception
    {
        FileOutputStream keystoreOutputStream = null;
        try
        {
            // Writes the whole store, protected by the given password, to the same path that
            // loadKeystoreFromFileSystem reads. Exceptions from opening the file or from store
            // propagate to the caller, while errors on close are dropped.
            keystoreOutputStream = new FileOutputStream(getTargetPlatformPath()+this.keystoreFileName);
            keyStore.store(keystoreOutputStream, keystorePassword.toCharArray());
        }
        finally
        {
            if(keystoreOutputStream != null)
            {
                try
                {
                    keystoreOutputStream.close();
                }
                catch(Exception e)
                {
                    // ignore
                }
            }
        }
    }


    /**
     * Loads the Keystore from file system
     *
     * This method will only be used internally by the Services consumed by the Service Implementations.
     * Thus, it is not part of the public API.
     *
     */
    private void loadKeystoreFromFileSystem()
    {
        InputStream keystoreInputStream = null;

        // Reloads this.keyStore from disk on every call and discards the previous instance. On any
        // failure the field is set to null, and each caller of this method checks for that.
        final String targetPlatformDir = getTargetPlatformPath();
        if(targetPlatformDir == null || targetPlatformDir.length() == 0)
        {
            this.keyStore = null;
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.loadKeystoreFromFileSystem() Exception "+
                            "while initializing keystore : Location specfied for Keystore not found!");
        }
        else
        {
            try
            {
                keystoreInputStream = new FileInputStream(targetPlatformDir+this.keystoreFileName);
            }
            catch(FileNotFoundException e)
            {
                // A missing file is not an error: the stream stays null, which below makes load
                // create an empty store that is then written out.
                osgiLogService.log(LogService.LOG_INFO,
                        "KeystoreServiceImpl.loadKeystoreFromFileSystem() "+
                                "Keystore not found at target location. Initializing a new Keystore!");
            }

            // Falls back to JKS if the platform reports no default type; the trust store loader
            // uses the same rule, so both files must be of the type this yields.
            String defaultKeystoreType = KeyStore.getDefaultType();
            defaultKeystoreType = defaultKeystoreType == null ? DEFAULT_KEYSTORE_TYPE : defaultKeystoreType;

            try
            {
                this.keyStore = KeyStore.getInstance(defaultKeystoreType);
                // KeyStore.load with a null stream initializes an empty store instead of reading
                // one.
                this.keyStore.load(keystoreInputStream, this.keystorePassword.toCharArray());

                // Only a newly created empty store is written here, so the first call on a fresh
                // install creates the keystore file.
                if(keystoreInputStream == null)
                {
                    persistKeystoreToFileSystem(this.keyStore, this.keystorePassword);
                }
            }
            catch(java.security.KeyStoreException e)
            {
                this.keyStore = null;
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadKeystoreFromFileSystem() Exception "+
                                "while initializing keystore :"+e.getMessage(),
                                e);
            }
            catch(NoSuchAlgorithmException e)
            {
                this.keyStore = null;
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadKeystoreFromFileSystem() Exception "+
                                "while initializing keystore :"+e.getMessage(),
                                e);
            }
            catch(CertificateException e)
            {
                this.keyStore = null;
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadKeystoreFromFileSystem() Exception "+
                                "while initializing keystore :"+e.getMessage(),
                                e);
            }
            catch(IOException e)
            {
                this.keyStore = null;
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadKeystoreFromFileSystem() Exception "+
                                "while initializing keystore :"+e.getMessage(),
                                e);
            }
            catch(Exception e)
            {
                this.keyStore = null;
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadKeystoreFromFileSystem() Exception "+
                                "while initializing keystore :"+e.getMessage(),
                                e);
            }
            finally
            {
                if(keystoreInputStream != null)
                {
                    try
                    {
                        keystoreInputStream.close();
                    }
                    catch(IOException e)
                    {
                        // ignore
                    }
                }
            }
        }
    }


    public void initialized()
    {
        // Only logs; it does not load the keystore.
        this.osgiLogService.log(
                LogService.LOG_INFO,
                "KeystoreServiceImpl(initialized) IKeyStoreService");
    }


    /**
     * Checks whether the given certificate chains to a certificate in the trust store file, using
     * PKIX without revocation checks. It returns false instead of throwing on any failure,
     * including a missing trust store. KeyStoreException, NoSuchAlgorithmException and
     * CertificateException are logged as errors; anything else, including a rejected path, is
     * logged at info level.
     */
    public boolean validateCertificateChain(
            IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            Certificate certificate)
    {
        boolean isChainValid = false;
        try
        {
            final KeyStore cacerts = loadCacertsKeystoreFromFileSystem();
            if(cacerts != null)
            {
                // The PKIXParameters constructor needs at least one trusted-certificate entry in
                // the store and throws otherwise; the anchors it gathers are replaced below.
                final PKIXParameters parameters = new PKIXParameters(cacerts);
                parameters.setRevocationEnabled(false);

                final CertPathValidator certPathValidator =
                        CertPathValidator.getInstance("PKIX");

                final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

                final Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();

                // Every X.509 certificate found under any alias becomes an anchor, including those
                // of private-key entries, not only trusted-certificate entries.
                final Enumeration<String> enums = cacerts.aliases();
                while(enums.hasMoreElements())
                {
                    final Certificate cacertsCertificate = cacerts.getCertificate(enums.nextElement());

                    if (cacertsCertificate instanceof X509Certificate)
                    {
                        final TrustAnchor trustAnchor =
                                new TrustAnchor((X509Certificate) cacertsCertificate, null);

                        trustAnchors.add(trustAnchor);
                    }
                }

                parameters.setTrustAnchors(trustAnchors);

                // The path holds only the given certificate, with no intermediates, so validation
                // succeeds only when that certificate is issued directly by one of the anchors.
                final List<Certificate> certificates = new ArrayList<Certificate>();
                certificates.add(certificate);

                final CertPath certPath =
                        certFactory.generateCertPath(certificates);

                certPathValidator.validate(certPath, parameters);

                isChainValid = true;
            }
        }
        catch(java.security.KeyStoreException e)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.validateCertificateChain() "+
                    "Exception while :"+
                    "validating certificate chain. Certificate chain may not be "+
                    "valid. Message: "+e.getMessage(),
                    e);
        }
        catch(NoSuchAlgorithmException e)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.validateCertificateChain() "+
                    "Exception while :"+
                    "validating certificate chain. Certificate chain may not be "+
                    "valid. Message: "+e.getMessage(),
                    e);
        }
        catch(CertificateException e)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "KeystoreServiceImpl.validateCertificateChain() "+
                    "Exception while :"+
                    "validating certificate chain. Certificate chain may not be "+
                    "valid. Message: "+e.getMessage(),
                    e);
        }
        catch(Exception e)
        {
            osgiLogService.log(LogService.LOG_INFO,
                    "KeystoreServiceImpl.validateCertificateChain() "+
                    "Exception while "+
                    "validating certificate chain. Certificate chain may not be "+
                    "valid. Message: "+e.getMessage(),
                    e);
        }
        return isChainValid;
    }


    /**
     * Loads the Cacerts Keystore from file system
     *
     * This method will only be used internally by the validateCertificateChain method
     *
     */
    private KeyStore loadCacertsKeystoreFromFileSystem()
    {
        // Loads the trust store afresh on each call. It returns null if the platform directory is
        // unknown or the file cannot be opened or read; unlike the keystore, a missing trust store
        // file is not created.
        final String password = this.trustStorePassword;
        KeyStore keyStore = null;
        InputStream keystoreInputStream = null;

        final String targetPlatformDir = getTargetPlatformPath();
        if(targetPlatformDir != null && targetPlatformDir.length() != 0)
        {
            try
            {
                keystoreInputStream = new FileInputStream(targetPlatformDir+this.trustStoreFileName);

                String defaultKeystoreType = KeyStore.getDefaultType();
                defaultKeystoreType = defaultKeystoreType == null ? DEFAULT_KEYSTORE_TYPE : defaultKeystoreType;

                keyStore = java.security.KeyStore.getInstance(defaultKeystoreType);
                // The trust store is opened with its own password, and its type comes from the
                // same default-type rule as the keystore.
                keyStore.load(keystoreInputStream, password.toCharArray());
            }
            catch(java.security.KeyStoreException e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadCacertsKeystoreFromFileSystem() "+
                        "Exception while :"+ e.getMessage(), e);
            }
            catch(NoSuchAlgorithmException e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadCacertsKeystoreFromFileSystem() "+
                        "Exception while :"+ e.getMessage(), e);
            }
            catch(CertificateException e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadCacertsKeystoreFromFileSystem() "+
                        "Exception while :"+ e.getMessage(), e);
            }
            catch(IOException e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadCacertsKeystoreFromFileSystem() "+
                        "Exception while :"+ e.getMessage(), e);
            }
            catch(Exception e)
            {
                osgiLogService.log(LogService.LOG_ERROR,
                        "KeystoreServiceImpl.loadCacertsKeystoreFromFileSystem() "+
                        "Exception while :"+ e.getMessage(), e);
            }
            finally
            {
                IOUtils.closeQuietly(keystoreInputStream);
            }
        }
        return keyStore;
    }

    /**
     * Reads the keyStore field as the most recent load in another method left it; it does not
     * reload from disk.
     */
    @Override
    public boolean isKeyEntry(String alias) throws java.security.KeyStoreException
    {
        return this.keyStore.isKeyEntry(alias);
    }

    /**
     * No reload happens here either: the key comes from the store as last loaded and is unlocked
     * with the caller's password, not with keystorePassword.
     */
    public Key getKey(String alias, char[] password) throws UnrecoverableKeyException, java.security.KeyStoreException, NoSuchAlgorithmException
    {
        return this.keyStore.getKey(alias, password);
    }
}
