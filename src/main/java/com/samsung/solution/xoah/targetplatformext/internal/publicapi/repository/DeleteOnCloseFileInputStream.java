/*
 * Reads a file like a normal file stream and deletes the file once the stream is closed.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DeleteOnCloseFileInputStream extends FileInputStream {
	private File sourceFile;
	public DeleteOnCloseFileInputStream(File file) throws FileNotFoundException {
		super(file);
		this.sourceFile = file;
	}

	@Override
	public void close() throws IOException {
		try {
			super.close();
		} finally {
			if (sourceFile != null) {
				sourceFile.delete();
				// Clearing the reference means that a second close call skips the delete.
				sourceFile = null;
			}
		}
	}
}
