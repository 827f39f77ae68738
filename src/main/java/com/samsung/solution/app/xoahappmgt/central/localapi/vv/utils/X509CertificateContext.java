package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

/**
 * Reads one X.509 certificate from a stream. When the stream is missing or does not hold a
 * certificate, no certificate is kept and getX509Certificate returns null, so every check that
 * depends on it fails.
 */
public class X509CertificateContext {

	private static final Logger logger = Logger.getLogger(X509CertificateContext.class);

	private static final String X509 = "X.509";

	private X509Certificate certificate = null;

	public X509CertificateContext(InputStream in) {
		// With a null stream no certificate is kept; the error is only logged and the caller
		// learns of it by getting null.
		if (null == in) {
			logger.error("No certificate stream given");
			return;
		}
		try {
			// "X.509" is the one certificate type every Java platform must support, so getInstance
			// does not fail here for lack of a provider.
			CertificateFactory cf = CertificateFactory.getInstance(X509);
			// Only the first certificate in the stream is read, and the stream is left open for
			// the caller to close.
			certificate = (X509Certificate) cf.generateCertificate(in);
		} catch (CertificateException e) {
			logger.error("Cannot read certificate", e);
			certificate = null;
		}
	}

	/**
	 * Returns null when no certificate could be read from the stream.
	 */
	public X509Certificate getX509Certificate() {
		return certificate;
	}
}
