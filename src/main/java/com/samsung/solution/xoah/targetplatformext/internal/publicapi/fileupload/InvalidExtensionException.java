package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

/**
 * Thrown when an uploaded file has an extension that is not accepted; reported to the client as
 * the "file.upload.extension.error" message code.
 */
public class InvalidExtensionException extends Exception {
    private static final long serialVersionUID = 3645205791813926130L;

    /**
     * @param fileName name of the rejected file
     */
    public InvalidExtensionException(String fileName) {
        // The file name is put into the detail text as given, e.g. "a.exe" gives "File extension
        // is not allowed: a.exe".
        super("File extension is not allowed: " + fileName);
    }
}
