/*
 * Supplies an AES key for ISecretHolder. It reads the key from a file written in DPAPI-protected
 * chunks through DecryptingInputStream. If the file is missing and generation is enabled, it
 * creates a random key and stores it through EncryptingOutputStream. The file path and the
 * generation switch come from two configuration properties: registerPropertyDefinitions registers
 * their defaults, and getSecret falls back to the same defaults when a property is not registered.
 */
package com.samsung.solution.xoah.targetplatformext.win32.security.service;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.NoSuchConfigurationPropertyRegisteredException;
import com.samsung.solution.xoah.targetplatformext.security.EncryptionException;
import com.samsung.solution.xoah.targetplatformext.security.ISecretHolder;
import com.samsung.solution.xoah.targetplatformext.win32.security.DecryptingInputStream;
import com.samsung.solution.xoah.targetplatformext.win32.security.EncryptingOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;

public class AESWinPasswordSecretHolder implements ISecretHolder {

	static final String ALGORITHM = "AES";
	static final String SECRET_KEY_PATH_PROPERTY =
			"com.samsung.solution.xoah.targetplatformext.win32.security.service.secret.key.path";
	static final String SECRET_KEY_GENERATE_PROPERTY =
			"com.samsung.solution.xoah.targetplatformext.win32.security.service.generate.secret.key";
	/**
	 * A relative path, so the file is resolved against the process working directory.
	 */
	static final String SECRET_KEY_LOCATION_DEFAULT_VALUE = "SecretKey";
	private final IConfigurationManagement configurationManagementService;

	public AESWinPasswordSecretHolder(IConfigurationManagement configurationManagementService) {
		this.configurationManagementService = configurationManagementService;
	}

	public void registerPropertyDefinitions() {
		this.configurationManagementService.register(SECRET_KEY_PATH_PROPERTY, SECRET_KEY_LOCATION_DEFAULT_VALUE);
		this.configurationManagementService.register(SECRET_KEY_GENERATE_PROPERTY, true);
	}

	@Override
	public SecretKey getSecret(String algorithm) throws EncryptionException {
		// Only "AES" is accepted; any other name, including null, is rejected before any file is
		// touched.
		if (!ALGORITHM.equals(algorithm)) {
			throw new EncryptionException("Improper algorithm");
		}

		String secretKeyPath;
		try {
			secretKeyPath =
					this.configurationManagementService
							.getStringConfigurationProperty(SECRET_KEY_PATH_PROPERTY);
		} catch (NoSuchConfigurationPropertyRegisteredException e1) {
			secretKeyPath = SECRET_KEY_LOCATION_DEFAULT_VALUE;
		}
		
		Boolean isGenerateKey;
		try {
			isGenerateKey =
					this.configurationManagementService
							.getBoolConfigurationProperty(SECRET_KEY_GENERATE_PROPERTY);
		} catch (NoSuchConfigurationPropertyRegisteredException e1) {
			isGenerateKey = true;
		}

		File secretFile;
		// A null path is an error only when generation is off; otherwise the default file name is
		// used.
		if (secretKeyPath == null) {
			if (!isGenerateKey) {
				throw new EncryptionException("Secret Key path is null");
			} else {
				secretFile = new File(SECRET_KEY_LOCATION_DEFAULT_VALUE);
			}
		} else {
			secretFile = new File(secretKeyPath);
		}

		// An existing file is read whatever the generation setting, and its decrypted bytes become
		// the key as they are, with no length check here.
		if (secretFile.exists()) {
			try {
				byte[] secret = readSecretFromFile(secretFile);
				return new SecretKeySpec(secret, ALGORITHM);
			} catch (IOException e) {
				throw new EncryptionException(e);
			}
		} else {
			if (isGenerateKey) {
				try {
					// The key size is the provider default, since init is given only a random
					// source.
					KeyGenerator keyGen = KeyGenerator.getInstance(ALGORITHM);
					SecureRandom random = new SecureRandom();
					keyGen.init(random);
					SecretKey secret = keyGen.generateKey();
					// The key is written before it is returned, so a failed write raises
					// EncryptionException and no key is handed out.
					writeSecretToFile(secretFile, secret);
					return secret;
				} catch (NoSuchAlgorithmException e) {
					throw new EncryptionException(e);
				} catch (IOException e) {
					throw new EncryptionException(e);
				}
			} else {
				throw new EncryptionException("Secret Key file is absent");
			}
		}
	}

	private static byte[] readSecretFromFile(File secretFile) throws IOException {
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			inputStream = new DecryptingInputStream(new FileInputStream(secretFile));
			outputStream = new ByteArrayOutputStream();
			// IOUtils.copy reads through DecryptingInputStream.read(byte[], int, int) until it
			// returns -1 after the last chunk.
			IOUtils.copy(inputStream, outputStream);
			return outputStream.toByteArray();
		} finally {
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(outputStream);
		}
	}

	private static void writeSecretToFile(File secretFile, SecretKey secret) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// getEncoded gives the raw key bytes, which fit in one chunk because an AES key is far
			// smaller than the 524288-byte default buffer.
			inputStream = new ByteArrayInputStream(secret.getEncoded());
			outputStream = new EncryptingOutputStream(new FileOutputStream(secretFile));
			IOUtils.copy(inputStream, outputStream);
			outputStream.close();
			outputStream = null;
		} finally {
			IOUtils.closeQuietly(inputStream);
			// Closing the encrypting stream flushes it, which writes the last chunk; it is closed
			// above so that an error there is reported, and closed quietly here only on failure.
			IOUtils.closeQuietly(outputStream);
		}
	}

}
