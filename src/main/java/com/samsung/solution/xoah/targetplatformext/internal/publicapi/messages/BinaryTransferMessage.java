/*
 * Holds an input stream of binary data; dispose closes it and prints any IOException instead of
 * rethrowing it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

import java.io.IOException;
import java.io.InputStream;

public class BinaryTransferMessage {
	private InputStream binaryInputStream;

	public void setBinaryInputStream(InputStream binaryInputStream) {
		this.binaryInputStream = binaryInputStream;
	}

	public InputStream getBinaryInputStream() {
		return binaryInputStream;
	}
	
	/**
	 * Needs a stream to be set first, because close is called on the field directly.
	 */
	public void dispose(){
		try {
			binaryInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
