/*
 * Checked exception for installation failures that carries a category code alongside the usual
 * message and cause. Each constructor mirrors one of the Exception constructors and also stores
 * the code. Callers read the code back to tell installation failures from task-creation failures
 * without parsing the message text.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

public class InstallationManagerException extends Exception{
	private static final long serialVersionUID = 1L;

/**
 * Each constant holds a fixed human-readable description that the constructor sets once.
 */
public static enum InstallationManagerExceptionCode {
	
	InstallationException("Exception occured during installation. Please check message for more details"),
	TaskCreationException("Exception occured during creation of installation task. Please check message for more details"),
	/**
	 * Fallback category whose description is the empty string, so callers cannot rely on it for
	 * display text.
	 */
	Unknown("");

	private String errorCodeDescription;

	private InstallationManagerExceptionCode(String errorCodeDescription) {
		this.errorCodeDescription = errorCodeDescription;
	}
	/**
	 * @return - String - descriptor
	 */
	public String getErrorCodeDescription() {
		return errorCodeDescription;
	}
}

private InstallationManagerExceptionCode installationManagerExceptionCode;

public InstallationManagerException(InstallationManagerExceptionCode installationManagerExceptionCode) {
	this.installationManagerExceptionCode = installationManagerExceptionCode;
}

public InstallationManagerException(InstallationManagerExceptionCode installationManagerExceptionCode, String message) {
	super(message);
	this.installationManagerExceptionCode = installationManagerExceptionCode;
}

public InstallationManagerException(InstallationManagerExceptionCode installationManagerExceptionCode, String message, Throwable cause) {
	super(message, cause);
	this.installationManagerExceptionCode = installationManagerExceptionCode;
}

public InstallationManagerException(InstallationManagerExceptionCode installationManagerExceptionCode, Throwable cause) {
	super(cause);
	this.installationManagerExceptionCode = installationManagerExceptionCode;
}

/**
 * Returns the category passed to whichever constructor built this exception.
 */
public InstallationManagerExceptionCode getFileManagerExceptionCode(){
	return installationManagerExceptionCode;
}

}
