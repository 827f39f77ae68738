package com.samsung.solution.xoah.targetplatformext.security;

import javax.crypto.SecretKey;

/**
 * This service stores some data that can be used as secret key.
 *
 */
public interface ISecretHolder {

	/**
	 * Returns secret
	 * @param algorithm algorithm of encryption
	 * @throws EncryptionException invalid algorithm
	 * @return secret key
	 */
	SecretKey getSecret(final String algorithm) throws EncryptionException;
}
