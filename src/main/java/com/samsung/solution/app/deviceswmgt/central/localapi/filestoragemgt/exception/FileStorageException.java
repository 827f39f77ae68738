/*
 * Checked exception for failed file storage operations. Each constructor passes its message, cause
 * or both to Exception unchanged.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception;

/**
 * Failure of a file storage database or repository operation.
 */
public class FileStorageException extends Exception {

    private static final long serialVersionUID = 1687233140651734913L;

    public FileStorageException(String message) {
        super(message);
    }

    public FileStorageException(Throwable cause) {
        super(cause);
    }

    public FileStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
