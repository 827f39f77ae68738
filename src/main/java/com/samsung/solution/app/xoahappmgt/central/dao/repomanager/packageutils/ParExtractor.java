package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.packageutils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * get element contain "par" and get inputStream in that element
 */
public class ParExtractor {

	// Static Enum /////////////////////////////////////////////////////////////////////////////////////////////////////
	public enum PackageEntry {            // get different type key of inputStream
		/**
		 * Each constant is a zip directory prefix including its trailing slash, matched against
		 * entry names.
		 */
		CENTRAL("cm/"), SITE("sm/");

		private String entryString;

		PackageEntry(String entryStr) {
			entryString = entryStr;
		}

		public String getEntryString() {
			return entryString;
		}

	}

	// Static Method ///////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Gets the package inputStream positioned at the first entry inside the given package entry directory.
	 * @param packageInputStream
	 * @return inputStream, or null if no such entry exists
	 * @throws IOException
	 */
	public static InputStream getParInputStream(final InputStream packageInputStream, PackageEntry packageEntry) throws IOException {

		ZipInputStream zipInputStream = new ZipInputStream(packageInputStream);
		try {
			for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream.getNextEntry()) {
				String entryName = zipEntry.getName();
				// The length check skips the directory entry itself, e.g. "cm/" is skipped but
				// "cm/a.par" matches.
				if (entryName.startsWith(packageEntry.getEntryString()) && entryName.length() > packageEntry.getEntryString().length()) {
					// the caller reads the entry from this stream, so it stays open
					return zipInputStream;
				} else {
					zipInputStream.closeEntry();
				}
			}
		} catch (Throwable e) {
			// On any failure the zip stream is closed, and a close error is attached as suppressed
			// so the original exception still propagates.
			try {
				zipInputStream.close();
			} catch (Throwable closeError) {
				e.addSuppressed(closeError);
			}
			throw e;
		}
		// No matching entry: the stream is closed, which also closes packageInputStream, and null
		// is returned.
		zipInputStream.close();
		return null;
	}
}
