/*
 * Reads a stream made of chunks, each a 10-byte ASCII decimal length followed by that many bytes
 * of Windows DPAPI output, and returns the plaintext. decryptBuffer parses one chunk, passes it to
 * CryptUnprotectData and stores the result in buffer, with bufferCounter as the next unread index.
 * read, read(byte[],int,int) and available refill buffer whenever it is null. A zero-length buffer
 * marks the end of the source, after which read calls return -1 and available returns 0 without
 * reading more. Skipping and marking are not supported.
 */
package com.samsung.solution.xoah.targetplatformext.win32.security;

import com.sun.jna.Memory;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.Win32Exception;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Performs Windows decryption of the chunks written by {@link EncryptingOutputStream}
 */
public class DecryptingInputStream extends FilterInputStream {
	private static final Logger logger = Logger.getLogger(DecryptingInputStream.class);
	/**
	 * Plaintext of the current chunk; null means the next call must decrypt another chunk, and a
	 * zero-length array means the source has ended.
	 */
	private byte[] buffer;
	/**
	 * Index of the next byte in buffer to hand out.
	 */
	private int bufferCounter;

	public DecryptingInputStream(InputStream in) {
		super(in);
	}

	@Override
	public int read() throws IOException {

		// reading buffer
		if (buffer == null) {
			logger.info("Buffer was reset by previous operation. Start decrypting");
			decryptBuffer();
		} else if (bufferCounter > buffer.length) {
			logger.info(MessageFormat.format(
					"buffer counter now larger or equal to as buffer length (bufferCounter:{0}, buffer.length:{1}). " +
							"Resetting and decrypting buffer",
					bufferCounter, buffer.length));
			decryptBuffer();
		}

		if (buffer.length == 0) {
			logger.info("buffer is empty. return -1");
			return -1;
		}

		// extract one byte
		int result = (buffer[bufferCounter++] & 0xff);
		// Once the last byte of the chunk is taken, the buffer is dropped so the next call
		// decrypts the following chunk instead of indexing past the end.
		if (bufferCounter >= buffer.length) {
			logger.info(MessageFormat.format(
					"buffer counter now larger or equal to buffer length (bufferCounter:{0}, buffer.length:{1}). " +
							"Resetting buffer",
					bufferCounter, buffer.length));
			buffer = null; // set to null to force buffer read
		}

		return result;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// reading buffer
		if (buffer == null) {
			logger.info("Buffer was reset by previous operation. Start decrypting");
			decryptBuffer();
		} else if (bufferCounter > buffer.length) {
			logger.info(MessageFormat.format(
					"buffer counter now larger or equal to as buffer length (bufferCounter:{0}, buffer.length:{1}). " +
							"Resetting and decrypting buffer",
					bufferCounter, buffer.length));
			decryptBuffer();
		}

		if (buffer == null || buffer != null && buffer.length == 0) {
			logger.info("buffer is empty. return -1");
			return -1;
		}

		// subtract buffer by portions
		int bytesRead = 0;
		// Copies what the caller asked for from the current chunk and, when the chunk runs short,
		// decrypts the next one and continues into the caller's array at off + bytesRead; for
		// example, with 100 bytes left and len 40, the first branch copies 40 and moves
		// bufferCounter 40 further on.
		while (len >= 0) {
			if (len < buffer.length - bufferCounter) {
				logger.info(MessageFormat.format(
						"required size is smaller than buffer remaining size (bufferCounter:{0}, buffer.length:{1}, " +
								"len={2}, bytesRead={3}, b.length={4}). Writing buffer part to the array",
						bufferCounter, buffer.length, len, bytesRead, b.length));
				System.arraycopy(buffer, bufferCounter, b, off + bytesRead, len);
				bufferCounter += len;
				bytesRead += len;
				break;
			} else {
				logger.info(MessageFormat.format(
						"required size is larger than buffer remaining size (bufferCounter:{0}, buffer.length:{1}, " +
								"len={2}, bytesRead={3}, b.length={4}). Writing all the buffer the array",
						bufferCounter, buffer.length, len, bytesRead, b.length));
				System.arraycopy(buffer, bufferCounter, b, off + bytesRead, buffer.length - bufferCounter);
				bytesRead += (buffer.length - bufferCounter);
				len -= buffer.length;
				decryptBuffer();

				// A zero-length buffer from decryptBuffer means the source has ended, so only the
				// bytes gathered so far are returned.
				if (buffer.length == 0) {
					break;
				}
			}
		}

		return bytesRead;
	}

