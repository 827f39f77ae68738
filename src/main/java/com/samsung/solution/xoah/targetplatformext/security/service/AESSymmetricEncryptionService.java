package com.samsung.solution.xoah.targetplatformext.security.service;

import com.samsung.solution.xoah.targetplatformext.security.EncryptionException;
import com.samsung.solution.xoah.targetplatformext.security.IEncryptionService;
import com.samsung.solution.xoah.targetplatformext.security.ISecretHolder;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.apache.commons.codec.binary.Base64;
import org.osgi.service.log.LogService;

/**
 * This service can encrypt stream and buffer and decrypt stream 
 * and buffer using AES algorithm. 
 * 
 */
public class AESSymmetricEncryptionService implements IEncryptionService {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String ENCODING_DEFAULT = "UTF-8";
	/**
	 * These shared ciphers serve only encryptString and decryptString. doFinal returns each one to
	 * its initialised state, so they can be reused across calls, but they hold state while
	 * running.
	 */
	private final Cipher encryptionCipher;
	private final Cipher decryptionCipher;
	private final SecretKey secretKey;
	private final LogService logService;

	private static final String ALGORITHM = "AES";

	/*package*/ AESSymmetricEncryptionService(LogService logService, SecretKey secretKey) throws EncryptionException {
		if (secretKey == null) {
			throw new EncryptionException("Secret key is null");
		}
		this.logService = logService;
		this.secretKey = secretKey;
		// Both ciphers are built eagerly, so an unusable key fails at construction rather than on
		// first use.
		encryptionCipher = createCipher(Cipher.ENCRYPT_MODE, secretKey);
		decryptionCipher = createCipher(Cipher.DECRYPT_MODE, secretKey);
	}
	
	public AESSymmetricEncryptionService(LogService logService, ISecretHolder secretHolder) throws EncryptionException {
		// The null check lives in a static helper because this(...) must be the first statement.
		this(logService, getSecret(secretHolder));
	}

	private static SecretKey getSecret(ISecretHolder secretHolder) throws EncryptionException {
		if (secretHolder == null) {
			throw new EncryptionException("Secret Holder is null");
		}
		return secretHolder.getSecret(ALGORITHM);
	}

	/**
	 * This method creates wrapper for stream. All data after it will be buffered and encrypted.
	 *
	 * @param stream stream to wrap
	 * @return stream which can encrypt data in process and output data in encrypted form.
	 * @throws EncryptionException invalid algorithm/stream
	 */
	@Override
	public OutputStream createEncryptedOutputStream(final OutputStream stream) throws EncryptionException {
		if (stream == null) {
			throw new EncryptionException("stream is null");
		}
		// Each stream gets its own cipher because a stream cipher keeps state until the stream is
		// closed. The final padded block is written only when the returned stream is closed.
		return new CipherOutputStream(stream, createCipher(Cipher.ENCRYPT_MODE, secretKey));
	}

	/**
	 * This method creates wrapper for stream. All data after it will be buffered and decrypted.
	 *
	 * @param stream stream to wrap
	 * @return stream which can decrypt data in process and output data in decrypted form.
	 * @throws EncryptionException invalid algorithm/stream
	 */
	@Override
	public InputStream createDecriptingInputStream(final InputStream stream) throws EncryptionException {
		if (stream == null) {
			throw new EncryptionException("stream is null");
		}
		// A separate cipher per stream keeps concurrent streams from sharing decryption state.
		return new CipherInputStream(stream, createCipher(Cipher.DECRYPT_MODE, secretKey));
	}

	/**
	 * This method encrypts string
	 * @param string string to encrypt
	 * @return encrypted string
	 * @throws EncryptionException invalid algorithm/string
	 */
	@Override
	public String encryptString(final String string) throws EncryptionException {
		// Null passes through as null. An empty string still encrypts to one padding block, which
		// is 24 Base64 characters.
		if (string == null) {
			return null;
		}

		try {
			// PKCS5 pads the input up to whole 16-byte blocks. A 5-byte string gives 16 bytes, or
			// 24 characters. A 16-byte string gains a full extra block: 32 bytes, or 44
			// characters.
			byte[] encVal = Base64.encodeBase64(encryptionCipher.doFinal(string.getBytes(ENCODING_DEFAULT)));
			return new String(encVal, ENCODING_DEFAULT);
		} catch (UnsupportedEncodingException e) {
			throw new EncryptionException(e);
		} catch (IllegalBlockSizeException e) {
			throw new EncryptionException(e);
		} catch (BadPaddingException e) {
			throw new EncryptionException(e);
		}
	}

	/**
	 * This method decrypts string
	 * @param string string to decrypt
	 * @return decrypted string
	 * @throws EncryptionException invalid algorithm/string
	 */
	@Override
	public String decryptString(final String string) throws EncryptionException {
		if (string == null) {
			return null;
		}
		try {
			// Input must be encryptString output made with the same key. A wrong key or altered
			// text usually raises BadPaddingException. A decoded length that is not a multiple of
			// 16 raises IllegalBlockSizeException.
			byte[] decValue = decryptionCipher.doFinal(Base64.decodeBase64(string.getBytes(ENCODING_DEFAULT)));
			return new String(decValue, ENCODING_DEFAULT);
		} catch (UnsupportedEncodingException e) {
			throw new EncryptionException(e);
		} catch (IllegalBlockSizeException e) {
			throw new EncryptionException(e);
		} catch (BadPaddingException e) {
			throw new EncryptionException(e);
		}
	}

	/**
	 * Creates appropriate cipher
	 * @param initializationMode value from {@link Cipher} with either
	 * {@link Cipher#ENCRYPT_MODE} or {@link Cipher#DECRYPT_MODE}
	 */
	private Cipher createCipher(int initializationMode, SecretKey secretKey) throws EncryptionException {
		// Returns a new, freshly initialised cipher on every call.
		Cipher cipher = null;
		if (secretKey == null) {
			throw new EncryptionException("Secret key is null");
		}
		try {
			cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(initializationMode, secretKey);
			logDebugMessage("cipher initialized");
		} catch (NoSuchAlgorithmException nsae) {
			throw new EncryptionException(nsae);
		} catch (NoSuchPaddingException nspe) {
			throw new EncryptionException(nspe);
		} catch (InvalidKeyException ike) {
			throw new EncryptionException(ike);
		}
		return cipher;
	}

	@Override
	public String getId() {
		return AESSymmetricEncryptionService.class.getName();
	}

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "AES for decryption, win32 for secret storage";
	}

	public String getServiceClassName() {
		return IEncryptionService.class.getName();
	}


	private void logDebugMessage(String message) {
		// Logging is optional; with no log service, messages are dropped.
		if (logService != null) logService.log(LogService.LOG_DEBUG, message);
	}
}
