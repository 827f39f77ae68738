/*
 * Groups one device's fax settings into a single mutable bean: the machine id and phone number,
 * resolution and darkness, receive-side (in*) options such as trays, ring count and start code,
 * and send-side (out*) options such as redial, prefix and toll-save hours. Nested enums give the
 * choices for the multi-valued settings, and Enabled holds the plain switches. Every setter stores
 * its argument as given, null included, with no checks. equals and hashCode both walk all 26
 * fields in the same alphabetical order, so any new field must be added to both to keep equal
 * objects hashing alike.
 */
package com.samsung.dpd.sopapi.attributes;

public class Fax {
	 
	/**
	 * Declaration order fixes ordinal() and compareTo() for these enums, so inserting or
	 * reordering constants changes any stored ordinal.
	 */
	public static enum Resolution{
		STANDARD,
		FINE,
		SUPERFINE,
		PHOTOFAX,
		COLORFAX
	}
	/**
	 * The constants are not listed from lightest to darkest, since LIGHTEST and DARKEST come last,
	 * so ordinal() or compareTo() cannot rank darkness levels.
	 */
	public static enum Darkness{
		LIGHT,
		NORMAL,
		DARK,
		LIGHTEST,
		DARKEST
	}
	/**
	 * Mixes on/off values with the edge choices for two-sided output, and NOT_SUPPORTED sits among
	 * them, so one field can hold the switch, the binding edge or the lack of the feature.
	 */
	public static enum Duplex{
		DISABLE,
		ENABLE,
		NOT_SUPPORTED,
		LONG_EDGE,
		SHORT_EDGE
	}
	public static enum ReceiveMode{
		TEL,
		FAX,
		ANSWER_FAX
	}
	/**
	 * ON_ERROR adds a third state beyond on and off, so a check for ENABLE alone treats ON_ERROR
	 * as not enabled.
	 */
	public static enum EnablePrintSendReport{
		DISABLE,
		ENABLE,
		NOT_SUPPORTED,
		ON_ERROR
	}
	/**
	 * Like Speaker and EnablePrintSendReport, Ringer extends the DISABLE/ENABLE/NOT_SUPPORTED trio
	 * with extra states, here three volume levels, so a switch over it needs cases beyond on and
	 * off.
	 */
	public static enum Ringer{
		DISABLE,
		ENABLE,
		NOT_SUPPORTED,
		LOW,
		MID,
		HIGH
	}
	public static enum Speaker{
		DISABLE,
		ENABLE,
		NOT_SUPPORTED,
		COMM
	}
	
	/**
	 * Accessors only read or write their field, and no range or format check runs, so callers must
	 * supply values the device accepts.
	 */
	public Enabled getInEnableSecureReceivePrint() {
		return this.inEnableSecureReceivePrint;
	}
	public void setInEnableSecureReceivePrint(Enabled inEnableSecureReceivePrint) {
		this.inEnableSecureReceivePrint=inEnableSecureReceivePrint;
	}

