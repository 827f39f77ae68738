package com.samsung.solution.xoah.targetplatformext.security;

import java.io.InputStream;
import java.io.OutputStream;

import net.xoaframework.ext.types.IServiceType;

/**
 * This service can encrypt stream and buffer.
 *
 */
public interface IEncryptionService extends IServiceType {

	/**
	 * This method creates wrapper for stream. All data after it will be buffered and encrypted.
	 *
	 * @param stream stream to wrap
	 * @return stream which can encrypt data in process and output data in encrypted form.
	 * @throws EncryptionException invalid algorithm/stream
	 */
	OutputStream createEncryptedOutputStream(OutputStream stream) throws EncryptionException;

	/**
	 * This method creates wrapper for stream. All data after it will be buffered and decrypted.
	 *
	 * @param stream stream to wrap
	 * @return stream which can decrypt data in process and output data in decrypted form.
	 * @throws EncryptionException invalid algorithm/stream
	 */
	InputStream createDecriptingInputStream(InputStream stream) throws EncryptionException;

	/**
	 * This method encrypts string
	 * @param string string to encrypt
	 * @return encrypted string
	 * @throws EncryptionException invalid algorithm/string
	 */
	String encryptString(final String string) throws EncryptionException;

	/**
	 * This method decrypts string
	 * @param string string to decrypt
	 * @return decrypted string
	 * @throws EncryptionException invalid algorithm/string
	 */
	String decryptString(final String string) throws EncryptionException;

}
