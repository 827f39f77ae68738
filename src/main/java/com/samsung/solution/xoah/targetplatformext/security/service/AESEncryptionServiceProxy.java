/*
 * Decides once, at construction, whether string and stream operations are AES-encrypted or passed
 * through unchanged. The constructor registers an enabled flag with default true, reads it, and,
 * when it is true, builds an AESSymmetricEncryptionService from the secret holder as the delegate;
 * a false flag or a failed lookup leaves the delegate null. Each operation then checks the
 * delegate: non-null forwards the call, null returns the caller's own stream or string, so data
 * stays plaintext.
 */
package com.samsung.solution.xoah.targetplatformext.security.service;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.NoSuchConfigurationPropertyRegisteredException;
import com.samsung.solution.xoah.targetplatformext.security.EncryptionException;
import com.samsung.solution.xoah.targetplatformext.security.IEncryptionService;
import com.samsung.solution.xoah.targetplatformext.security.ISecretHolder;

import java.io.InputStream;
import java.io.OutputStream;

import org.osgi.service.log.LogService;

/**
 * This class is proxy for AESSymmetricEncryptionService which checks if encryption enabled via configuration parameter.
 */
class AESEncryptionServiceProxy implements IEncryptionService {

	static final String ENCRYPTION_ENABLED_PROPERTY = "com.samsung.solution.xoah.targetplatformext.security.service.enabled";

	private IEncryptionService delegate;

	public AESEncryptionServiceProxy(LogService logService, ISecretHolder secretHolder, 
			IConfigurationManagement configurationManagementService) throws EncryptionException {
		// Registering before reading gives the lookup a definition to find, with encryption on by
		// default.
		configurationManagementService.register(ENCRYPTION_ENABLED_PROPERTY, true);
		try {
			boolean encryptionEnabled = configurationManagementService.getBoolConfigurationProperty(ENCRYPTION_ENABLED_PROPERTY);
			if (encryptionEnabled) {
				// Any EncryptionException raised while obtaining the key or building ciphers
				// propagates out of this constructor; it does not fall back to pass-through.
				delegate = new AESSymmetricEncryptionService(logService, secretHolder);
			} else {
				delegate = null;
			}
		} catch (NoSuchConfigurationPropertyRegisteredException e) {
			// A failed lookup disables encryption; the log service may be null, hence the check.
			if (logService != null) logService.log(LogService.LOG_ERROR, "Error obtaining configuration property");

			delegate = null;
		}
	}

	@Override
	public String getId() {
		// When encryption is enabled, the delegate's identity is reported.
		if (delegate != null) return delegate.getId();
		else return AESEncryptionServiceProxy.class.getName();
	}

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		if (delegate != null) return delegate.getAlgorithm();
		else return "Haven't encrypt/decrypt anything";
	}

	public String getServiceClassName() {
		return IEncryptionService.class.getName();
	}

	@Override
	public OutputStream createEncryptedOutputStream(OutputStream stream) throws EncryptionException {
		// In pass-through mode the same stream object comes back, so bytes written to it reach the
		// target unencrypted.
		if (delegate != null) return delegate.createEncryptedOutputStream(stream);
		else return stream;
	}

	@Override
	public InputStream createDecriptingInputStream(InputStream stream) throws EncryptionException {
		if (delegate != null) return delegate.createDecriptingInputStream(stream);
		else return stream;
	}

	@Override
	public String encryptString(String string) throws EncryptionException {
		// Disabled mode returns the input unchanged, including null.
		if (delegate != null) return delegate.encryptString(string);
		else return string;
	}

	@Override
	public String decryptString(String string) throws EncryptionException {
		if (delegate != null) return delegate.decryptString(string);
		else return string;
	}
}
