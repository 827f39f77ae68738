/*
 * Collects written bytes in a fixed array. Whenever the array fills or flush is called, it
 * protects the bytes with CryptProtectData and writes a 10-digit zero-padded length followed by
 * the protected bytes, the format DecryptingInputStream reads. Each flush with pending bytes emits
 * one chunk, so frequent flushes produce many small chunks.
 */
package com.samsung.solution.xoah.targetplatformext.win32.security;

import com.sun.jna.Memory;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.Win32Exception;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Performs Windows encryption in byte buffers, each chunk written as a 10-digit size followed by the encrypted bytes
 */
public class EncryptingOutputStream extends FilterOutputStream {

	/**
	 * 512 * 1024 = 524288 plaintext bytes per chunk by default.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 512 * 1024;
	private int bufferCounter = 0;
	private final byte[] buffer;

	public EncryptingOutputStream(OutputStream out) {
		super(out);
		buffer = new byte[DEFAULT_BUFFER_SIZE];
	}

	public EncryptingOutputStream(OutputStream out, int bufferSize) {
		super(out);
		buffer = new byte[bufferSize];
	}

	@Override
	public void write(int b) throws IOException {
		// A full buffer is sealed as a chunk before the new byte is stored.
		if (bufferCounter >= buffer.length) {
			flush();
		}
		buffer[bufferCounter++] = (byte) b;
	}

	@Override
	public void flush() throws IOException {

		if (bufferCounter > 0) {
			encryptBuffer();
		}
		out.flush();
	}

	private void encryptBuffer() throws IOException {

		WinCrypt._CRYPTOAPI_BLOB dataSource = new WinCrypt._CRYPTOAPI_BLOB();

		dataSource.cbData = bufferCounter;
		dataSource.pbData = new Memory(bufferCounter);
		dataSource.pbData.write(0, buffer, 0, bufferCounter);

		WinCrypt._CRYPTOAPI_BLOB dataResult = new WinCrypt._CRYPTOAPI_BLOB();

		boolean result = WinCrypt.INSTANCE.CryptProtectData(dataSource, null, null, null, null, 0, dataResult);

		if (!result) {
			throw new IOException("Error encrypting the byte buffer:"
					+ new Win32Exception(Kernel32.INSTANCE.GetLastError()).toString());
		}

		try {
			// cbData is an int, so its largest value 2147483647 fits in 10 digits; 1234 becomes
			// "0000001234".
			byte[] writtenBytes = String.format("%010d", dataResult.cbData).getBytes(Charset.forName("UTF-8"));
			out.write(writtenBytes);
			byte[] encrtyptedBytes = new byte[dataResult.cbData];
			dataResult.pbData.read(0, encrtyptedBytes, 0, dataResult.cbData);
			out.write(encrtyptedBytes);
		} finally {
			// Only the output memory, which Windows allocates, needs LocalFree; the input Memory
			// is managed by JNA.
			Kernel32.INSTANCE.LocalFree(dataResult.pbData);
		}

		bufferCounter = 0;
	}

}
