/*
 * Checks that a jar-format package is fully signed by a certificate chain that validates against
 * the trust anchors in a given key store. verify opens the file through a jar URL connection and
 * reads every entry once, so the JDK checks each entry's digest and records its signers. It then
 * validates each entry's signer chains with PKIX. getAChain splits an entry's flat certificate
 * array into consecutive issuer-linked chains so each can be tried in turn. Any failure surfaces
 * as an exception, and returning normally means every entry passed.
 */
package com.samsung.solution.xoah.platform.ipc.application.codesign;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

public class JarVerifier {

    private static final Logger logger = Logger.getLogger(JarVerifier.class);

    /**
     * Turns a plain file URL into the jar:...!/ form that JarURLConnection needs and leaves jar
     * URLs as they are, then opens it inside doPrivileged so this class's permissions apply.
     */
    private static JarFile retrieveParFileFromURL(URL url) throws PrivilegedActionException, MalformedURLException {
        JarFile jf = null;
        // Get a stream from the component URL.
        final URL parUrl = url.getProtocol().equalsIgnoreCase("jar") ? url : new URL("jar:" + url.toString() + "!/");
        jf = AccessController.doPrivileged(new PrivilegedExceptionAction<JarFile>() {

            @Override
            public JarFile run() throws Exception {
                JarURLConnection conn = (JarURLConnection) parUrl.openConnection();
                // JarURLConnection only supports URLs in format jar:xxxx!/
                conn.setUseCaches(false);
                return conn.getJarFile();
            }

        });
        return jf;
    }

    /**
     * Throws IOException if the file is missing. Throws SecurityException if the key store is
     * null, the jar cannot be opened, there is no manifest, an entry outside META-INF is unsigned,
     * or an entry has no chain that validates.
     */
    public static void verify(File parFile, KeyStore ks) throws IOException, CertificateException, KeyStoreException,
            InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        JarFile jarFile = null;
        try {
            if (!parFile.exists())
                throw new IOException("JarVerifier(verify) parFile: " + parFile.getAbsolutePath() + " does not exist");
            if (ks == null)
                throw new SecurityException("Provider certificate is invalid");
            try {
                if (jarFile == null)
                    jarFile = retrieveParFileFromURL(parFile.toURI().toURL());
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while opening is rethrown as a SecurityException that keeps the
                // original cause.
                SecurityException se = new SecurityException();
                se.initCause(ex);
                throw se;
            }
            // Ensure files are signed
            Vector<JarEntry> entriesVec = new Vector<JarEntry>();
            Manifest man = jarFile.getManifest();
            if (man == null)
                throw new SecurityException("The provider is not signed");
            byte[] buffer = new byte[8192];
            // getCertificates returns certificates only after an entry has been read to the end.
            // Reading also makes JarFile check the entry against its manifest digest, and it
            // throws SecurityException on a mismatch.
            for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
                JarEntry je = entries.nextElement();
                // Directories carry no data or signature, so they are neither read nor kept for
                // the second pass.
                if (je.isDirectory())
                    continue;
                entriesVec.addElement(je);
                InputStream is = jarFile.getInputStream(je);
                // Read in each jar entry. ensure integrity
                int n;
                while ((n = is.read(buffer, 0, buffer.length)) != -1) {
                    // we just need to verify that all entries read.So no
                    // processing is needed.
                }
                is.close();
            }
            // get the certs
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The trust anchors are the key store's trusted certificate entries, and the
            // constructor throws InvalidAlgorithmParameterException if there are none. Revocation
            // checking is off, so no CRL or OCSP lookup happens.
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(ks, null);
            parameters.setRevocationEnabled(false);
            CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
            for (Enumeration<JarEntry> e = entriesVec.elements(); e.hasMoreElements();) {
                JarEntry je = e.nextElement();
                Certificate[] certs = je.getCertificates();
                // A null array and an empty array both count as unsigned.
                if (certs == null || certs.length == 0) {
                    // ensure only META-INF entries are unsigned
                    if (!je.getName().startsWith("META-INF"))
                        throw new SecurityException("The provider has unsigned class files.");
                } else {
                    // a package could be signed by multiple separate chains
                    // break the certs into multiple chains
                    boolean signedAsExpected = false;
                    int startIndex = 0;
                    List<X509Certificate> certChain;
                    // Each chain is tried in turn until one validates, and a failing chain is only
                    // logged. The loop ends when getAChain returns null after the last chain.
                    while ((certChain = getAChain(certs, startIndex)) != null) {
                        try {
                            CertPath certPath = cf.generateCertPath(certChain);
                            PKIXCertPathValidatorResult pathValidatorResult = (PKIXCertPathValidatorResult) certPathValidator
                                    .validate(certPath, parameters);
                            logger.debug("Validated with: " + pathValidatorResult.getTrustAnchor().toString());
                            signedAsExpected = true;
                            // if we got here then there is a match so the
                            // File is signed as expected
                            break;
                        } catch (CertPathValidatorException cpe) {
                            logger.debug("Validation failed: ", cpe);
                        } catch (CertificateException ce) {
                            logger.debug("Validation failed: ", ce);
                        } catch (InvalidAlgorithmParameterException iae) {
                            logger.error("Validation failed: ", iae);
                        }
                        // Every chain holds at least one certificate, so startIndex always grows
                        // and the loop ends.
                        startIndex += certChain.size();
                    }
                    // A package could contain multiple different file. So
                    // check every one of them.
                    if (!signedAsExpected)
                        throw new SecurityException("The provider is not signed by a trusted signer");
                }
            }
        } finally {
            if (jarFile != null)
                jarFile.close();
        }
    }

    /**
     * Returns the longest run from startIndex in which each certificate's issuer equals the next
     * one's subject, or null once startIndex passes the end. Example: with certs A, B, C, D, where
     * B issued A but C did not issue B, startIndex 0 gives [A, B]. startIndex 2 then gives [C, D]
     * if D issued C, and startIndex 4 gives null.
     */
    private static List<X509Certificate> getAChain(Certificate[] certs, int startIndex) {
        if (startIndex > certs.length - 1)
            return null;
        int i;
        // extend the chain while each next certificate issued the previous one
        for (i = startIndex; i < certs.length - 1; i++) {
            if (!((X509Certificate) certs[i + 1]).getSubjectDN().equals(((X509Certificate) certs[i]).getIssuerDN()))
                break;
        }
        // i stops on the last linked certificate, so the count is inclusive, and when i equals
        // startIndex the chain has one certificate.
        int certChainSize = (i - startIndex) + 1;
        List<X509Certificate> ret = new ArrayList<>(certChainSize);
        for (int j = 0; j < certChainSize; j++)
            ret.add((X509Certificate) certs[startIndex + j]);
        return ret;
    }
}
