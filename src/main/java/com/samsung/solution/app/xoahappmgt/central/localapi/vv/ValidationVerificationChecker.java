package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils.VerificationKeyString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.commons.io.IOUtils;

/**
 * Perform validation and verification for the VRM
 *
 */

public class ValidationVerificationChecker implements IValidationVerificationChecker {

	private static final int READ_BUFFER_SIZE = 1024;
	private static final String VERIFICATION_ENTRY = "verification.key";
	private static final String CERT_RES_NAME = "/certStore/Root_Samsung.cer";
	private static final String X509 = "X.509";
	private static final String META_INF_STRING = "META-INF";
	/**
	 * Loaded once when the class initialises. Every chain check compares against this root.
	 */
	private static final X509Certificate X509_CERTIFICATE = loadCert();

	/**
	 * The declaration order fixes the order of the values passed to the key check. Reordering
	 * constants changes what is verified.
	 */
	enum VerificationPropKey {
		KEY_VENDOR_NAME("Vendor-Name"), 
		KEY_VENDOR_EMAIL("Vendor-Email"), 
		KEY_APPLICATION_NAME("Application-Name"), 
		KEY_VERIFIED_DATE("Verified-Date"), 
		KEY_VENDOR_ID("Vendor-ID"), 
		KEY_APPLICATION_ID("App-ID"),
		KEY_APPLICATION_VERSION("App-Version"), 
		KEY_TARGET_DEVICES("Target-Devices"), 
		KEY_VERIFICATION_KEY("Verification-Key"); 
		
		private String key = null;

		VerificationPropKey(String key) {
			this.key = key;
		}

		String getKey() {
			return this.key;
		}
	}

