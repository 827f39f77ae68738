/*
 * Holds general device configuration and status values as a mutable bean. These are identity
 * strings, Enabled switches, color steps, boxed timeouts and three xoaWeb settings. Every field
 * starts null and changes only through its setter, which applies no range checks or defaults.
 * equals and hashCode both cover every field, so two instances are equal only when all their
 * values match. Any field added later must be added to both methods, or equal objects could hash
 * differently.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * This class contains attributes for general system configuration and status.
 */
public class System {
	/**
	 * Holds HOURS12, HOURS24 or null.
	 */
	private ClockMode clockMode;
	/**
	 * These identity strings are compared with String.equals, and null matches only null.
	 */
	private String manufacturerName;
	private String distributorName;
	private String modelName;
	private String modelVersion;
	private Enabled enableSoftwareUpdate;
	private String assetNumber;
	/**
	 * The five custom slots are compared and hashed one by one, so swapping the values of two
	 * slots makes instances unequal.
	 */
	private String customString1;
	private String customString2;
	private String customString3;
	private String customString4;
	private String customString5;
	/**
	 * Enabled switches are compared by reference in equals.
	 */
	private Enabled ignoreTonerLow;
	private Enabled ignoreTonerEmpty;
	private Enabled fwUpdateEnable;
	private ColorRegister colorRegister;
	/**
	 * Each color field holds one of the eleven nested Color steps, or null.
	 */
	private Color colorBlack;
	private Color colorCyan;
	private Color colorMagenta;
	private Color colorYellow;
	private Enabled colorEnableCustom;
	private Enabled enableTonerSave;
	private Enabled enableTonerLowDisplay;
	private JobOperation jobOperation;
	/**
	 * Boxed so that an unset value stays null instead of becoming 0, and equals keeps null apart
	 * from 0.
	 */
	private Integer consoleSettingsTimeout;
	private Altitude altitudeAdjust;
	private Enabled enableAutoContinue;
	private Enabled enableAutoCR;
	private Integer printJobTimeout;
	private Integer powerSaveTimeout;
	private Enabled enableTrayChaining;
	private Enabled enableKeySound;
	private Enabled enableAlarmSound;
	private String moduleVersion;
	private Enabled enableEam;

	/**
	 * The timeout value and its switch are stored separately; setting one never changes the other.
	 */
	private Integer heldPrintJobTimeout;
	private Enabled enableHeldPrintJobTimeout;

	private Enabled enableAcc;

	/**
	 * No range check, so any int value is kept as given.
	 */
	private Integer xoaWebPort;
	private Enabled xoaWebEnableSecureTLS;
	private String xoaWebHomeURI;

	public ClockMode getClockMode() {
		return clockMode;
	}

	public void setClockMode(ClockMode clockMode) {
		this.clockMode = clockMode;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getDistributorName() {
		return distributorName;
	}

	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelVersion() {
		return modelVersion;
	}

	public void setModelVersion(String modelVersion) {
		this.modelVersion = modelVersion;
	}

	public Enabled getEnableSoftwareUpdate() {
		return enableSoftwareUpdate;
	}

	public void setEnableSoftwareUpdate(Enabled enableSoftwareUpdate) {
		this.enableSoftwareUpdate = enableSoftwareUpdate;
	}

	public String getAssetNumber() {
		return assetNumber;
	}

	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}

	public String getCustomString1() {
		return customString1;
	}

	public void setCustomString1(String customString1) {
		this.customString1 = customString1;
	}

	public String getCustomString2() {
		return customString2;
	}

	public void setCustomString2(String customString2) {
		this.customString2 = customString2;
	}

	public String getCustomString3() {
		return customString3;
	}

	public void setCustomString3(String customString3) {
		this.customString3 = customString3;
	}

	public String getCustomString4() {
		return customString4;
	}

	public void setCustomString4(String customString4) {
		this.customString4 = customString4;
	}

	public String getCustomString5() {
		return customString5;
	}

	public void setCustomString5(String customString5) {
		this.customString5 = customString5;
	}

	public Enabled getIgnoreTonerLow() {
		return ignoreTonerLow;
	}

	public void setIgnoreTonerLow(Enabled ignoreTonerLow) {
		this.ignoreTonerLow = ignoreTonerLow;
	}