	public Enabled getInEnableReceiveStamp() {
		return this.inEnableReceiveStamp;
	}
	public void setInEnableReceiveStamp(Enabled inEnableReceiveStamp) {
		this.inEnableReceiveStamp = inEnableReceiveStamp;
	}
	/**
	 * Tray numbers are Integer, so null is allowed: hashCode maps null to 0, and equals treats
	 * null as equal only to another null.
	 */
	public Integer getInDefaultOutputTray() {
		return this.inDefaultOutputTray;
	}
	public void setInDefaultOutputTray(Integer inDefaultOutputTray) {
		this.inDefaultOutputTray = inDefaultOutputTray;
	}
	public String getMachineId() {
		return machineId;
	}
	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}
	public String getMachinePhoneNumber() {
		return machinePhoneNumber;
	}
	public void setMachinePhoneNumber(String machinePhoneNumber) {
		this.machinePhoneNumber = machinePhoneNumber;
	}
	public Resolution getResolution() {
		return resolution;
	}
	public void setResolution(Resolution resolution) {
		this.resolution = resolution;
	}
	public Darkness getDarkness() {
		return darkness;
	}
	public void setDarkness(Darkness darkness) {
		this.darkness = darkness;
	}
	public Enabled getEnabled() {
		return enabled;
	}
	public void setEnabled(Enabled enabled) {
		this.enabled = enabled;
	}
	public ReceiveMode getInReceiveMode() {
		return inReceiveMode;
	}
	public void setInReceiveMode(ReceiveMode inReceiveMode) {
		this.inReceiveMode = inReceiveMode;
	}
	public Integer getInDefaultInputTray() {
		return inDefaultInputTray;
	}
	public void setInDefaultInputTray(Integer inDefaultInputTray) {
		this.inDefaultInputTray = inDefaultInputTray;
	}
	public Integer getInDiscardSize() {
		return inDiscardSize;
	}
	public void setInDiscardSize(Integer inDiscardSize) {
		this.inDiscardSize = inDiscardSize;
	}
	public Duplex getInDefaultDuplex() {
		return inDefaultDuplex;
	}
	public void setInDefaultDuplex(Duplex inDefaultDuplex) {
		this.inDefaultDuplex = inDefaultDuplex;
	}
	public Enabled getInEnableAutoReduction() {
		return inEnableAutoReduction;
	}
	public void setInEnableAutoReduction(Enabled inEnableAutoReduction) {
		this.inEnableAutoReduction = inEnableAutoReduction;
	}
	public Enabled getInEnableReceiveStartCode() {
		return inEnableReceiveStartCode;
	}
	public void setInEnableReceiveStartCode(Enabled inEnableReceiveStartCode) {
		this.inEnableReceiveStartCode = inEnableReceiveStartCode;
	}
	/**
	 * The start code is stored separately from inEnableReceiveStartCode, and nothing here ties the
	 * two together.
	 */
	public Integer getInReceiveStartCode() {
		return inReceiveStartCode;
	}
	public void setInReceiveStartCode(Integer inReceiveStartCode) {
		this.inReceiveStartCode = inReceiveStartCode;
	}
	/**
	 * Ring count is an Integer with no bounds check, so zero, negative and null values are all
	 * accepted.
	 */
	public Integer getInRingCount() {
		return inRingCount;
	}
	public void setInRingCount(Integer inRingCount) {
		this.inRingCount = inRingCount;
	}
	public Ringer getInEnableRinger() {
		return inEnableRinger;
	}
	public void setInEnableRinger(Ringer inEnableRinger) {
		this.inEnableRinger = inEnableRinger;
	}
	public Enabled getOutEnableEcm() {
		return outEnableEcm;
	}
	public void setOutEnableEcm(Enabled outEnableEcm) {
		this.outEnableEcm = outEnableEcm;
	}
	public Enabled getOutEnableTollSave() {
		return outEnableTollSave;
	}
	public void setOutEnableTollSave(Enabled outEnableTollSave) {
		this.outEnableTollSave = outEnableTollSave;
	}
	public EnablePrintSendReport getOutEnablePrintSendReport() {
		return outEnablePrintSendReport;
	}
	public void setOutEnablePrintSendReport(
			EnablePrintSendReport outEnablePrintSendReport) {
		this.outEnablePrintSendReport = outEnablePrintSendReport;
	}
	public String getOutPrefixNumber() {
		return outPrefixNumber;
	}
	public void setOutPrefixNumber(String outPrefixNumber) {
		this.outPrefixNumber = outPrefixNumber;
	}
	/**
	 * Redial interval and count are stored unchecked, and the unit of the interval is not fixed
	 * here.
	 */
	public Integer getOutRedialInterval() {
		return outRedialInterval;
	}
	public void setOutRedialInterval(Integer outRedialInterval) {
		this.outRedialInterval = outRedialInterval;
	}
	public Integer getOutMaxRedialCount() {
		return outMaxRedialCount;
	}
	public void setOutMaxRedialCount(Integer outMaxRedialCount) {
		this.outMaxRedialCount = outMaxRedialCount;
	}
	/**
	 * Toll-save times are free strings with no format check, and start and end are never compared,
	 * so any value is stored as-is.
	 */
	public String getOutTollSaveStartTime() {
		return outTollSaveStartTime;
	}
	public void setOutTollSaveStartTime(String outTollSaveStartTime) {
		this.outTollSaveStartTime = outTollSaveStartTime;
	}
	public String getOutTollSaveEndTime() {
		return outTollSaveEndTime;
	}
	public void setOutTollSaveEndTime(String outTollSaveEndTime) {
		this.outTollSaveEndTime = outTollSaveEndTime;
	}
	public Speaker getOutEnableSpeaker() {
		return outEnableSpeaker;
	}
	public void setOutEnableSpeaker(Speaker outEnableSpeaker) {
		this.outEnableSpeaker = outEnableSpeaker;
	}
	
	/**
	 * Starts at 1 and folds each field in as 31*result + hash, with null as 0, in alphabetical
	 * field order. With 26 fields the int product overflows and wraps, which Java defines and
	 * which only mixes the bits. Enum hashCode is identity-based, so the same settings can hash
	 * differently between JVM runs, and results should not be persisted.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((darkness == null) ? 0 : darkness.hashCode());
		result = prime * result + ((enabled == null) ? 0 : enabled.hashCode());
		result = prime
				* result
				+ ((inDefaultDuplex == null) ? 0 : inDefaultDuplex.hashCode());
		result = prime
				* result
				+ ((inDefaultInputTray == null) ? 0 : inDefaultInputTray
						.hashCode());
		result = prime
				* result
				+ ((inDefaultOutputTray == null) ? 0 : inDefaultOutputTray
						.hashCode());
		result = prime * result
				+ ((inDiscardSize == null) ? 0 : inDiscardSize.hashCode());
		result = prime
				* result
				+ ((inEnableAutoReduction == null) ? 0 : inEnableAutoReduction
						.hashCode());
		result = prime
				* result
				+ ((inEnableReceiveStamp == null) ? 0 : inEnableReceiveStamp
						.hashCode());
		result = prime
				* result
				+ ((inEnableReceiveStartCode == null) ? 0
						: inEnableReceiveStartCode.hashCode());
		result = prime
				* result
				+ ((inEnableRinger == null) ? 0 : inEnableRinger.hashCode());
		result = prime
				* result
				+ ((inEnableSecureReceivePrint == null) ? 0
						: inEnableSecureReceivePrint.hashCode());
		result = prime
				* result
				+ ((inReceiveMode == null) ? 0 : inReceiveMode.hashCode());
		result = prime
				* result
				+ ((inReceiveStartCode == null) ? 0 : inReceiveStartCode
						.hashCode());
		result = prime * result
				+ ((inRingCount == null) ? 0 : inRingCount.hashCode());
		result = prime * result
				+ ((machineId == null) ? 0 : machineId.hashCode());
		result = prime
				* result
				+ ((machinePhoneNumber == null) ? 0 : machinePhoneNumber
						.hashCode());
		result = prime * result
				+ ((outEnableEcm == null) ? 0 : outEnableEcm.hashCode());
		result = prime
				* result
				+ ((outEnablePrintSendReport == null) ? 0
						: outEnablePrintSendReport.hashCode());
		result = prime * result
				+ ((outEnableSpeaker == null) ? 0 : outEnableSpeaker.hashCode());
		result = prime * result
				+ ((outEnableTollSave == null) ? 0 : outEnableTollSave.hashCode());
		result = prime
				* result
				+ ((outMaxRedialCount == null) ? 0 : outMaxRedialCount
						.hashCode());
		result = prime
				* result
				+ ((outPrefixNumber == null) ? 0 : outPrefixNumber.hashCode());
		result = prime
				* result
				+ ((outRedialInterval == null) ? 0 : outRedialInterval
						.hashCode());
		result = prime
				* result
				+ ((outTollSaveEndTime == null) ? 0 : outTollSaveEndTime
						.hashCode());
		result = prime
				* result
				+ ((outTollSaveStartTime == null) ? 0 : outTollSaveStartTime
						.hashCode());
		result = prime * result
				+ ((resolution == null) ? 0 : resolution.hashCode());
		return result;
	}
	
	/**
	 * Checks identity, null and exact class first. Using getClass() rather than instanceof means a
	 * subclass instance never equals a Fax. It then compares every field and returns false at the
	 * first difference.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Fax other = (Fax) obj;
		// Enum-typed fields are compared with != (reference identity), which for enum constants
		// matches equals because each constant exists once.
		if (darkness != other.darkness)
			return false;
		if (enabled != other.enabled)
			return false;
		if (inDefaultDuplex != other.inDefaultDuplex)
			return false;
		// Integer and String fields use this null-aware pattern: null matches only null, and
		// otherwise equals() compares values, so two separately boxed Integers of 300 still match.
		if (inDefaultInputTray == null) {
			if (other.inDefaultInputTray != null)
				return false;
		} else if (!inDefaultInputTray.equals(other.inDefaultInputTray))
			return false;
		if (inDefaultOutputTray == null) {
			if (other.inDefaultOutputTray != null)
				return false;
		} else if (!inDefaultOutputTray.equals(other.inDefaultOutputTray))
			return false;
		if (inDiscardSize == null) {
			if (other.inDiscardSize != null)
				return false;
		} else if (!inDiscardSize.equals(other.inDiscardSize))
			return false;
		if (inEnableAutoReduction != other.inEnableAutoReduction)
			return false;
		if (inEnableReceiveStamp != other.inEnableReceiveStamp)
			return false;
		if (inEnableReceiveStartCode != other.inEnableReceiveStartCode)
			return false;
		if (inEnableRinger != other.inEnableRinger)
			return false;
		if (inEnableSecureReceivePrint != other.inEnableSecureReceivePrint)
			return false;
		if (inReceiveMode != other.inReceiveMode)
			return false;
		if (inReceiveStartCode == null) {
			if (other.inReceiveStartCode != null)
				return false;
		} else if (!inReceiveStartCode.equals(other.inReceiveStartCode))
			return false;
		if (inRingCount == null) {
			if (other.inRingCount != null)
				return false;
		} else if (!inRingCount.equals(other.inRingCount))
			return false;
		if (machineId == null) {
			if (other.machineId != null)
				return false;
		} else if (!machineId.equals(other.machineId))
			return false;
		if (machinePhoneNumber == null) {
			if (other.machinePhoneNumber != null)
				return false;
		} else if (!machinePhoneNumber.equals(other.machinePhoneNumber))
			return false;
		if (outEnableEcm != other.outEnableEcm)
			return false;
		if (outEnablePrintSendReport != other.outEnablePrintSendReport)
			return false;
		if (outEnableSpeaker != other.outEnableSpeaker)
			return false;
		if (outEnableTollSave != other.outEnableTollSave)
			return false;
		if (outMaxRedialCount == null) {
			if (other.outMaxRedialCount != null)
				return false;
		} else if (!outMaxRedialCount.equals(other.outMaxRedialCount))
			return false;
		if (outPrefixNumber == null) {
			if (other.outPrefixNumber != null)
				return false;
		} else if (!outPrefixNumber.equals(other.outPrefixNumber))
			return false;
		if (outRedialInterval == null) {
			if (other.outRedialInterval != null)
				return false;
		} else if (!outRedialInterval.equals(other.outRedialInterval))
			return false;
		if (outTollSaveEndTime == null) {
			if (other.outTollSaveEndTime != null)
				return false;
		} else if (!outTollSaveEndTime.equals(other.outTollSaveEndTime))
			return false;
		if (outTollSaveStartTime == null) {
			if (other.outTollSaveStartTime != null)
				return false;
		} else if (!outTollSaveStartTime.equals(other.outTollSaveStartTime))
			return false;
		if (resolution != other.resolution)
			return false;
		return true;
	}

	/**
	 * Fields sit after the methods and stay null until their setter runs, since no constructor or
	 * initializer sets them.
	 */
	private String machineId;
	private String machinePhoneNumber;
	private Resolution resolution;
	private Darkness darkness;
	private Enabled enabled;
	private ReceiveMode inReceiveMode;
	private Integer inDefaultInputTray;
	private Integer inDiscardSize;
	private Duplex inDefaultDuplex;
	private Enabled inEnableAutoReduction;
	private Enabled inEnableReceiveStartCode;
	private Integer inReceiveStartCode;
	private Integer inRingCount;
	private Ringer inEnableRinger;
	private Integer inDefaultOutputTray;
	private Enabled outEnableEcm;
	private Enabled outEnableTollSave;
	private EnablePrintSendReport outEnablePrintSendReport;
	private String outPrefixNumber;
	private Integer outRedialInterval;
	private Integer outMaxRedialCount;
	private String outTollSaveStartTime;
	private String outTollSaveEndTime;
	private Enabled inEnableSecureReceivePrint;
	private Enabled inEnableReceiveStamp;
	private Speaker outEnableSpeaker;
	
}