	@Override
	public boolean validatePar(File file) {
		// Stays false for a jar with no manifest, for any exception, and when no entry outside the
		// signature files is checked.
		boolean result = false;

		JarFile jarFile = null;

		try {
			jarFile = new JarFile(file);

			if (null != jarFile.getManifest()) {

				// Certificates of a jar entry are only available once the
				// entry has been read completely. The entries are thus kept
				// in a Vector and a second pass is done to verify them.
				Vector<JarEntry> entriesVec = new Vector<JarEntry>();
				byte[] buf = new byte[READ_BUFFER_SIZE];

				// read in each jar entry. this flushes data from the
				// inputstream. since we don't need it here, just ignore
				for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
					JarEntry je = entries.nextElement();
					if (je.isDirectory()) {
						continue;
					}
					entriesVec.addElement(je);
					InputStream is = jarFile.getInputStream(je);
					try {
						// The content is discarded. Reading to the end is what lets the jar verify
						// the entry and expose its signers.
						while (is.read(buf, 0, buf.length) != -1) {
						}
					} finally {
						IOUtils.closeQuietly(is);
					}
				}

				// each entry has been flushed from the pipe, now verify each
				// JarEntry. The root certification is checked against all other
				// JarEntries. Jars including unsigned contents are not permitted.

				for (Enumeration<JarEntry> e = entriesVec.elements(); e.hasMoreElements();) {
					JarEntry je = e.nextElement();
					//The manifest and the signature files in META-INF are not checked.
					//A Jar including UNSIGNED contents is not permitted and gets rejected.
					if (isSignatureRelated(je.getName())) {
						continue;
					}
					result = isSignedBySamsung(je);
					// One unsigned or wrongly signed entry rejects the whole jar.
					if (!result) {
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (null != jarFile) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	@Override
	public boolean verifyApp(File file, String appId, String vendorId) {
		// Stays false when the jar has no verification.key entry.
		boolean result = false;

		JarFile jarFile = null;

		try {
			jarFile = new JarFile(file);
			ZipEntry zipEntry = jarFile.getEntry(VERIFICATION_ENTRY);
			if (null != zipEntry) {
				
				InputStream inputStream = jarFile.getInputStream(zipEntry);
				try {
					Map<VerificationPropKey, String> verifProps = extractVerificationProperties(inputStream);
					
					result = checkVerificationProperties(verifProps, appId, vendorId);
				} finally{
					IOUtils.closeQuietly(inputStream);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (null != jarFile) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/*
	 * Checks for the root certificate in the certification path
	 */
	private static boolean isSignedBySamsung(JarEntry jarEntry) {
		boolean result = false;
		Certificate[] certificates = jarEntry.getCertificates();
		if(null != certificates && certificates.length > 0) {
			for (int startIndex = 0; true;) {
				X509Certificate[] certChain = getAChain(certificates, startIndex);
				if (certChain == null) {
					break;
				}
				// Verify the chain from the signer up to the root certificate
				result = isChainSignedByRoot(certChain);

				// If a chain is found, we are done.
				if (result) {
					break;
				}

				// Otherwise, try again with next starting point
				startIndex += certChain.length;

			}
		}

		return result;
	}

	/*
	 * Each certificate, starting with the signer, has to be valid and signed
	 * by the next one, until one is signed by the root certificate.
	 */
	private static boolean isChainSignedByRoot(X509Certificate[] certChain) {
		for (int k = 0; k < certChain.length; k++) {
			X509Certificate curCert = certChain[k];
			try {
				curCert.checkValidity();
			} catch (CertificateException e) {
				e.printStackTrace();
				return false;
			}
			if (isVerifiedBy(curCert, X509_CERTIFICATE.getPublicKey())) {
				return true;
			}
			// If this certificate is neither signed by the root nor by the next one in the chain,
			// the chain is broken.
			if (k + 1 >= certChain.length || !isVerifiedBy(curCert, certChain[k + 1].getPublicKey())) {
				return false;
			}
		}
		return false;
	}

	/**
	 * A signature or key failure counts as not verified, not as an error.
	 */
	private static boolean isVerifiedBy(X509Certificate cert, PublicKey key) {
		try {
			cert.verify(key);
			return true;
		} catch (InvalidKeyException e) {
			return false;
		} catch (CertificateException e) {
			return false;
		} catch (NoSuchAlgorithmException e) {
			return false;
		} catch (NoSuchProviderException e) {
			return false;
		} catch (SignatureException e) {
			return false;
		}
	}

	/*
	 * Manifest and signature block files directly inside META-INF
	 */
	private static boolean isSignatureRelated(String name) {
		// A fixed locale keeps case folding stable, so names compare the same on any default
		// locale.
		String upper = name.toUpperCase(Locale.ENGLISH);
		String prefix = META_INF_STRING + "/";
		if (!upper.startsWith(prefix)) {
			return false;
		}
		String fileName = upper.substring(prefix.length());
		// Files in subfolders of META-INF are content and must be signed.
		if (fileName.indexOf('/') >= 0) {
			return false;
		}
		return fileName.equals("MANIFEST.MF") || fileName.endsWith(".SF") || fileName.endsWith(".DSA")
				|| fileName.endsWith(".RSA") || fileName.endsWith(".EC") || fileName.startsWith("SIG-");
	}

	/**
	 * Returns null once startIndex passes the end, which ends the caller's loop.
	 */
	private static X509Certificate[] getAChain(Certificate[] certs, int startIndex) {
		if (startIndex > certs.length - 1) {
			return null;
		}

		int i;
		// Keep going until the next certificate is not the issuer of
		// this certificate.
		for (i = startIndex; i < certs.length - 1; i++) {
			// A chain continues while each next certificate's subject equals the current issuer.
			// For example, with A issued by B, B by C, and D unrelated, starting at 0 gives [A, B,
			// C].
			if (!((X509Certificate) certs[i + 1]).getSubjectDN().equals(((X509Certificate) certs[i]).getIssuerDN())) {
				break;
			}
		}
		int certChainSize = (i - startIndex) + 1;
		// Construct and return the found certificate chain
		X509Certificate[] ret = new X509Certificate[certChainSize];
		for (int j = 0; j < certChainSize; j++) {
			ret[j] = (X509Certificate) certs[startIndex + j];
		}
		return ret;
	}

	/*
	 * Loads the certificate from certStrore folder in the resources
	 */
	private static X509Certificate loadCert() {
		X509Certificate certificate = null;
		InputStream fis = null;
		try {
			// The certificate is read from the class path, so it must be packaged with the class.
			fis = ValidationVerificationChecker.class.getResourceAsStream(CERT_RES_NAME);

			CertificateFactory cf = CertificateFactory.getInstance(X509);
			certificate = (X509Certificate) cf.generateCertificate(fis);
		} catch (CertificateException e) {
			e.printStackTrace();
		} finally{
			IOUtils.closeQuietly(fis);
		}
		return certificate;
	}

	/*
	 * Extract the properties from the verification.key file
	 */
	private static Map<VerificationPropKey, String> extractVerificationProperties(InputStream fis) throws IOException {
		Map<VerificationPropKey, String> kvpairs = new HashMap<VerificationPropKey, String>();

		Properties props = new Properties();
		props.load(fis);

		// Every key gets an entry. A missing property maps to null rather than being absent.
		for (VerificationPropKey key : VerificationPropKey.values()) {
			kvpairs.put(key, props.getProperty(key.getKey()));
		}

		return kvpairs;
	}
	
	private static boolean checkVerificationProperties(Map<VerificationPropKey, String> verifProps, String appId, String vendorId){
		boolean result = false;
		
		//Check app id and vendor id
		if (!checkStringEquality(verifProps.get(VerificationPropKey.KEY_APPLICATION_ID), appId)
				|| !checkStringEquality(verifProps.get(VerificationPropKey.KEY_VENDOR_ID), vendorId)) {
			return false;
		}
		
		String[] verifValues = fetchVerificationValues(verifProps);
		String verifKey = verifProps.get(VerificationPropKey.KEY_VERIFICATION_KEY);
		
		result = verifyValues(verifValues, verifKey);
		
		return result;
	}
	
	private static boolean verifyValues(String[] verifValues, String verifKey){
		boolean result = false;
		
		// An empty or absent verification key always fails.
		if (null != verifValues && verifValues.length != 0 && null != verifKey && !verifKey.equals("")) {
			result = VerificationKeyString.verify(verifValues, verifKey);
		}
		
		return result;
	}
	
	private static String[] fetchVerificationValues(Map<VerificationPropKey, String> verifProps){
		String[] sources = null;
		List<String> sourceList = new ArrayList<String>();
		
		// Values follow enum declaration order, with the verification key itself left out. Missing
		// values become empty strings, so the array always has eight items.
		for (VerificationPropKey key : VerificationPropKey.values()) {
			if (key != VerificationPropKey.KEY_VERIFICATION_KEY) {
				if (verifProps.containsKey(key)) {
					String value = verifProps.get(key);

					if (null != value) {
						sourceList.add(value);
					} else {
						sourceList.add("");
					}
				}
			}
		}

		if (null != sourceList && sourceList.size() > 0) {
			sources = sourceList.toArray(new String[sourceList.size()]);
		}
		
		return sources;
	}

	/**
	 * Null on the source side is never equal.
	 */
	private static boolean checkStringEquality(String srcString, String trgString) {
		if (null != srcString && srcString.equals(trgString)) {
			return true;
		}

		return false;
	}
}
