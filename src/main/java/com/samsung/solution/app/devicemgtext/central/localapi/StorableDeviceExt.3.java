package com.samsung.solution.app.devicemgtext.central.localapi;
import com.samsung.dpd.sopapi.attributes.DefaultPaperSize;
import com.samsung.dpd.sopapi.attributes.DeviceTypeInstalled;
import com.samsung.dpd.sopapi.attributes.FaxInEnableDialTone;
import com.samsung.dpd.sopapi.attributes.Languages;
import com.samsung.dpd.sopapi.attributes.SamsungTimeZone;
import com.samsung.dpd.sopapi.attributes.SystemTimeDateFormatEnum;
import com.samsung.solution.app.devicemgtext.central.localapi.tables.RawPrinting;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IRawPrinting;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public class StorableDeviceExt implements IForeignResource {
	private Long resourceId;
	private Long managedDomainResourceId;
	private Long userResourceId;
	private Long foreignResourceId;
	private Integer version;
	
	private Boolean DeviceDuplexSupported;
	private String SystemDistributorName;
	private Calendar DeviceSystemUpTime;
	private Integer scmHrSystemLowPowerSaveTimeout;
	private Integer SystemPowerSaveTimeout;
	private EnabledEnum scmHrSystemPerformanceOptimization;
	private Integer SystemPrintJobTimeout;
	private EnabledEnum systemEnableHeldPrintJobTimeout;
	private Integer systemHeldPrintJobTimeout;
	private EnabledEnum DeviceConsoleLocked;
	private EnabledEnum scmHrSystemHomeScreenLock;
	private EnabledEnum scmHrSystemConsoleEnable;
	private Languages prtConsoleLocalization;
	private EnabledEnum scmHrSystemEnableConsoleDisplayTimeout;
	private Integer scmHrSystemConsoleDisplayTimeout;
	private IDeviceSystemProperties.AltitudeEnum SystemAltitudeAdjust;
	private DefaultPaperSize scmHrSystemDefaultPaperSize;
	private EnabledEnum SystemEnableTonerSave;
	private String systemCustomField1;
	private String systemCustomField2;
	private String systemCustomField3;
	private String systemCustomField4;
	private String systemCustomField5;
	private EnabledEnum SystemEnableAutoCR;
	private EnabledEnum scmHrSystemEnableHardStopForChargerCleaning;
	private EnabledEnum scmHrSystemEnableInterruptButton;
	private EnabledEnum scmHrCopierIDCopyHomeDisplay;
	private EnabledEnum scmHrSystemEnableRAMDiskUsage;
	private Integer scmHrSystemRAMDiskUsageCapacity;
	private DeviceTypeInstalled	extendedMemoryInstalled;
	private DeviceTypeInstalled	finisherInstalled;
	private DeviceTypeInstalled	hddInstalled;
	private EnabledEnum scmHrSystemHDDEncryption;
	private EnabledEnum scmHrSystemEnableHDDSpooling;
	private List<RawPrinting> deviceRawPrintingTable;
	private EnabledEnum ServiceEnableDeviceJobAccounting;
	private IDeviceSystemProperties.ClockModeEnum SystemClockMode;
	private SystemTimeDateFormatEnum scmHrSystemTimeDateFormat;
	private SamsungTimeZone scmHrSystemTimeSimpleTimeZone;
	private EnabledEnum scmHrSystemTimeEnableAutoDaylightSavingChanges;
	private EnabledEnum SystemFwUpdateEnable;
	private EnabledEnum SystemEnableKeySound;
	private EnabledEnum SystemEnableAlarmSound;
	private EnabledEnum scmHrSystemEnableQuietMode;
	private IDeviceFaxProperties.SpeakerEnum FaxOutEnableSpeaker;
	private IDeviceFaxProperties.RingerEnum FaxInEnableRinger;
	private FaxInEnableDialTone scmHrFaxInEnableDialTone;
	private Integer scmHrFaxOutDialToneVolumn;
	private String scmHrSystemAdministratorName;
	private String scmHrSystemAdministratorEmailAddress;
	private String scmHrSystemAdministratorPhoneNumber;
	private String scmHrSystemAdministratorLocation;
	private EnabledEnum scmHrUSBDevicePortEnable;

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	
	@Override
	public String getResourceClassName() {
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	@Override
	public Long getUserResourceId() {
		return userResourceId;
	}

	@Override
	public Long getForeignResourceId() {
		return foreignResourceId;
	}

	@Override
	public Integer getVersion() {
		return version;
	}

	
	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public void setUserResourceId(Long userResourceId) {
		this.userResourceId = userResourceId;
	}

	public void setForeignResourceId(Long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return SUPPORTED_PROPERTIES;
	}

	// Reads the bean property whose name is the uncapitalized property id
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		
		if(!SUPPORTED_PROPERTIES.contains(property)) {
			return null;
		}
 	
		T value = null;
		
		try {
			 value = (T) PropertyUtils.getProperty((Object)this, StringUtils.uncapitalize(property.getId()));
		} catch(IllegalAccessException e) { 
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch(InvocationTargetException e) {
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch(NoSuchMethodException e) {
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
		return value;
	}
	
	public Boolean getDeviceDuplexSupported() 		{ return DeviceDuplexSupported; }				// Duplex printing supported
	public void setDeviceDuplexSupported(Boolean DeviceDuplexSupported) 		{ this.DeviceDuplexSupported = DeviceDuplexSupported; }
	public String getSystemDistributorName() 		{ return SystemDistributorName; }				// Distributor
	public void setSystemDistributorName(String SystemDistributorName) 		{ this.SystemDistributorName = SystemDistributorName; }
	public Calendar getDeviceSystemUpTime() 		{ return DeviceSystemUpTime; }					// 시스템 가동 시간
	public void setDeviceSystemUpTime(Calendar DeviceSystemUpTime) 		{ this.DeviceSystemUpTime = DeviceSystemUpTime; }
	public Integer getScmHrSystemLowPowerSaveTimeout() 		{ return scmHrSystemLowPowerSaveTimeout; }	// Low Power Timeout
	public void setScmHrSystemLowPowerSaveTimeout(Integer scmHrSystemLowPowerSaveTimeout) 		{ this.scmHrSystemLowPowerSaveTimeout = scmHrSystemLowPowerSaveTimeout; }
	public Integer getSystemPowerSaveTimeout() 		{ return SystemPowerSaveTimeout; }				// Sleep 소요 시간
	public void setSystemPowerSaveTimeout(Integer SystemPowerSaveTimeout) 		{ this.SystemPowerSaveTimeout = SystemPowerSaveTimeout; }
	public EnabledEnum getScmHrSystemPerformanceOptimization() 		{ return scmHrSystemPerformanceOptimization; }		// Performance Optimization
	public void setScmHrSystemPerformanceOptimization(EnabledEnum scmHrSystemPerformanceOptimization) 		{ this.scmHrSystemPerformanceOptimization = scmHrSystemPerformanceOptimization; }
	public Integer getSystemPrintJobTimeout() 		{ return SystemPrintJobTimeout; }				// PrintJob Timeout
	public void setSystemPrintJobTimeout(Integer SystemPrintJobTimeout) 		{ this.SystemPrintJobTimeout = SystemPrintJobTimeout; }
	public EnabledEnum getSystemEnableHeldPrintJobTimeout() 		{ return systemEnableHeldPrintJobTimeout; }		// Held Print Job Timeout 사용
	public void setSystemEnableHeldPrintJobTimeout(EnabledEnum systemEnableHeldPrintJobTimeout) 		{ this.systemEnableHeldPrintJobTimeout = systemEnableHeldPrintJobTimeout; }
	public Integer getSystemHeldPrintJobTimeout() 		{ return systemHeldPrintJobTimeout; }			// Held Print Job Timeout
	public void setSystemHeldPrintJobTimeout(Integer systemHeldPrintJobTimeout) 		{ this.systemHeldPrintJobTimeout = systemHeldPrintJobTimeout; }
	public EnabledEnum getDeviceConsoleLocked() 		{ return DeviceConsoleLocked; }					// LCD Lock
	public void setDeviceConsoleLocked(EnabledEnum DeviceConsoleLocked) 		{ this.DeviceConsoleLocked = DeviceConsoleLocked; }
	public EnabledEnum getScmHrSystemHomeScreenLock() 		{ return scmHrSystemHomeScreenLock; }			// Home Screen Lock
	public void setScmHrSystemHomeScreenLock(EnabledEnum scmHrSystemHomeScreenLock) 		{ this.scmHrSystemHomeScreenLock = scmHrSystemHomeScreenLock; }
	public EnabledEnum getScmHrSystemConsoleEnable() 		{ return scmHrSystemConsoleEnable; }			// Console Panel 사용
	public void setScmHrSystemConsoleEnable(EnabledEnum scmHrSystemConsoleEnable) 		{ this.scmHrSystemConsoleEnable = scmHrSystemConsoleEnable; }
	public Languages getPrtConsoleLocalization() 		{ return prtConsoleLocalization; }				// Console Language
	public void setPrtConsoleLocalization(Languages prtConsoleLocalization) 		{ this.prtConsoleLocalization = prtConsoleLocalization; }
	public EnabledEnum getScmHrSystemEnableConsoleDisplayTimeout() 		{ return scmHrSystemEnableConsoleDisplayTimeout; }	// Console 표시 제한 시간 사용
	public void setScmHrSystemEnableConsoleDisplayTimeout(EnabledEnum scmHrSystemEnableConsoleDisplayTimeout) 		{ this.scmHrSystemEnableConsoleDisplayTimeout = scmHrSystemEnableConsoleDisplayTimeout; }
	public Integer getScmHrSystemConsoleDisplayTimeout() 		{ return scmHrSystemConsoleDisplayTimeout; }		// Console 표시 제한 시간
	public void setScmHrSystemConsoleDisplayTimeout(Integer scmHrSystemConsoleDisplayTimeout) 		{ this.scmHrSystemConsoleDisplayTimeout = scmHrSystemConsoleDisplayTimeout; }
	public IDeviceSystemProperties.AltitudeEnum getSystemAltitudeAdjust() 		{ return SystemAltitudeAdjust; }	// 고도 조정
	public void setSystemAltitudeAdjust(IDeviceSystemProperties.AltitudeEnum SystemAltitudeAdjust) 		{ this.SystemAltitudeAdjust = SystemAltitudeAdjust; }
	public DefaultPaperSize getScmHrSystemDefaultPaperSize() 		{ return scmHrSystemDefaultPaperSize; }		// Default Paper Size
	public void setScmHrSystemDefaultPaperSize(DefaultPaperSize scmHrSystemDefaultPaperSize) 		{ this.scmHrSystemDefaultPaperSize = scmHrSystemDefaultPaperSize; }
	public EnabledEnum getSystemEnableTonerSave() 		{ return SystemEnableTonerSave; }		// Toner Save 사용
	public void setSystemEnableTonerSave(EnabledEnum SystemEnableTonerSave) 		{ this.SystemEnableTonerSave = SystemEnableTonerSave; }
	public String getSystemCustomField1() 		{ return systemCustomField1; }			// Custom Field 1
	public void setSystemCustomField1(String systemCustomField1) 		{ this.systemCustomField1 = systemCustomField1; }
	public String getSystemCustomField2() 		{ return systemCustomField2; }			// Custom Field 2
	public void setSystemCustomField2(String systemCustomField2) 		{ this.systemCustomField2 = systemCustomField2; }
	public String getSystemCustomField3() 		{ return systemCustomField3; }			// Custom Field 3
	public void setSystemCustomField3(String systemCustomField3) 		{ this.systemCustomField3 = systemCustomField3; }
	public String getSystemCustomField4() 		{ return systemCustomField4; }			// Custom Field 4
	public void setSystemCustomField4(String systemCustomField4) 		{ this.systemCustomField4 = systemCustomField4; }
	public String getSystemCustomField5() 		{ return systemCustomField5; }          // Custom Field 5
	public void setSystemCustomField5(String systemCustomField5) 		{ this.systemCustomField5 = systemCustomField5; }
	public EnabledEnum getSystemEnableAutoCR() 		{ return SystemEnableAutoCR; }		// Auto CR Refill
	public void setSystemEnableAutoCR(EnabledEnum SystemEnableAutoCR) 		{ this.SystemEnableAutoCR = SystemEnableAutoCR; }
	public EnabledEnum getScmHrSystemEnableHardStopForChargerCleaning() 		{ return scmHrSystemEnableHardStopForChargerCleaning; }		// Enable Hard Stop for Charger Cleaning
	public void setScmHrSystemEnableHardStopForChargerCleaning(EnabledEnum scmHrSystemEnableHardStopForChargerCleaning) 		{ this.scmHrSystemEnableHardStopForChargerCleaning = scmHrSystemEnableHardStopForChargerCleaning; }
	public EnabledEnum getScmHrSystemEnableInterruptButton() 		{ return scmHrSystemEnableInterruptButton; }		// Interrupt Button 사용
	public void setScmHrSystemEnableInterruptButton(EnabledEnum scmHrSystemEnableInterruptButton) 		{ this.scmHrSystemEnableInterruptButton = scmHrSystemEnableInterruptButton; }
	public EnabledEnum getScmHrCopierIDCopyHomeDisplay() 		{ return scmHrCopierIDCopyHomeDisplay; }		// ID Copy Home Display
	public void setScmHrCopierIDCopyHomeDisplay(EnabledEnum scmHrCopierIDCopyHomeDisplay) 		{ this.scmHrCopierIDCopyHomeDisplay = scmHrCopierIDCopyHomeDisplay; }
	public EnabledEnum getScmHrSystemEnableRAMDiskUsage() 		{ return scmHrSystemEnableRAMDiskUsage; }		// Ram Disk 사용 여부
	public void setScmHrSystemEnableRAMDiskUsage(EnabledEnum scmHrSystemEnableRAMDiskUsage) 		{ this.scmHrSystemEnableRAMDiskUsage = scmHrSystemEnableRAMDiskUsage; }
	public Integer getScmHrSystemRAMDiskUsageCapacity() 		{ return scmHrSystemRAMDiskUsageCapacity; }		// Ram Disk 용량
	public void setScmHrSystemRAMDiskUsageCapacity(Integer scmHrSystemRAMDiskUsageCapacity) 		{ this.scmHrSystemRAMDiskUsageCapacity = scmHrSystemRAMDiskUsageCapacity; }
	public DeviceTypeInstalled getExtendedMemoryInstalled() 		{ return extendedMemoryInstalled; }		// Extended Memory 설치됨
	public void setExtendedMemoryInstalled(DeviceTypeInstalled extendedMemoryInstalled) 		{ this.extendedMemoryInstalled = extendedMemoryInstalled; }
	public DeviceTypeInstalled getFinisherInstalled() 		{ return finisherInstalled; }		// Finisher 설치됨
	public void setFinisherInstalled(DeviceTypeInstalled finisherInstalled) 		{ this.finisherInstalled = finisherInstalled; }
	public DeviceTypeInstalled getHddInstalled() 		{ return hddInstalled; }		// HDD 설치됨
	public void setHddInstalled(DeviceTypeInstalled hddInstalled) 		{ this.hddInstalled = hddInstalled; }
	public EnabledEnum getScmHrSystemHDDEncryption() 		{ return scmHrSystemHDDEncryption; }		// Encryption 사용
	public void setScmHrSystemHDDEncryption(EnabledEnum scmHrSystemHDDEncryption) 		{ this.scmHrSystemHDDEncryption = scmHrSystemHDDEncryption; }
	public EnabledEnum getScmHrSystemEnableHDDSpooling() 		{ return scmHrSystemEnableHDDSpooling; }		// HDD Spooling 사용
	public void setScmHrSystemEnableHDDSpooling(EnabledEnum scmHrSystemEnableHDDSpooling) 		{ this.scmHrSystemEnableHDDSpooling = scmHrSystemEnableHDDSpooling; }
	public List<RawPrinting> getDeviceRawPrintingTable() 		{ return deviceRawPrintingTable; }	// Raw Printing Configuration
	// Copies each entry into a RawPrinting
	public void setDeviceRawPrintingTable(List<? extends IRawPrinting> deviceRawPrintingTable) {
		if( deviceRawPrintingTable != null ) {
			List<RawPrinting> newRawPrintingTable = new ArrayList<RawPrinting>();
			for( IRawPrinting rawPrinting : deviceRawPrintingTable) {
				newRawPrintingTable.add( new RawPrinting( rawPrinting ) );
			}
			this.deviceRawPrintingTable = newRawPrintingTable;
		}
		else {
			this.deviceRawPrintingTable = null;
		}
	}
	public EnabledEnum getServiceEnableDeviceJobAccounting() 		{ return ServiceEnableDeviceJobAccounting; }		// 장치 작업 계정
	public void setServiceEnableDeviceJobAccounting(EnabledEnum ServiceEnableDeviceJobAccounting) { this.ServiceEnableDeviceJobAccounting = ServiceEnableDeviceJobAccounting; }
	public IDeviceSystemProperties.ClockModeEnum getSystemClockMode() 		{ return SystemClockMode; }		// Clock Mode
	public void setSystemClockMode(IDeviceSystemProperties.ClockModeEnum SystemClockMode) { this.SystemClockMode = SystemClockMode; }
	public SystemTimeDateFormatEnum getScmHrSystemTimeDateFormat() 		{ return scmHrSystemTimeDateFormat; }		// Time Format
	public void setScmHrSystemTimeDateFormat(SystemTimeDateFormatEnum scmHrSystemTimeDateFormat) 		{ this.scmHrSystemTimeDateFormat = scmHrSystemTimeDateFormat; }
	public SamsungTimeZone getScmHrSystemTimeSimpleTimeZone() 		{ return scmHrSystemTimeSimpleTimeZone; }		// Time Zone
	public void setScmHrSystemTimeSimpleTimeZone(SamsungTimeZone scmHrSystemTimeSimpleTimeZone) 		{ this.scmHrSystemTimeSimpleTimeZone = scmHrSystemTimeSimpleTimeZone; }
	public EnabledEnum getScmHrSystemTimeEnableAutoDaylightSavingChanges() 		{ return scmHrSystemTimeEnableAutoDaylightSavingChanges; }		// Auto Daylight Saving Change 사용
	public void setScmHrSystemTimeEnableAutoDaylightSavingChanges(EnabledEnum scmHrSystemTimeEnableAutoDaylightSavingChanges) 		{ this.scmHrSystemTimeEnableAutoDaylightSavingChanges = scmHrSystemTimeEnableAutoDaylightSavingChanges; }
	public EnabledEnum getSystemFwUpdateEnable() 		{ return SystemFwUpdateEnable; }		// 펌웨어 업데이트 활성화
	public void setSystemFwUpdateEnable(EnabledEnum SystemFwUpdateEnable) { this.SystemFwUpdateEnable = SystemFwUpdateEnable; }
	public EnabledEnum getSystemEnableKeySound() 		{ return SystemEnableKeySound; }		// Key Sound 사용
	public void setSystemEnableKeySound(EnabledEnum SystemEnableKeySound) { this.SystemEnableKeySound = SystemEnableKeySound; }
	public EnabledEnum getSystemEnableAlarmSound() 		{ return SystemEnableAlarmSound; }		// Alarm Sound 사용
	public void setSystemEnableAlarmSound(EnabledEnum SystemEnableAlarmSound) { this.SystemEnableAlarmSound = SystemEnableAlarmSound; }
	public EnabledEnum getScmHrSystemEnableQuietMode() 		{ return scmHrSystemEnableQuietMode; }		// Quiet Mode 사용
	public void setScmHrSystemEnableQuietMode(EnabledEnum scmHrSystemEnableQuietMode) 		{ this.scmHrSystemEnableQuietMode = scmHrSystemEnableQuietMode; }
	public IDeviceFaxProperties.SpeakerEnum getFaxOutEnableSpeaker() 		{ return FaxOutEnableSpeaker; }		// Speaker 사용
	public void setFaxOutEnableSpeaker(IDeviceFaxProperties.SpeakerEnum FaxOutEnableSpeaker) { this.FaxOutEnableSpeaker = FaxOutEnableSpeaker; }
	public IDeviceFaxProperties.RingerEnum getFaxInEnableRinger() 		{ return FaxInEnableRinger; }		// Ringer 사용
	public void setFaxInEnableRinger(IDeviceFaxProperties.RingerEnum FaxInEnableRinger) { this.FaxInEnableRinger = FaxInEnableRinger; }
	public FaxInEnableDialTone getScmHrFaxInEnableDialTone() 		{ return scmHrFaxInEnableDialTone; }		// FAX In Dial Tone 사용
	public void setScmHrFaxInEnableDialTone(FaxInEnableDialTone scmHrFaxInEnableDialTone) { this.scmHrFaxInEnableDialTone = scmHrFaxInEnableDialTone; }
	public Integer getScmHrFaxOutDialToneVolumn() 		{ return scmHrFaxOutDialToneVolumn; }		// Fax Out Dial Tone Volumn
	public void setScmHrFaxOutDialToneVolumn(Integer scmHrFaxOutDialToneVolumn) { this.scmHrFaxOutDialToneVolumn = scmHrFaxOutDialToneVolumn; }
	public String getScmHrSystemAdministratorName() 		{ return scmHrSystemAdministratorName; }		// Administrator 이름
	public void setScmHrSystemAdministratorName(String scmHrSystemAdministratorName) { this.scmHrSystemAdministratorName = scmHrSystemAdministratorName; }
	public String getScmHrSystemAdministratorEmailAddress() 		{ return scmHrSystemAdministratorEmailAddress; }	// Administrator 이메일 주소
	public void setScmHrSystemAdministratorEmailAddress(String scmHrSystemAdministratorEmailAddress) { this.scmHrSystemAdministratorEmailAddress = scmHrSystemAdministratorEmailAddress; }
	public String getScmHrSystemAdministratorPhoneNumber() 		{ return scmHrSystemAdministratorPhoneNumber; }			// Administrator 전화번호
	public void setScmHrSystemAdministratorPhoneNumber(String scmHrSystemAdministratorPhoneNumber) { this.scmHrSystemAdministratorPhoneNumber = scmHrSystemAdministratorPhoneNumber; }
	public String getScmHrSystemAdministratorLocation() 		{ return scmHrSystemAdministratorLocation; }			// Administrator 위치
	public void setScmHrSystemAdministratorLocation(String scmHrSystemAdministratorLocation) { this.scmHrSystemAdministratorLocation = scmHrSystemAdministratorLocation; }
	public EnabledEnum getScmHrUSBDevicePortEnable() 		{ return scmHrUSBDevicePortEnable; }		// USB portal 사용
}