	/**
	 * Reads one chunk from the source (the 10-byte length header, then the encrypted payload),
	 * decrypts it with CryptUnprotectData, replaces buffer and resets bufferCounter to 0. A header
	 * of "0000001234" parses to 1234, so exactly 1234 payload bytes must follow.
	 */
	private void decryptBuffer() throws IOException {
		logger.info("buffer decription called");

		byte[] bufferSizeBytes = new byte[10];
		// A source that ends within the 10 length bytes is treated as corruption.
		int readSize = readChunk(bufferSizeBytes);
		if (readSize == -1) {
			logger.info("source stream read completely.");
			bufferCounter = 0;
			buffer = new byte[0];
			return; // end of the stream
		} else if (readSize < 10) {
			logger.error(MessageFormat.format("The encrypted file is corrupted. Expected 10 bytes, read {0} bytes",
					readSize));
			throw new IOException("The encrypted file is corrupted");
		}

		int bufferSize;
		try {
			// Integer.parseInt accepts only an optional sign and digits, so a header containing
			// spaces or other bytes ends in an IOException.
			bufferSize = Integer.parseInt(new String(bufferSizeBytes, Charset.forName("UTF-8")));
		} catch (NumberFormatException e) {
			logger.error("error parsing encrypted file chunk size string:" + Arrays.toString(bufferSizeBytes), e);
			throw new IOException("Cannot read decrypt buffer size");
		}
		if (logger.isInfoEnabled()) {
			logger.info("encrypted file chunk size=" + bufferSize);
		}

		WinCrypt._CRYPTOAPI_BLOB dataSource = new WinCrypt._CRYPTOAPI_BLOB();

		byte[] encrypted = new byte[bufferSize];

		readSize = readChunk(encrypted);
		// A source that ends right after the header is treated as end of stream, not as
		// corruption.
		if (readSize == -1) {
			logger.info("source stream read completely.");
			bufferCounter = 0;
			buffer = new byte[0];
			return; // end of the stream
		} else if (readSize != bufferSize) {
			logger.error(MessageFormat.format("The encrypted file is corrupted. Expected {0} bytes, read {1} bytes",
					bufferSize, readSize));
			throw new IOException("The encrypted file is corrupted");
		}
		logger.info(MessageFormat.format("read {0} bytes from the source stream.", readSize));

		dataSource.cbData = bufferSize;
		// The payload is copied into JNA-allocated native memory because the DPAPI call takes a
		// pointer and a byte count, not a Java array.
		dataSource.pbData = new Memory(bufferSize);
		dataSource.pbData.write(0, encrypted, 0, bufferSize);

		WinCrypt._CRYPTOAPI_BLOB dataResult = new WinCrypt._CRYPTOAPI_BLOB();

		// With no entropy, prompt or flags, this reverses data protected by CryptProtectData as
		// EncryptingOutputStream calls it, under the same Windows user.
		boolean result = WinCrypt.INSTANCE.CryptUnprotectData(dataSource, null, null, null, null, 0, dataResult);

		if (!result) {
			Exception win32Exception = new Win32Exception(Kernel32.INSTANCE.GetLastError());

			logger.error("Error encrypting the byte buffer", win32Exception);
			throw new IOException("Error encrypting the byte buffer" + win32Exception.toString());
		}

		// copy the memory to the internal buffer
		buffer = new byte[dataResult.cbData];

		// copy data from allocated to the internal buffer
		try {
			dataResult.pbData.read(0, buffer, 0, dataResult.cbData);
		} finally {
			// Windows allocates the output memory; the plaintext is zeroed before LocalFree so it
			// does not remain in freed native memory, and this runs even if the copy fails.
			dataResult.pbData.clear(dataResult.cbData);
			Kernel32.INSTANCE.LocalFree(dataResult.pbData);
		}
		bufferCounter = 0;
		logger.info(MessageFormat.format("File chunk encrypted. new buffer created. Size: {0}", dataResult.cbData));
	}

	/**
	 * Reads until the array is full or the source ends, as a source may return a chunk in parts.
	 * Returns the count read, or -1 when the source ends before the first byte.
	 */
	private int readChunk(byte[] bytes) throws IOException {
		// The first read returns -1 only when the source has no bytes left; a later -1 leaves the
		// partial count, which decryptBuffer treats as corruption.
		int readSize = in.read(bytes);
		while (readSize >= 0 && readSize < bytes.length) {
			int n = in.read(bytes, readSize, bytes.length - readSize);
			if (n == -1) {
				break;
			}
			readSize += n;
		}
		return readSize;
	}

	@Override
	public int available() throws IOException {
		// Calling available can decrypt a chunk, so it may block on the source or throw; it
		// reports only the bytes left in the current chunk.
		if (buffer == null) {
			logger.info("Buffer was reset by previous operation. Start decrypting");
			decryptBuffer();
		} else if (bufferCounter > buffer.length) {
			logger.info(MessageFormat.format(
					"buffer counter now larger or equal to as buffer length (bufferCounter:{0}, buffer.length:{1}). " +
							"Resetting and decrypting buffer",
					bufferCounter, buffer.length));
			decryptBuffer();
		}

		return buffer != null ? buffer.length - bufferCounter : 0;
	}

	@Override
	public long skip(long n) throws IOException {
		// skip, mark and reset throw rather than act on the underlying encrypted stream, whose
		// positions do not match plaintext offsets.
		throw new UnsupportedOperationException();
	}

	@Override
	public void mark(int readlimit) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void reset() throws IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean markSupported() {
		return false;
	}
}