	public Enabled getFwUpdateEnable() {
		return fwUpdateEnable;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in fwUpdateEnable.
	 */
	public void setFwUpdateEnable(Enabled firmwareUpdate) {
		this.fwUpdateEnable = firmwareUpdate;
	}

	public ColorRegister getColorRegister() {
		return colorRegister;
	}

	public void setColorRegister(ColorRegister colorRegister) {
		this.colorRegister = colorRegister;
	}

	public Color getColorBlack() {
		return colorBlack;
	}

	public void setColorBlack(Color colorBlack) {
		this.colorBlack = colorBlack;
	}

	public Color getColorCyan() {
		return colorCyan;
	}

	public void setColorCyan(Color colorCyan) {
		this.colorCyan = colorCyan;
	}

	public Color getColorMagenta() {
		return colorMagenta;
	}

	public void setColorMagenta(Color colorMagenta) {
		this.colorMagenta = colorMagenta;
	}

	public Color getColorYellow() {
		return colorYellow;
	}

	public void setColorYellow(Color colorYellow) {
		this.colorYellow = colorYellow;
	}

	public Enabled getColorEnableCustom() {
		return colorEnableCustom;
	}

	/**
	 * The value from colorCustomSetup is stored in colorEnableCustom.
	 */
	public void setColorEnableCustom(Enabled colorCustomSetup) {
		this.colorEnableCustom = colorCustomSetup;
	}

	public Enabled getEnableTonerSave() {
		return enableTonerSave;
	}

	/**
	 * The value from tonerSave is stored in enableTonerSave.
	 */
	public void setEnableTonerSave(Enabled tonerSave) {
		this.enableTonerSave = tonerSave;
	}

	public Enabled getEnableTonerLowDisplay() {
		return enableTonerLowDisplay;
	}

	/**
	 * The value from tonerLowDisplay is stored in enableTonerLowDisplay.
	 */
	public void setEnableTonerLowDisplay(Enabled tonerLowDisplay) {
		this.enableTonerLowDisplay = tonerLowDisplay;
	}

	public JobOperation getJobOperation() {
		return jobOperation;
	}

	public void setJobOperation(JobOperation jobOperation) {
		this.jobOperation = jobOperation;
	}

	public Enabled getIgnoreTonerEmpty() {
		return ignoreTonerEmpty;
	}

	public void setIgnoreTonerEmpty(Enabled ignoreTonerEmpty) {
		this.ignoreTonerEmpty = ignoreTonerEmpty;
	}

	public Integer getConsoleSettingsTimeout() {
		return consoleSettingsTimeout;
	}

	public void setConsoleSettingsTimeout(Integer consoleSettingsTimeout) {
		this.consoleSettingsTimeout = consoleSettingsTimeout;
	}

	public Altitude getAltitudeAdjust() {
		return altitudeAdjust;
	}

	public void setAltitudeAdjust(Altitude altitudeAdjust) {
		this.altitudeAdjust = altitudeAdjust;
	}

	public Enabled getEnableAutoContinue() {
		return enableAutoContinue;
	}

	/**
	 * The value from autoContinue is stored in enableAutoContinue.
	 */
	public void setEnableAutoContinue(Enabled autoContinue) {
		this.enableAutoContinue = autoContinue;
	}

	public Enabled getEnableAutoCR() {
		return enableAutoCR;
	}

	public void setEnableAutoCR(Enabled autoCR) {
		this.enableAutoCR = autoCR;
	}

	public Integer getPrintJobTimeout() {
		return printJobTimeout;
	}

	public void setPrintJobTimeout(Integer printJobTimeout) {
		this.printJobTimeout = printJobTimeout;
	}

	public Integer getPowerSaveTimeout() {
		return powerSaveTimeout;
	}

	public void setPowerSaveTimeout(Integer powerSaveTimeout) {
		this.powerSaveTimeout = powerSaveTimeout;
	}

	public Enabled getEnableTrayChaining() {
		return enableTrayChaining;
	}

	/**
	 * The value from trayChaining is stored in enableTrayChaining.
	 */
	public void setEnableTrayChaining(Enabled trayChaining) {
		this.enableTrayChaining = trayChaining;
	}

	public Enabled getEnableKeySound() {
		return enableKeySound;
	}

	public void setEnableKeySound(Enabled enableKeySound) {
		this.enableKeySound = enableKeySound;
	}

	public Enabled getEnableAlarmSound() {
		return enableAlarmSound;
	}

	public void setEnableAlarmSound(Enabled enableAlarmSound) {
		this.enableAlarmSound = enableAlarmSound;
	}

	public String getModuleVersion() {
		return moduleVersion;
	}

	public void setModuleVersion(String moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	public Enabled getEnableHeldPrintJobTimeout() {
		return enableHeldPrintJobTimeout;
	}

	public void setEnableHeldPrintJobTimeout(Enabled enableHeldPrintJobTimeout) {
		this.enableHeldPrintJobTimeout = enableHeldPrintJobTimeout;
	}

	public Integer getHeldPrintJobTimeout() {
		return heldPrintJobTimeout;
	}

	public void setHeldPrintJobTimeout(Integer heldPrintJobTimeout) {
		this.heldPrintJobTimeout = heldPrintJobTimeout;
	}

	public Enabled getEnableEam() {
		return enableEam;
	}
	public void setEnableEam(Enabled enableEam) {
		this.enableEam = enableEam;
	}

	public Enabled getEnableAcc() {
		return enableAcc;
	}

	public void setEnableAcc(Enabled enableAcc) {
		this.enableAcc = enableAcc;
	}

	public Integer getXoaWebPort() {
		return xoaWebPort;
	}

	public void setXoaWebPort(Integer xoaWebPort) {
		this.xoaWebPort = xoaWebPort;
	}

	public Enabled getXoaWebEnableSecureTLS() {
		return xoaWebEnableSecureTLS;
	}

	public void setXoaWebEnableSecureTLS(Enabled xoaWebEnableSecureTLS) {
		this.xoaWebEnableSecureTLS = xoaWebEnableSecureTLS;
	}

	public String getXoaWebHomeURI() {
		return xoaWebHomeURI;
	}

	public void setXoaWebHomeURI(String xoaWebHomeURI) {
		this.xoaWebHomeURI = xoaWebHomeURI;
	}

	public enum ClockMode {
		HOURS12,
		HOURS24
	}

	public enum Orientation {
		PORTRAIT,
		LANDSCAPE
	}

	/**
	 * Its first five constants match JobOperation's, but they are separate types, so
	 * ColorRegister.IDLE and JobOperation.IDLE are never equal or interchangeable.
	 */
	public enum ColorRegister {
		OTHER,
		UNKNOWN,
		NOT_SUPPORTED,
		IDLE,
		IN_PROGRESS,
		START_NOW,
	}

	/**
	 * Declared from MINUS5 to PLUS5, so ordinal() runs from 0 to 10 with ZERO at 5. Reordering the
	 * constants changes ordinal() and compareTo results.
	 */
	public enum Color {
		MINUS5,
		MINUS4,
		MINUS3,
		MINUS2,
		MINUS1,
		ZERO,
		PLUS1,
		PLUS2,
		PLUS3,
		PLUS4,
		PLUS5
	}

	/**
	 * The trailing comma after PURGE_JOBS is legal and adds no constant.
	 */
	public enum JobOperation {
		OTHER,
		UNKNOWN,
		NOT_SUPPORTED,
		IDLE,
		IN_PROGRESS,
		HOLD_JOBS, //Hold all jobs
		RELEASE_JOBS, //Release all jobs
		PAUSE_JOBS, //Pause all jobs
		RESUME_JOBS, //Resume all jobs.
		CANCEL_JOBS,
		PURGE_JOBS,
	}

	/**
	 * NORMAL has ordinal 0, and HIGH1 to HIGH4 have ordinals 1 to 4 in declaration order.
	 */
	public enum Altitude {
		NORMAL,
		HIGH1,
		HIGH2,
		HIGH3,
		HIGH4
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof rejects null, since null is never an instance, and accepts subclasses too.
		if (!(o instanceof System)) return false;

		System sys = (System) o;

		// Enum and Enabled fields are compared with !=, that is, by reference.
		if (altitudeAdjust != sys.altitudeAdjust) return false;
		if (assetNumber != null ? !assetNumber.equals(sys.assetNumber) : sys.assetNumber != null) return false;
		if (clockMode != sys.clockMode) return false;
		if (colorBlack != sys.colorBlack) return false;
		if (colorCyan != sys.colorCyan) return false;
		if (colorEnableCustom != sys.colorEnableCustom) return false;
		if (colorMagenta != sys.colorMagenta) return false;
		if (colorRegister != sys.colorRegister) return false;
		if (colorYellow != sys.colorYellow) return false;
		// Boxed Integers go through equals because != compares references. Equal numbers outside
		// the small cached range can be different objects.
		if (consoleSettingsTimeout != null ? !consoleSettingsTimeout.equals(sys.consoleSettingsTimeout) : sys.consoleSettingsTimeout != null)
			return false;
		if (customString1 != null ? !customString1.equals(sys.customString1) : sys.customString1 != null) return false;
		if (customString2 != null ? !customString2.equals(sys.customString2) : sys.customString2 != null) return false;
		if (customString3 != null ? !customString3.equals(sys.customString3) : sys.customString3 != null) return false;
		if (customString4 != null ? !customString4.equals(sys.customString4) : sys.customString4 != null) return false;
		if (customString5 != null ? !customString5.equals(sys.customString5) : sys.customString5 != null) return false;
		if (distributorName != null ? !distributorName.equals(sys.distributorName) : sys.distributorName != null)
			return false;
		if (enableAlarmSound != sys.enableAlarmSound) return false;
		if (enableAutoCR != sys.enableAutoCR) return false;
		if (enableAutoContinue != sys.enableAutoContinue) return false;
		if (enableKeySound != sys.enableKeySound) return false;
		if (enableSoftwareUpdate != sys.enableSoftwareUpdate) return false;
		if (enableTonerLowDisplay != sys.enableTonerLowDisplay) return false;
		if (enableTonerSave != sys.enableTonerSave) return false;
		if (enableTrayChaining != sys.enableTrayChaining) return false;
		if (fwUpdateEnable != sys.fwUpdateEnable) return false;
		if (enableEam != sys.enableEam) return false;
		if (ignoreTonerEmpty != sys.ignoreTonerEmpty) return false;
		if (ignoreTonerLow != sys.ignoreTonerLow) return false;
		if (jobOperation != sys.jobOperation) return false;
		if (manufacturerName != null ? !manufacturerName.equals(sys.manufacturerName) : sys.manufacturerName != null)
			return false;
		if (modelName != null ? !modelName.equals(sys.modelName) : sys.modelName != null) return false;
		if (modelVersion != null ? !modelVersion.equals(sys.modelVersion) : sys.modelVersion != null) return false;
		if (moduleVersion != null ? !moduleVersion.equals(sys.moduleVersion) : sys.moduleVersion != null) return false;
		if (powerSaveTimeout != null ? !powerSaveTimeout.equals(sys.powerSaveTimeout) : sys.powerSaveTimeout != null)
			return false;
		if (printJobTimeout != null ? !printJobTimeout.equals(sys.printJobTimeout) : sys.printJobTimeout != null)
			return false;
		if (heldPrintJobTimeout != null ? !heldPrintJobTimeout.equals(sys.heldPrintJobTimeout) : sys.heldPrintJobTimeout != null)
			return false;
		if (enableHeldPrintJobTimeout != sys.enableHeldPrintJobTimeout) return false;
		if (enableAcc != sys.enableAcc) return false;
		if (xoaWebEnableSecureTLS != sys.xoaWebEnableSecureTLS) return false;
		if (xoaWebPort != null ? !xoaWebPort.equals(sys.xoaWebPort) : sys.xoaWebPort != null)
			return false;
		if (xoaWebHomeURI != null ? !xoaWebHomeURI.equals(sys.xoaWebHomeURI) : sys.xoaWebHomeURI != null)
			return false;


		// Reached only after every field check has passed.
		return true;
	}

	@Override
	public int hashCode() {
		// Seeds the fold with clockMode. When clockMode is null, the seed is 0.
		int result = clockMode != null ? clockMode.hashCode() : 0;
		result = 31 * result + (manufacturerName != null ? manufacturerName.hashCode() : 0);
		result = 31 * result + (distributorName != null ? distributorName.hashCode() : 0);
		result = 31 * result + (modelName != null ? modelName.hashCode() : 0);
		result = 31 * result + (modelVersion != null ? modelVersion.hashCode() : 0);
		result = 31 * result + (enableSoftwareUpdate != null ? enableSoftwareUpdate.hashCode() : 0);
		result = 31 * result + (assetNumber != null ? assetNumber.hashCode() : 0);
		result = 31 * result + (customString1 != null ? customString1.hashCode() : 0);
		result = 31 * result + (customString2 != null ? customString2.hashCode() : 0);
		result = 31 * result + (customString3 != null ? customString3.hashCode() : 0);
		result = 31 * result + (customString4 != null ? customString4.hashCode() : 0);
		result = 31 * result + (customString5 != null ? customString5.hashCode() : 0);
		result = 31 * result + (ignoreTonerLow != null ? ignoreTonerLow.hashCode() : 0);
		result = 31 * result + (ignoreTonerEmpty != null ? ignoreTonerEmpty.hashCode() : 0);
		result = 31 * result + (fwUpdateEnable != null ? fwUpdateEnable.hashCode() : 0);
		result = 31 * result + (enableEam != null ? enableEam.hashCode() : 0);
		result = 31 * result + (colorRegister != null ? colorRegister.hashCode() : 0);
		result = 31 * result + (colorBlack != null ? colorBlack.hashCode() : 0);
		result = 31 * result + (colorCyan != null ? colorCyan.hashCode() : 0);
		result = 31 * result + (colorMagenta != null ? colorMagenta.hashCode() : 0);
		result = 31 * result + (colorYellow != null ? colorYellow.hashCode() : 0);
		result = 31 * result + (colorEnableCustom != null ? colorEnableCustom.hashCode() : 0);
		result = 31 * result + (enableTonerSave != null ? enableTonerSave.hashCode() : 0);
		result = 31 * result + (enableTonerLowDisplay != null ? enableTonerLowDisplay.hashCode() : 0);
		result = 31 * result + (jobOperation != null ? jobOperation.hashCode() : 0);
		result = 31 * result + (consoleSettingsTimeout != null ? consoleSettingsTimeout.hashCode() : 0);
		result = 31 * result + (altitudeAdjust != null ? altitudeAdjust.hashCode() : 0);
		result = 31 * result + (enableAutoContinue != null ? enableAutoContinue.hashCode() : 0);
		result = 31 * result + (enableAutoCR != null ? enableAutoCR.hashCode() : 0);
		result = 31 * result + (printJobTimeout != null ? printJobTimeout.hashCode() : 0);
		result = 31 * result + (powerSaveTimeout != null ? powerSaveTimeout.hashCode() : 0);
		result = 31 * result + (enableTrayChaining != null ? enableTrayChaining.hashCode() : 0);
		result = 31 * result + (enableKeySound != null ? enableKeySound.hashCode() : 0);
		result = 31 * result + (enableAlarmSound != null ? enableAlarmSound.hashCode() : 0);
		result = 31 * result + (moduleVersion != null ? moduleVersion.hashCode() : 0);
		result = 31 * result + (enableHeldPrintJobTimeout != null ? enableHeldPrintJobTimeout.hashCode() : 0);
		result = 31 * result + (heldPrintJobTimeout != null ? heldPrintJobTimeout.hashCode() : 0);
		result = 31 * result + (enableAcc != null ? enableAcc.hashCode() : 0);
		result = 31 * result + (xoaWebEnableSecureTLS !=null ? xoaWebEnableSecureTLS.hashCode(): 0);
		result = 31 * result + (xoaWebPort != null ? xoaWebPort.hashCode() : 0);
		// For example, with every field null except xoaWebPort set to 2, result stays 0 until
		// xoaWebPort makes it 2. Then 31*2+0 gives 62.
		result = 31 * result + (xoaWebHomeURI != null ? xoaWebHomeURI.hashCode() : 0);

		// Enum hash codes are identity-based, so this value can differ between JVM runs and should
		// not be stored. Changing a field changes the hash, so an instance held in a hashed
		// collection must not be changed.
		return result;
	}
}
