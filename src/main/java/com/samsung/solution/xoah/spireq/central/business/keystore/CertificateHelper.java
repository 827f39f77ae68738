/*
 * Static RSA key and certificate utilities built on Bouncy Castle. One path creates a 2048-bit key
 * pair, wraps its public key in a self-signed X.509 v1 certificate and stores both under an alias
 * in the caller's key store. The other builds a PKCS#10 signing request from an existing
 * certificate and private key and returns it as PEM-style bytes. Checked crypto exceptions are
 * rethrown as IllegalStateException, and the "BC" provider must be registered with the JCA before
 * the key-pair or certificate methods run.
 */
package com.samsung.solution.xoah.spireq.central.business.keystore;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

import javax.annotation.Nonnull;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.x509.X509V1CertificateGenerator;

public class CertificateHelper {

    /**
     * Uses the platform line separator, so the PEM output contains "\n" or "\r\n" depending on the
     * host system.
     */
    private static final byte[] LINE_SEPARATOR = System.getProperty("line.separator").getBytes(Charset.forName("UTF-8"));
    private static final byte[] CSR_HEADER = "-----BEGIN NEW CERTIFICATE REQUEST-----".getBytes(Charset.forName("UTF-8"));
    private static final byte[] CSR_FOOTER = "-----END NEW CERTIFICATE REQUEST-----".getBytes(Charset.forName("UTF-8"));

    private static final int KEY_SIZE = 2048;
    private static final String KEY_ALGORITHM = "RSA";
    private static final String BC_PROVIDER = "BC";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    @Nonnull
    public static byte[] generateCsrRequest(@Nonnull PrivateKey key, @Nonnull Certificate cert) {
        byte[] pem;

        // Only X.509 certificates carry the subject DN and algorithm name that the request is
        // built from, so any other certificate gets an IllegalArgumentException without a message.
        if (!(cert instanceof X509Certificate)) {
            throw new IllegalArgumentException();
        }

        X509Certificate x509 = (X509Certificate) cert;
        try {
            // Copies the certificate's signature algorithm, subject DN and public key into the
            // request, adds no attributes, and signs it with the given private key, which must
            // match that public key for the request to verify.
            PKCS10CertificationRequest csr = new PKCS10CertificationRequest(x509.getSigAlgName(), new X509Name(x509.getSubjectDN().getName()), x509.getPublicKey(), null, key);
            pem = Base64.encode(csr.getEncoded());
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeyException | SignatureException e) {
            throw new IllegalStateException(e);
        }

        // The header and footer are 39 and 37 bytes, so with a one-byte separator a 1,000-byte
        // Base64 body yields a 1,078-byte array; no separator follows the footer.
        return ByteBuffer.allocate(CSR_HEADER.length + CSR_FOOTER.length + LINE_SEPARATOR.length * 2 + pem.length)
                .put(CSR_HEADER).put(LINE_SEPARATOR)
                .put(pem)
                .put(LINE_SEPARATOR).put(CSR_FOOTER)
                .array();
    }

    @Nonnull
    public static Certificate generateSelfSignedCert(@Nonnull KeyStore keyStore, @Nonnull String serverAlias, @Nonnull String cn, @Nonnull String ou, @Nonnull String o,
                                                     @Nonnull String l, @Nonnull String st, @Nonnull String c, @Nonnull String valid, @Nonnull String pass) {
        X500Principal dnName = principalDN(cn, ou, o, l, st, c);
        X509Certificate result;

        try {
            KeyPair keypair = generateKeyPair();

            // Issuer and subject are the same name, which makes the certificate self-signed; a
            // non-numeric validity string throws NumberFormatException, and that exception is not
            // wrapped.
            result = generateCertificate(dnName, dnName, keypair, Integer.parseInt(valid));

            appendKeyEntry(keyStore, new Certificate[]{result}, serverAlias, keypair.getPrivate(), pass.toCharArray());
        } catch (NoSuchProviderException | NoSuchAlgorithmException | CertificateEncodingException
                | KeyStoreException | SignatureException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }

        return result;
    }

    private static KeyPair generateKeyPair()
            throws NoSuchProviderException, NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM, BC_PROVIDER);
        SecureRandom random = new SecureRandom();
        keyPairGenerator.initialize(KEY_SIZE, random);

        return keyPairGenerator.generateKeyPair();
    }

    private static X500Principal principalDN(String cn, String ou, String o, String l, String st, String c) {
        X500NameBuilder builder = new X500NameBuilder()
                .addRDN(BCStyle.CN, cn)
                .addRDN(BCStyle.OU, ou)
                .addRDN(BCStyle.O, o)
                .addRDN(BCStyle.L, l)
                .addRDN(BCStyle.ST, st)
                .addRDN(BCStyle.C, c);

        // The RDN order in the name is CN, OU, O, L, ST, C, as added above.
        return new X500Principal(builder.build().toString());
    }

    private static X509Certificate generateCertificate(X500Principal issuer, X500Principal subject, KeyPair pair, int days)
            throws NoSuchAlgorithmException, CertificateEncodingException, NoSuchProviderException, InvalidKeyException, SignatureException {

        X509V1CertificateGenerator v1CertificateGenerator = new X509V1CertificateGenerator();
        v1CertificateGenerator.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        v1CertificateGenerator.setIssuerDN(issuer);
        v1CertificateGenerator.setSubjectDN(subject);
        v1CertificateGenerator.setNotBefore(new Date());

        Calendar cal = Calendar.getInstance();
        // Validity runs from now to now plus the given number of days, so "30" ends thirty days
        // after creation; a negative count yields an end date before the start.
        cal.add(Calendar.DATE, days);
        v1CertificateGenerator.setNotAfter(cal.getTime());
        v1CertificateGenerator.setPublicKey(pair.getPublic());
        v1CertificateGenerator.setSignatureAlgorithm(SIGNATURE_ALGORITHM);

        return v1CertificateGenerator.generate(pair.getPrivate(), BC_PROVIDER);
    }

    private static void appendKeyEntry(KeyStore ks, Certificate[] chain, String alias, PrivateKey key, char[] pwd) throws KeyStoreException {
        KeyStore.Entry entry = new KeyStore.PrivateKeyEntry(key, chain);
        // An existing entry under the same alias is replaced, per KeyStore.setEntry. The key store
        // is changed in memory only and is not saved here.
        ks.setEntry(alias, entry, new KeyStore.PasswordProtection(pwd));
    }

    private CertificateHelper() {}
}
