package com.samsung.solution.app.devicemgtext.central.localapi;
import com.samsung.dpd.sopapi.attributes.DeviceTypeInstalled;
import com.samsung.dpd.sopapi.attributes.FaxForwardPolicy;
import com.samsung.dpd.sopapi.attributes.FaxLine2InReceiveMode;
import com.samsung.dpd.sopapi.attributes.FaxOriginalSize;
import com.samsung.dpd.sopapi.attributes.FaxOriginalType;
import com.samsung.dpd.sopapi.attributes.FaxOutColorMode;
import com.samsung.dpd.sopapi.attributes.FaxOutDialMode;
import com.samsung.dpd.sopapi.attributes.FaxOutEnableBackgroundErase;
import com.samsung.dpd.sopapi.attributes.FaxStaple;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;

import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IForeignResource;

// Backing fields and plain getter/setter pairs for the fax and scan-to-fax device settings.
public class StorableDeviceExt implements IForeignResource {
	private ScanDefault.ResolutionEnum scanToFaxDefaultScanResolution;
	public void setScanToFaxDefaultScanResolution(ScanDefault.ResolutionEnum scanToFaxDefaultScanResolution) {
		this.scanToFaxDefaultScanResolution = scanToFaxDefaultScanResolution;
	}

	private IDeviceConfigurationParameters.FileFormatEnum scanToFaxDefaultFileFormat;
	public IDeviceConfigurationParameters.FileFormatEnum getScanToFaxDefaultFileFormat() {
		return scanToFaxDefaultFileFormat;
	}

