/*
 * Supplies the AES key from a file whose path comes from configuration, creating that file with a
 * freshly generated key when it is missing and generation is allowed. registerPropertyDefinitions
 * registers the path (default "SecretKey", resolved against the working directory) and the
 * generate flag (default true). getSecret falls back to those same defaults when a property lookup
 * fails, so it still works if registration has not happened. Bytes already in the file are used as
 * the raw key, and a generated key's encoded bytes are written there, so later calls read the same
 * key back.
 */
package com.samsung.solution.xoah.targetplatformext.security.service;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.NoSuchConfigurationPropertyRegisteredException;
import com.samsung.solution.xoah.targetplatformext.security.EncryptionException;
import com.samsung.solution.xoah.targetplatformext.security.ISecretHolder;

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

/**
 * This service stores some data that can be used as secret key.
 *
 */
public class AESFileSecretHolder implements ISecretHolder {

	static final String ALGORITHM = "AES";
	static final String SECRET_KEY_PATH_PROPERTY = "com.samsung.solution.xoah.targetplatformext.security.service.secret.key.path";
	static final String SECRET_KEY_GENERATE_PROPERTY = "com.samsung.solution.xoah.targetplatformext.security.service.generate.secret.key";
	static final String SECRET_KEY_LOCATION_DEFAULT_VALUE = "SecretKey";

	private final IConfigurationManagement configurationManagementService;

	public AESFileSecretHolder(IConfigurationManagement configurationManagementService) {
		this.configurationManagementService = configurationManagementService;
	}

	public void registerPropertyDefinitions() {
		configurationManagementService.register(SECRET_KEY_PATH_PROPERTY, SECRET_KEY_LOCATION_DEFAULT_VALUE);
		configurationManagementService.register(SECRET_KEY_GENERATE_PROPERTY, true);
	}

	/**
	 * Returns secret
	 * 
	 * @param algorithm algorithm of encryption
	 * @throws EncryptionException invalid algorithm
	 * @return secret key
	 */
	@Override
	public SecretKey getSecret(final String algorithm) throws EncryptionException {
		// Only "AES" is accepted; calling equals on the constant means a null algorithm is also
		// rejected.
		if (!ALGORITHM.equals(algorithm)) {
			throw new EncryptionException("Improper algorithm");
		}

		String secretKeyPath;
		try {
			secretKeyPath = configurationManagementService.getStringConfigurationProperty(SECRET_KEY_PATH_PROPERTY);
		} catch (NoSuchConfigurationPropertyRegisteredException e) {
			secretKeyPath = SECRET_KEY_LOCATION_DEFAULT_VALUE;
		}

		Boolean isGenerateKey;
		try {
			isGenerateKey = configurationManagementService.getBoolConfigurationProperty(SECRET_KEY_GENERATE_PROPERTY);
		} catch (NoSuchConfigurationPropertyRegisteredException e) {
			isGenerateKey = true;
		}

		File secretFile;
		// A null path falls back to the default file name only when generation is enabled;
		// otherwise there is no file to use.
		if (secretKeyPath != null) secretFile = new File(secretKeyPath);
		else if (isGenerateKey) secretFile = new File(SECRET_KEY_LOCATION_DEFAULT_VALUE);
		else throw new EncryptionException("Secret Key path is null");

		// An existing file is used regardless of the generate flag, and its contents are taken
		// as-is with no length check here.
		if (secretFile.exists()) {
			try {
				byte[] secret = readSecretFromFile(secretFile);
				return new SecretKeySpec(secret, ALGORITHM);
			} catch (IOException e) {
				throw new EncryptionException(e);
			}
		} else if (isGenerateKey) {
			try {
				// Key size is left to the provider's default for AES.
				KeyGenerator keyGen = KeyGenerator.getInstance(ALGORITHM);
				SecureRandom random = new SecureRandom();
				keyGen.init(random);
				SecretKey secret = keyGen.generateKey();
				// The key is persisted before being returned so the next call reads it back; if
				// the write fails, the caller gets an EncryptionException and no key.
				writeSecretToFile(secretFile, secret);
				return secret;
			} catch (NoSuchAlgorithmException e) {
				throw new EncryptionException(e);
			} catch (IOException e) {
				throw new EncryptionException(e);
			}
		} else {
			// Reached when the file is missing and generation is disabled.
			throw new EncryptionException("Secret Key file is absent");
		}
	}

	/**
	 * Reads the whole file into memory; an empty file yields a zero-length array, which
	 * SecretKeySpec rejects with IllegalArgumentException rather than EncryptionException.
	 */
	private static byte[] readSecretFromFile(File secretFile) throws IOException {
		ByteArrayOutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(secretFile);
			outputStream = new ByteArrayOutputStream();
			IOUtils.copy(inputStream, outputStream);
			return outputStream.toByteArray();
		} finally {
			// closeQuietly ignores null and close errors, so this works even when opening the file
			// threw.
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(outputStream);
		}
	}

	private static void writeSecretToFile(File secretFile, SecretKey secret) throws IOException {
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(secret.getEncoded());
			// The file is created and its permissions are set before any key bytes are written:
			// read and write are first cleared for everyone, then granted to the owner only, and
			// execute is cleared; the boolean results are not checked.
			secretFile.createNewFile();
			secretFile.setReadable(false, false);
			secretFile.setReadable(true, true);
			secretFile.setWritable(false, false);
			secretFile.setWritable(true, true);
			secretFile.setExecutable(false, false);
			outputStream = new FileOutputStream(secretFile);
			IOUtils.copy(inputStream, outputStream);
		} finally {
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(outputStream);
		}
	}
}
