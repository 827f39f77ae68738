/*
 * Enumerates the states and failures of a firmware installation, pairing each constant with a
 * fixed English description and a dotted message key that begins with firmwaremgt. Both strings
 * are set once in the constructor and read only through the two getters, and the enum holds no
 * other state. The constants run roughly from progress states (waiting, sending, updating, done)
 * through task and repository errors to errors reported by the device. The type itself draws no
 * line between progress and failure, so callers decide which constants end an installation.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception;

public enum FirmwareManagementCode {
	WaitForStart(
			"Waiting for start.",
			"firmwaremgt.wait.for.start"),
	DowmloadingFirmwareFile(
			"Sending firmware file to site manager.",
			"firmwaremgt.downloading.firmware.file"),
	WaitForSendingFirmwareFileToDevice(
			"Wait for sending firmware file to device.",
			"firmwaremgt.wait.for.sending.firmware.file.to.device"),
	SendingFirmwareFileToDevice(
			"Sending firmware file to device.", 
			"firmwaremgt.sending.firmware.file.to.device"), 
	WaitingForFirmwareVersionChanged(
            "Waiting for device firmware version change.",
            "firmwaremgt.waiting.for.device.firmware.version.change"),
	/**
	 * Has the same description as WaitingForFirmwareVersionChanged; only the message key, which
	 * ends in no.progress, tells the two apart, so look these up by key or constant, never by
	 * description.
	 */
	WaitingForFirmwareVersionChangedNoProgress(
	        "Waiting for device firmware version change.",
	        "firmwaremgt.waiting.for.device.firmware.version.change.no.progress"),
	FirmwareUgradingOnDevice(
	        "Firmware is updating.", 
	        "firmwaremgt.updating.on.device"), 
	FirmwareWriteDone(
			"Firmware file is successfully applied to device.",
			"firmwaremgt.write.done"), 
	FirmwareTaskRunningState(
			"The state of the firmware management task is running.",
			"firmwaremgt.task.running.state"), 
	PreparingFirmwareFile(
			"Preparing firmware file for installation.",
			"firmwaremgt.preparing.firmware.file"),
	/**
	 * The key here is firmwaremgt.succeed, which does not echo the constant name, so searching
	 * keys for "completed" will not find it.
	 */
	Completed(
			"Firmware successfully updated.", 
			"firmwaremgt.succeed"), 
	Cancelled(
			"Firmware installation is cancelled.", 
			"firmwaremgt.cancelled"), 
	DeviceManagementError(
			"Device Management has an internal error.",
			"firmwaremgt.devicemgt.error"), 
	FirmwareFileDeleteError(
			"Failed deleting files on the file repository",
			"firmwaremgt.repositorymanager.delete.failed"),
	FirmwareFileUpdateError(
			"Failed updating files on the file repository",
			"firmwaremgt.repositorymanager.update.failed"),
	InvalidTaskName(
			"Invalid Task Name", 
			"firmwaremgt.invalid.task.name"),
	HistoryDBAccessError(
			"Firmware History DB Access Error", 
			"firmwaremgt.history.access.error"), 
	RepositoryAccessError(
			"Firmware Repository Access Error", 
			"firmwaremgt.repositorymanager.access.error"), 
	FirmwareStartTaskError(
			"Firmware Management task cannot be started.",
			"firmwaremgt.task.cannot.be.started"), 
	FirmwareWizardScheduleTime(
			"The schedule time must be greater than the current time.",
			"firmwaremgt.wizard.schedule.time"), 
	FirmwareTaskDeleteError(
			"The firmware management task cannot be deleted.",
			"firmwaremgt.task.delete.error"), 
	FirmwareTaskAccessError(
			"Firmware Management Task Access Error", 
			"firmwaremgt.task.access.error"), 
	FirmwareFileUploadError(
			"Firmware File Upload failed", 
			"firmwaremgt.repositorymanager.upload.failed"), 
	FirmwareFileAddError(
			"Failed adding files on the file repository", 
			"firmwaremgt.repositorymanager.add.failed"), 

	AlreadyRunning(
			"Firmware installation is already running for target device.",
			"firmwaremgt.already.executing"),
	NoHttpConnectionSettingsSpecified(
			"HTTP connection settings are not specified.",
			"firmwaremgt.unspecified.http.connection.settings"),
	RemoteSiteCommunicationException(
	        "Site Manager communication failed.", 
	        "firmwaremgt.remote.site.communication.failed"), 
	CannotReceiveFileFromCentralManager(
            "Site Manager cannot receive the firmware file.",
            "firmwaremgt.site.cannot.download.fw.file"),
	CannotSendFileToDevice(
            "Firmware file sending is failed.", 
            "firmwaremgt.cannot.send.file.to.device"),
	CannotConnectToDevice(
            "Cannot connect to the device.", 
            "firmwaremgt.site.cannot.connect.device"),
	FirmwareDowngradeResrtiction(
            "Firmware downgrade is restricted.", 
            "firmwaremgt.downgrade.restriction"),
	InvalidFirmware(
            "Firmware file is invalid.", 
            "firmwaremgt.site.fwstate.invalid.firmware"),
	FirmwareDeviceInternalError(
            "Device reported internal error.", 
            "firmwaremgt.site.fwstate.write.error"),
	DeviceNotFoundOnHost(
	        "Device address is not found.", 
	        "firmwaremgt.device.not.found.on.remote.host"), 
	/**
	 * This is the generic internal-error entry; UnknownUncompletedResult and FirmwareDeviceUnknown
	 * below are separate constants with their own keys and descriptions.
	 */
	Unknown(
			"Internal Error", 
			"firmwaremgt.internal.error"), 
	DeviceReturnsFeatureNotSupported(
	        "Firmware management feature is not supported by device.", 
	        "firmwaremgt.site.fwstate.notsupported"),
	InvalidHttpCredentials(
	        "Device HTTP credentials are invalid.", 
	        "firmwaremgt.site.cannot.authenticate.device"),
	UnknownUncompletedResult(
	        "Unexpected installation state result.", 
	        "firmwaremgt.unexpected.result.state"),
	FirmwareDeviceUnknown(
	        "Device reported unknown status.", 
	        "firmwaremgt.unknown.on.device"),
	
	/**
	 * Last constant, closed by the semicolon below; ordinal values follow declaration order, so
	 * inserting a constant anywhere above shifts the ordinal of every later one.
	 */
	VersionHaventChanged(
	        "Firmware version haven't changed after timeout.",
	        "firmwaremgt.version.havent.changed.on.device")
	;

	/**
	 * Plain English text returned by getErrorCodeDescription; nothing in this enum translates it.
	 */
	private final String errorCodeDescription;
	/**
	 * Dotted key returned by getMessageCodeId; every constant listed above has a key distinct from
	 * all the others.
	 */
	private final String messageCodeId;
	
	/**
	 * Enum constructors are implicitly private, so the constant list is the only place new pairs
	 * are created; both strings are stored as given and nothing rejects null.
	 */
	private FirmwareManagementCode(String errorCodeDescription, String messageCodeId) {
		this.errorCodeDescription = errorCodeDescription;
		this.messageCodeId = messageCodeId;
	}

	public String getErrorCodeDescription() {
		return errorCodeDescription;
	}
	
	public String getMessageCodeId() {
		return messageCodeId;
	}
}