	public void setScanToFaxDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToFaxDefaultFileFormat) {
		this.scanToFaxDefaultFileFormat = scanToFaxDefaultFileFormat;
	}

	private IDeviceConfigurationParameters.ColorModeEnum scanToFaxDefaultScanColor;
	public IDeviceConfigurationParameters.ColorModeEnum getScanToFaxDefaultScanColor() {
		return scanToFaxDefaultScanColor;
	}

	public void setScanToFaxDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToFaxDefaultScanColor) {
		this.scanToFaxDefaultScanColor = scanToFaxDefaultScanColor;
	}

	private String scmSvcScan2FaxServerDefaultSenderAddress;
	public String getScmSvcScan2FaxServerDefaultSenderAddress() {
		return scmSvcScan2FaxServerDefaultSenderAddress;
	}

	public void setScmSvcScan2FaxServerDefaultSenderAddress(String scmSvcScan2FaxServerDefaultSenderAddress) {
		this.scmSvcScan2FaxServerDefaultSenderAddress = scmSvcScan2FaxServerDefaultSenderAddress;
	}

	private String scmSvcScan2FaxServerDefaultDomainName;
	public String getScmSvcScan2FaxServerDefaultDomainName() {
		return scmSvcScan2FaxServerDefaultDomainName;
	}

	public void setScmSvcScan2FaxServerDefaultDomainName(String scmSvcScan2FaxServerDefaultDomainName) {
		this.scmSvcScan2FaxServerDefaultDomainName = scmSvcScan2FaxServerDefaultDomainName;
	}

	private String scmSvcScan2FaxServerDefaultFileName;
	public String getScmSvcScan2FaxServerDefaultFileName() {
		return scmSvcScan2FaxServerDefaultFileName;
	}

	public void setScmSvcScan2FaxServerDefaultFileName(String scmSvcScan2FaxServerDefaultFileName) {
		this.scmSvcScan2FaxServerDefaultFileName = scmSvcScan2FaxServerDefaultFileName;
	}

	private ScanDefault.OriginalSize scanToFaxDefaultOriginalSize;
	public ScanDefault.OriginalSize getScanToFaxDefaultOriginalSize() {
		return scanToFaxDefaultOriginalSize;
	}

	public void setScanToFaxDefaultOriginalSize(ScanDefault.OriginalSize scanToFaxDefaultOriginalSize) {
		this.scanToFaxDefaultOriginalSize = scanToFaxDefaultOriginalSize;
	}

	private DeviceTypeInstalled faxInstalled;
	public DeviceTypeInstalled getFaxInstalled() {
		return faxInstalled;
	}

	public void setFaxInstalled(DeviceTypeInstalled faxInstalled) {
		this.faxInstalled = faxInstalled;
	}

	private EnabledEnum FaxEnabled;
	public EnabledEnum getFaxEnabled() {
		return FaxEnabled;
	}

	public void setFaxEnabled(EnabledEnum FaxEnabled) {
		this.FaxEnabled = FaxEnabled;
	}

	private String FaxMachineId;
	public String getFaxMachineId() {
		return FaxMachineId;
	}

	public void setFaxMachineId(String FaxMachineId) {
		this.FaxMachineId = FaxMachineId;
	}

	private String FaxMachinePhoneNumber;
	public String getFaxMachinePhoneNumber() {
		return FaxMachinePhoneNumber;
	}

	public void setFaxMachinePhoneNumber(String FaxMachinePhoneNumber) {
		this.FaxMachinePhoneNumber = FaxMachinePhoneNumber;
	}

	private String scmHrFaxLine2MachineID;
	public String getScmHrFaxLine2MachineID() {
		return scmHrFaxLine2MachineID;
	}

	public void setScmHrFaxLine2MachineID(String scmHrFaxLine2MachineID) {
		this.scmHrFaxLine2MachineID = scmHrFaxLine2MachineID;
	}

	private String scmHrFaxLine2MachinePhoneNumber;
	public String getScmHrFaxLine2MachinePhoneNumber() {
		return scmHrFaxLine2MachinePhoneNumber;
	}

	public void setScmHrFaxLine2MachinePhoneNumber(String scmHrFaxLine2MachinePhoneNumber) {
		this.scmHrFaxLine2MachinePhoneNumber = scmHrFaxLine2MachinePhoneNumber;
	}

	private FaxForwardPolicy scmSvcFaxForwardPolicy;
	public FaxForwardPolicy getScmSvcFaxForwardPolicy() {
		return scmSvcFaxForwardPolicy;
	}

	public void setScmSvcFaxForwardPolicy(FaxForwardPolicy scmSvcFaxForwardPolicy) {
		this.scmSvcFaxForwardPolicy = scmSvcFaxForwardPolicy;
	}

	private EnabledEnum scmSvcFaxReceiveForwardEnable;
	public EnabledEnum getScmSvcFaxReceiveForwardEnable() {
		return scmSvcFaxReceiveForwardEnable;
	}

	public void setScmSvcFaxReceiveForwardEnable(EnabledEnum scmSvcFaxReceiveForwardEnable) {
		this.scmSvcFaxReceiveForwardEnable = scmSvcFaxReceiveForwardEnable;
	}

	private EnabledEnum scmSvcFaxSendForwardEnable;
	public EnabledEnum getScmSvcFaxSendForwardEnable() {
		return scmSvcFaxSendForwardEnable;
	}

	public void setScmSvcFaxSendForwardEnable(EnabledEnum scmSvcFaxSendForwardEnable) {
		this.scmSvcFaxSendForwardEnable = scmSvcFaxSendForwardEnable;
	}

	private IDeviceFaxProperties.EnablePrintSendReportEnum FaxOutEnablePrintSendReport;
	public IDeviceFaxProperties.EnablePrintSendReportEnum getFaxOutEnablePrintSendReport() {
		return FaxOutEnablePrintSendReport;
	}

	public void setFaxOutEnablePrintSendReport(IDeviceFaxProperties.EnablePrintSendReportEnum FaxOutEnablePrintSendReport) {
		this.FaxOutEnablePrintSendReport = FaxOutEnablePrintSendReport;
	}

	private EnabledEnum scmHrFaxInEnableJunkFiltering;
	public EnabledEnum getScmHrFaxInEnableJunkFiltering() {
		return scmHrFaxInEnableJunkFiltering;
	}

	public void setScmHrFaxInEnableJunkFiltering(EnabledEnum scmHrFaxInEnableJunkFiltering) {
		this.scmHrFaxInEnableJunkFiltering = scmHrFaxInEnableJunkFiltering;
	}

	private EnabledEnum scmHrFaxInEnableMark1stPage;
	public EnabledEnum getScmHrFaxInEnableMark1stPage() {
		return scmHrFaxInEnableMark1stPage;
	}

	public void setScmHrFaxInEnableMark1stPage(EnabledEnum scmHrFaxInEnableMark1stPage) {
		this.scmHrFaxInEnableMark1stPage = scmHrFaxInEnableMark1stPage;
	}

	private FaxStaple scmHrFaxStaple;
	public FaxStaple getScmHrFaxStaple() {
		return scmHrFaxStaple;
	}

	public void setScmHrFaxStaple(FaxStaple scmHrFaxStaple) {
		this.scmHrFaxStaple = scmHrFaxStaple;
	}

	private IDeviceFaxProperties.DarknessEnum FaxDarkness;
	public IDeviceFaxProperties.DarknessEnum getFaxDarkness() {
		return FaxDarkness;
	}

	public void setFaxDarkness(IDeviceFaxProperties.DarknessEnum FaxDarkness) {
		this.FaxDarkness = FaxDarkness;
	}

	private IDeviceFaxProperties.ResolutionEnum FaxResolution;
	public IDeviceFaxProperties.ResolutionEnum getFaxResolution() {
		return FaxResolution;
	}

	public void setFaxResolution(IDeviceFaxProperties.ResolutionEnum FaxResolution) {
		this.FaxResolution = FaxResolution;
	}

	private FaxOriginalSize scmHrFaxOriginalSize;
	public FaxOriginalSize getScmHrFaxOriginalSize() {
		return scmHrFaxOriginalSize;
	}

	public void setScmHrFaxOriginalSize(FaxOriginalSize scmHrFaxOriginalSize) {
		this.scmHrFaxOriginalSize = scmHrFaxOriginalSize;
	}

	private FaxOriginalType scmHrFaxOriginalType;
	public FaxOriginalType getScmHrFaxOriginalType() {
		return scmHrFaxOriginalType;
	}

	public void setScmHrFaxOriginalType(FaxOriginalType scmHrFaxOriginalType) {
		this.scmHrFaxOriginalType = scmHrFaxOriginalType;
	}

	private IDeviceFaxProperties.ReceiveModeEnum FaxInReceiveMode;
	public IDeviceFaxProperties.ReceiveModeEnum getFaxInReceiveMode() {
		return FaxInReceiveMode;
	}

	public void setFaxInReceiveMode(IDeviceFaxProperties.ReceiveModeEnum FaxInReceiveMode) {
		this.FaxInReceiveMode = FaxInReceiveMode;
	}

	private Integer FaxInRingCount;
	public Integer getFaxInRingCount() {
		return FaxInRingCount;
	}

	public void setFaxInRingCount(Integer FaxInRingCount) {
		this.FaxInRingCount = FaxInRingCount;
	}

	private EnabledEnum FaxInEnableReceiveStartCode;
	public EnabledEnum getFaxInEnableReceiveStartCode() {
		return FaxInEnableReceiveStartCode;
	}

	public void setFaxInEnableReceiveStartCode(EnabledEnum FaxInEnableReceiveStartCode) {
		this.FaxInEnableReceiveStartCode = FaxInEnableReceiveStartCode;
	}

	private Integer FaxInReceiveStartCode;
	public Integer getFaxInReceiveStartCode() {
		return FaxInReceiveStartCode;
	}

	public void setFaxInReceiveStartCode(Integer FaxInReceiveStartCode) {
		this.FaxInReceiveStartCode = FaxInReceiveStartCode;
	}

	private EnabledEnum scmHrFaxInEnableSecureReceivePrint;
	public EnabledEnum getScmHrFaxInEnableSecureReceivePrint() {
		return scmHrFaxInEnableSecureReceivePrint;
	}

	public void setScmHrFaxInEnableSecureReceivePrint(EnabledEnum scmHrFaxInEnableSecureReceivePrint) {
		this.scmHrFaxInEnableSecureReceivePrint = scmHrFaxInEnableSecureReceivePrint;
	}

	private String scmHrFaxInSecureReceiveStartTime;
	public String getScmHrFaxInSecureReceiveStartTime() {
		return scmHrFaxInSecureReceiveStartTime;
	}

	public void setScmHrFaxInSecureReceiveStartTime(String scmHrFaxInSecureReceiveStartTime) {
		this.scmHrFaxInSecureReceiveStartTime = scmHrFaxInSecureReceiveStartTime;
	}

	private String scmHrFaxInSecureReceiveEndTime;
	public String getScmHrFaxInSecureReceiveEndTime() {
		return scmHrFaxInSecureReceiveEndTime;
	}

	public void setScmHrFaxInSecureReceiveEndTime(String scmHrFaxInSecureReceiveEndTime) {
		this.scmHrFaxInSecureReceiveEndTime = scmHrFaxInSecureReceiveEndTime;
	}

	private EnabledEnum scmHrFaxInSecureReceiveWholeDay;
	public EnabledEnum getScmHrFaxInSecureReceiveWholeDay() {
		return scmHrFaxInSecureReceiveWholeDay;
	}

	public void setScmHrFaxInSecureReceiveWholeDay(EnabledEnum scmHrFaxInSecureReceiveWholeDay) {
		this.scmHrFaxInSecureReceiveWholeDay = scmHrFaxInSecureReceiveWholeDay;
	}

	private IDeviceFaxProperties.DuplexEnum FaxInDefaultDuplex;
	public IDeviceFaxProperties.DuplexEnum getFaxInDefaultDuplex() {
		return FaxInDefaultDuplex;
	}

	public void setFaxInDefaultDuplex(IDeviceFaxProperties.DuplexEnum FaxInDefaultDuplex) {
		this.FaxInDefaultDuplex = FaxInDefaultDuplex;
	}

	private String FaxInDefaultInputTray;
	public String getFaxInDefaultInputTray() {
		return FaxInDefaultInputTray;
	}

	public void setFaxInDefaultInputTray(String FaxInDefaultInputTray) {
		this.FaxInDefaultInputTray = FaxInDefaultInputTray;
	}

	private String scmHrFaxInDefaultOutputTray;
	public String getScmHrFaxInDefaultOutputTray() {
		return scmHrFaxInDefaultOutputTray;
	}

	public void setScmHrFaxInDefaultOutputTray(String scmHrFaxInDefaultOutputTray) {
		this.scmHrFaxInDefaultOutputTray = scmHrFaxInDefaultOutputTray;
	}

	private EnabledEnum FaxInEnableAutoReduction;
	public EnabledEnum getFaxInEnableAutoReduction() {
		return FaxInEnableAutoReduction;
	}

	public void setFaxInEnableAutoReduction(EnabledEnum FaxInEnableAutoReduction) {
		this.FaxInEnableAutoReduction = FaxInEnableAutoReduction;
	}

	private Integer FaxInDiscardSize;
	public Integer getFaxInDiscardSize() {
		return FaxInDiscardSize;
	}

	public void setFaxInDiscardSize(Integer FaxInDiscardSize) {
		this.FaxInDiscardSize = FaxInDiscardSize;
	}

	private EnabledEnum scmHrFaxInEnableReceiveStamp;
	public EnabledEnum getScmHrFaxInEnableReceiveStamp() {
		return scmHrFaxInEnableReceiveStamp;
	}

	public void setScmHrFaxInEnableReceiveStamp(EnabledEnum scmHrFaxInEnableReceiveStamp) {
		this.scmHrFaxInEnableReceiveStamp = scmHrFaxInEnableReceiveStamp;
	}

	private EnabledEnum scmHrFaxInEnableColorPrinting;
	public EnabledEnum getScmHrFaxInEnableColorPrinting() {
		return scmHrFaxInEnableColorPrinting;
	}

	public void setScmHrFaxInEnableColorPrinting(EnabledEnum scmHrFaxInEnableColorPrinting) {
		this.scmHrFaxInEnableColorPrinting = scmHrFaxInEnableColorPrinting;
	}

	private Integer FaxOutMaxRedialCount;
	public Integer getFaxOutMaxRedialCount() {
		return FaxOutMaxRedialCount;
	}

	public void setFaxOutMaxRedialCount(Integer FaxOutMaxRedialCount) {
		this.FaxOutMaxRedialCount = FaxOutMaxRedialCount;
	}

	private Integer FaxOutRedialInterval;
	public Integer getFaxOutRedialInterval() {
		return FaxOutRedialInterval;
	}

	public void setFaxOutRedialInterval(Integer FaxOutRedialInterval) {
		this.FaxOutRedialInterval = FaxOutRedialInterval;
	}

	private String FaxOutPrefixNumber;
	public String getFaxOutPrefixNumber() {
		return FaxOutPrefixNumber;
	}

	public void setFaxOutPrefixNumber(String FaxOutPrefixNumber) {
		this.FaxOutPrefixNumber = FaxOutPrefixNumber;
	}

	private EnabledEnum FaxOutEnableEcm;
	public EnabledEnum getFaxOutEnableEcm() {
		return FaxOutEnableEcm;
	}

	public void setFaxOutEnableEcm(EnabledEnum FaxOutEnableEcm) {
		this.FaxOutEnableEcm = FaxOutEnableEcm;
	}

	private FaxOutColorMode scmHrFaxOutColorMode;
	public FaxOutColorMode getScmHrFaxOutColorMode() {
		return scmHrFaxOutColorMode;
	}

	public void setScmHrFaxOutColorMode(FaxOutColorMode scmHrFaxOutColorMode) {
		this.scmHrFaxOutColorMode = scmHrFaxOutColorMode;
	}

	private FaxOutEnableBackgroundErase scmHrFaxOutEnableBackgroundErase;
	public FaxOutEnableBackgroundErase getScmHrFaxOutEnableBackgroundErase() {
		return scmHrFaxOutEnableBackgroundErase;
	}

	public void setScmHrFaxOutEnableBackgroundErase(FaxOutEnableBackgroundErase scmHrFaxOutEnableBackgroundErase) {
		this.scmHrFaxOutEnableBackgroundErase = scmHrFaxOutEnableBackgroundErase;
	}

	private EnabledEnum FaxOutEnableTollSave;
	public EnabledEnum getFaxOutEnableTollSave() {
		return FaxOutEnableTollSave;
	}

	public void setFaxOutEnableTollSave(EnabledEnum FaxOutEnableTollSave) {
		this.FaxOutEnableTollSave = FaxOutEnableTollSave;
	}

	private String faxOutTollSaveStartTimeStr;
	public String getFaxOutTollSaveStartTimeStr() {
		return faxOutTollSaveStartTimeStr;
	}

	public void setFaxOutTollSaveStartTimeStr(String faxOutTollSaveStartTimeStr) {
		this.faxOutTollSaveStartTimeStr = faxOutTollSaveStartTimeStr;
	}

	private String faxOutTollSaveEndTimeStr;
	public String getFaxOutTollSaveEndTimeStr() {
		return faxOutTollSaveEndTimeStr;
	}

	public void setFaxOutTollSaveEndTimeStr(String faxOutTollSaveEndTimeStr) {
		this.faxOutTollSaveEndTimeStr = faxOutTollSaveEndTimeStr;
	}

	private FaxOutDialMode scmHrFaxOutDialMode;
	public FaxOutDialMode getScmHrFaxOutDialMode() {
		return scmHrFaxOutDialMode;
	}

	public void setScmHrFaxOutDialMode(FaxOutDialMode scmHrFaxOutDialMode) {
		this.scmHrFaxOutDialMode = scmHrFaxOutDialMode;
	}

	private Integer scmHrFaxLine2InRingCount;
	public Integer getScmHrFaxLine2InRingCount() {
		return scmHrFaxLine2InRingCount;
	}

	public void setScmHrFaxLine2InRingCount(Integer scmHrFaxLine2InRingCount) {
		this.scmHrFaxLine2InRingCount = scmHrFaxLine2InRingCount;
	}

	private FaxLine2InReceiveMode scmHrFaxLine2InReceiveMode;
	public FaxLine2InReceiveMode getScmHrFaxLine2InReceiveMode() {
		return scmHrFaxLine2InReceiveMode;
	}

	public void setScmHrFaxLine2InReceiveMode(FaxLine2InReceiveMode scmHrFaxLine2InReceiveMode) {
		this.scmHrFaxLine2InReceiveMode = scmHrFaxLine2InReceiveMode;
	}

	private EnabledEnum scmHrFaxLine2InEnableSecureReceivePrint;
	public EnabledEnum getScmHrFaxLine2InEnableSecureReceivePrint() {
		return scmHrFaxLine2InEnableSecureReceivePrint;
	}

	public void setScmHrFaxLine2InEnableSecureReceivePrint(EnabledEnum scmHrFaxLine2InEnableSecureReceivePrint) {
		this.scmHrFaxLine2InEnableSecureReceivePrint = scmHrFaxLine2InEnableSecureReceivePrint;
	}

	private String scmHrFaxLine2InSecureReceiveStartTime;
	public String getScmHrFaxLine2InSecureReceiveStartTime() {
		return scmHrFaxLine2InSecureReceiveStartTime;
	}

	public void setScmHrFaxLine2InSecureReceiveStartTime(String scmHrFaxLine2InSecureReceiveStartTime) {
		this.scmHrFaxLine2InSecureReceiveStartTime = scmHrFaxLine2InSecureReceiveStartTime;
	}

	private String scmHrFaxLine2InSecureReceiveEndTime;
	public String getScmHrFaxLine2InSecureReceiveEndTime() {
		return scmHrFaxLine2InSecureReceiveEndTime;
	}

	public void setScmHrFaxLine2InSecureReceiveEndTime(String scmHrFaxLine2InSecureReceiveEndTime) {
		this.scmHrFaxLine2InSecureReceiveEndTime = scmHrFaxLine2InSecureReceiveEndTime;
	}

	private Integer scmHrFaxLine2InDefaultOutputTray;
	public Integer getScmHrFaxLine2InDefaultOutputTray() {
		return scmHrFaxLine2InDefaultOutputTray;
	}

	public void setScmHrFaxLine2InDefaultOutputTray(Integer scmHrFaxLine2InDefaultOutputTray) {
		this.scmHrFaxLine2InDefaultOutputTray = scmHrFaxLine2InDefaultOutputTray;
	}

	private EnabledEnum scmHrFaxLine2OutEnableECM;
	public EnabledEnum getScmHrFaxLine2OutEnableECM() {
		return scmHrFaxLine2OutEnableECM;
	}

}
