package com.samsung.solution.app.devicemgtext.central.localapi;

import com.samsung.dpd.sopapi.attributes.Copier;
import com.samsung.dpd.sopapi.attributes.CopierColorMode;
import com.samsung.dpd.sopapi.attributes.CopierDefaultDuplex;
import com.samsung.dpd.sopapi.attributes.CopierEnableBackgroundErase;
import com.samsung.dpd.sopapi.attributes.CopierEnableEdgeErase;
import com.samsung.dpd.sopapi.attributes.CopierOriginalSize;
import com.samsung.dpd.sopapi.attributes.CopierOutputPunch;
import com.samsung.dpd.sopapi.attributes.CopierOutputSize;
import com.samsung.dpd.sopapi.attributes.CopierOutputSort;
import com.samsung.dpd.sopapi.attributes.CopierOutputStaple;
import com.samsung.dpd.sopapi.attributes.DeviceTypeInstalled;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import net.xoaframework.devicemanagement.properties.IDeviceScanProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IForeignResource;

public class StorableDeviceExt implements IForeignResource {

	//Copier config attributes

	private String scmHrCopierLayoutBookletDefaultInputTray;


	private String scmHrCopierLayoutNupDefaultInputTray;


	private String scmHrCopierLayoutPosterDefaultInputTray;


	private String scmHrCopierLayoutCoversDefaultInputTray;


	private CopierOriginalSize scmHrCopierOriginalSize;


	private Copier.OriginalType scmHrCopierOriginalType;


	private Integer scmHrCopierSharpness;


	private CopierColorMode scmHrCopierColorMode;


	private CopierOutputSize scmHrCopierOutputSize;


	private CopierDefaultDuplex scmHrCopierDefaultDuplex;


	private Integer scmHrCopierCustomSize;


	private CopierEnableBackgroundErase scmHrCopierEnableBackgroundErase;


	private CopierEnableEdgeErase scmHrCopierEnableEdgeErase;


	private String scmHrCopierDefaultOutputBin;


	private CopierOutputSort scmHrCopierOutputSort;


	private EnabledEnum scmHrCopierDefaultRotate;


	private EnabledEnum scmHrCopierOutputOffset;


	private CopierOutputStaple scmHrCopierOutputStaple;


	private CopierOutputPunch scmHrCopierOutputPunch;

	//Scanner config attributes
	private EnabledEnum ScannerEnable;

	private EnabledEnum scmSvcScan2HTTPEnable;

	private EnabledEnum scan2NetworkHostEnable;

	private DeviceTypeInstalled adfInstalled;

	private Integer scmHrScannerPowerSaveTimeout;

	private IDeviceScanProperties.OriginalTypeEnum ScannerOriginalType;

	private IDeviceScanProperties.ColorModeEnum ScannerColorMode;

	private IDeviceScanProperties.ResolutionEnum ScannerResolution;

	private IDeviceScanProperties.FileFormatEnum ScannerFileFormat;

	//Scan to Send attributes
	private EnabledEnum scmSvcScan2SendEnable;


	private ScanDefault.OriginalTypeEnum scanToSendDefaultOriginalType;


	private ScanDefault.ResolutionEnum scanToSendDefaultScanResolution;


	private IDeviceConfigurationParameters.FileFormatEnum scanToSendDefaultFileFormat;


	private IDeviceConfigurationParameters.ColorModeEnum scanToSendDefaultScanColor;


	private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSendDefaultQuality;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSendDefaultDarkness;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSendDefaultEnableEdgeErase;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSendDefaultEnableBackgroundErase;

	//Scan to usb attributes
	private EnabledEnum scmSvcScan2USBEnable;


	private ScanDefault.OriginalTypeEnum scanToUsbDefaultOriginalType;


	private ScanDefault.ResolutionEnum scanToUsbDefaultScanResolution;


	private IDeviceConfigurationParameters.FileFormatEnum scanToUsbDefaultFileFormat;


	private IDeviceConfigurationParameters.ColorModeEnum scanToUsbDefaultScanColor;


	private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToUsbDefaultQuality;


	private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToUsbDefaultDarkness;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToUsbDefaultEnableEdgeErase;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToUsbDefaultEnableBackgroundErase;

	//Scan to Email attributes

	private EnabledEnum Scan2EmailEnabled;

	private String Scan2EmailFromAddress;

	private String Scan2EmailSubject;

	private EnabledEnum Scan2EmailEnableDefaultBodyText;

	private String Scan2EmailBodyText;

	private String scmSvcScan2EmailDefaultDomain;

	/**
	 * Getter for scmHrCopierLayoutBookletDefaultInputTray attribute
	 * @return scmHrCopierLayoutBookletDefaultInputTray
	 */
	public String getScmHrCopierLayoutBookletDefaultInputTray() {
		return scmHrCopierLayoutBookletDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutBookletDefaultInputTray attribute
	 * @param scmHrCopierLayoutBookletDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutBookletDefaultInputTray(final String scmHrCopierLayoutBookletDefaultInputTray) {
		this.scmHrCopierLayoutBookletDefaultInputTray = scmHrCopierLayoutBookletDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierLayoutNupDefaultInputTray attribute
	 * @return scmHrCopierLayoutNupDefaultInputTray
	 */
	public String getScmHrCopierLayoutNupDefaultInputTray() {
		return scmHrCopierLayoutNupDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutNupDefaultInputTray attribute
	 * @param scmHrCopierLayoutNupDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutNupDefaultInputTray(final String scmHrCopierLayoutNupDefaultInputTray) {
		this.scmHrCopierLayoutNupDefaultInputTray = scmHrCopierLayoutNupDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierLayoutPosterDefaultInputTray attribute
	 * @return scmHrCopierLayoutPosterDefaultInputTray
	 */
	public String getScmHrCopierLayoutPosterDefaultInputTray() {
		return scmHrCopierLayoutPosterDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutPosterDefaultInputTray attribute
	 * @param scmHrCopierLayoutPosterDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutPosterDefaultInputTray(final String scmHrCopierLayoutPosterDefaultInputTray) {
		this.scmHrCopierLayoutPosterDefaultInputTray = scmHrCopierLayoutPosterDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierLayoutCoversDefaultInputTray attribute
	 * @return scmHrCopierLayoutCoversDefaultInputTray
	 */
	public String getScmHrCopierLayoutCoversDefaultInputTray() {
		return scmHrCopierLayoutCoversDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutCoversDefaultInputTray attribute
	 * @param scmHrCopierLayoutCoversDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutCoversDefaultInputTray(final String scmHrCopierLayoutCoversDefaultInputTray) {
		this.scmHrCopierLayoutCoversDefaultInputTray = scmHrCopierLayoutCoversDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierOriginalSize attribute
	 * @return scmHrCopierOriginalSize
	 */
	public CopierOriginalSize getScmHrCopierOriginalSize() {
		return scmHrCopierOriginalSize;
	}

	/**
	 * Setter for scmHrCopierOriginalSize attribute
	 * @param scmHrCopierOriginalSize the attribute to set
	 */
	public void setScmHrCopierOriginalSize(final CopierOriginalSize scmHrCopierOriginalSize) {
		this.scmHrCopierOriginalSize = scmHrCopierOriginalSize;
	}

	/**
	 * Getter for scmHrCopierOriginalType attribute
	 * @return scmHrCopierOriginalType
	 */
	public Copier.OriginalType getScmHrCopierOriginalType() {
		return scmHrCopierOriginalType;
	}

	/**
	 * Setter for scmHrCopierOriginalType attribute
	 * @param scmHrCopierOriginalType the attribute to set
	 */
	public void setScmHrCopierOriginalType(final Copier.OriginalType scmHrCopierOriginalType) {
		this.scmHrCopierOriginalType = scmHrCopierOriginalType;
	}

	/**
	 * Getter for scmHrCopierSharpness attribute
	 * @return scmHrCopierSharpness
	 */
	public Integer getScmHrCopierSharpness() {
		return scmHrCopierSharpness;
	}

	/**
	 * Setter for scmHrCopierSharpness attribute
	 * @param scmHrCopierSharpness the attribute to set
	 */
	public void setScmHrCopierSharpness(final Integer scmHrCopierSharpness) {
		this.scmHrCopierSharpness = scmHrCopierSharpness;
	}

	/**
	 * Getter for scmHrCopierColorMode attribute
	 * @return scmHrCopierColorMode
	 */
	public CopierColorMode getScmHrCopierColorMode() {
		return scmHrCopierColorMode;
	}

	/**
	 * Setter for scmHrCopierColorMode attribute
	 * @param scmHrCopierColorMode the attribute to set
	 */
	public void setScmHrCopierColorMode(final CopierColorMode scmHrCopierColorMode) {
		this.scmHrCopierColorMode = scmHrCopierColorMode;
	}

	/**
	 * Getter for scmHrCopierOutputSize attribute
	 * @return scmHrCopierOutputSize
	 */
	public CopierOutputSize getScmHrCopierOutputSize() {
		return scmHrCopierOutputSize;
	}

	/**
	 * Setter for scmHrCopierOutputSize attribute
	 * @param scmHrCopierOutputSize the attribute to set
	 */
	public void setScmHrCopierOutputSize(final CopierOutputSize scmHrCopierOutputSize) {
		this.scmHrCopierOutputSize = scmHrCopierOutputSize;
	}

	/**
	 * Getter for scmHrCopierDefaultDuplex attribute
	 * @return scmHrCopierDefaultDuplex
	 */
	public CopierDefaultDuplex getScmHrCopierDefaultDuplex() {
		return scmHrCopierDefaultDuplex;
	}

	/**
	 * Setter for scmHrCopierDefaultDuplex attribute
	 * @param scmHrCopierDefaultDuplex the attribute to set
	 */
	public void setScmHrCopierDefaultDuplex(final CopierDefaultDuplex scmHrCopierDefaultDuplex) {
		this.scmHrCopierDefaultDuplex = scmHrCopierDefaultDuplex;
	}

	/**
	 * Getter for scmHrCopierCustomSize attribute
	 * @return scmHrCopierCustomSize
	 */
	public Integer getScmHrCopierCustomSize() {
		return scmHrCopierCustomSize;
	}

	/**
	 * Setter for scmHrCopierCustomSize attribute
	 * @param scmHrCopierCustomSize the attribute to set
	 */
	public void setScmHrCopierCustomSize(final Integer scmHrCopierCustomSize) {
		this.scmHrCopierCustomSize = scmHrCopierCustomSize;
	}

	/**
	 * Getter for scmHrCopierEnableBackgroundErase attribute
	 * @return scmHrCopierEnableBackgroundErase
	 */
	public CopierEnableBackgroundErase getScmHrCopierEnableBackgroundErase() {
		return scmHrCopierEnableBackgroundErase;
	}

	/**
	 * Setter for scmHrCopierEnableBackgroundErase attribute
	 * @param scmHrCopierEnableBackgroundErase the attribute to set
	 */
	public void setScmHrCopierEnableBackgroundErase(final CopierEnableBackgroundErase scmHrCopierEnableBackgroundErase) {
		this.scmHrCopierEnableBackgroundErase = scmHrCopierEnableBackgroundErase;
	}

	/**
	 * Getter for scmHrCopierEnableEdgeErase attribute
	 * @return scmHrCopierEnableEdgeErase
	 */
	public CopierEnableEdgeErase getScmHrCopierEnableEdgeErase() {
		return scmHrCopierEnableEdgeErase;
	}

	/**
	 * Setter for scmHrCopierEnableEdgeErase attribute
	 * @param scmHrCopierEnableEdgeErase the attribute to set
	 */
	public void setScmHrCopierEnableEdgeErase(final CopierEnableEdgeErase scmHrCopierEnableEdgeErase) {
		this.scmHrCopierEnableEdgeErase = scmHrCopierEnableEdgeErase;
	}

	/**
	 * Getter for scmHrCopierDefaultOutputBin attribute
	 * @return scmHrCopierDefaultOutputBin
	 */
	public String getScmHrCopierDefaultOutputBin() {
		return scmHrCopierDefaultOutputBin;
	}

	/**
	 * Setter for scmHrCopierDefaultOutputBin attribute
	 * @param scmHrCopierDefaultOutputBin the attribute to set
	 */
	public void setScmHrCopierDefaultOutputBin(final String scmHrCopierDefaultOutputBin) {
		this.scmHrCopierDefaultOutputBin = scmHrCopierDefaultOutputBin;
	}

	/**
	 * Getter for scmHrCopierOutputSort attribute
	 * @return scmHrCopierOutputSort
	 */
	public CopierOutputSort getScmHrCopierOutputSort() {
		return scmHrCopierOutputSort;
	}

	/**
	 * Setter for scmHrCopierOutputSort attribute
	 * @param scmHrCopierOutputSort the attribute to set
	 */
	public void setScmHrCopierOutputSort(final CopierOutputSort scmHrCopierOutputSort) {
		this.scmHrCopierOutputSort = scmHrCopierOutputSort;
	}

	/**
	 * Getter for scmHrCopierDefaultRotate attribute
	 * @return scmHrCopierDefaultRotate
	 */
	public EnabledEnum getScmHrCopierDefaultRotate() {
		return scmHrCopierDefaultRotate;
	}

	/**
	 * Setter for scmHrCopierDefaultRotate attribute
	 * @param scmHrCopierDefaultRotate the attribute to set
	 */
	public void setScmHrCopierDefaultRotate(final EnabledEnum scmHrCopierDefaultRotate) {
		this.scmHrCopierDefaultRotate = scmHrCopierDefaultRotate;
	}

	/**
	 * Getter for scmHrCopierOutputOffset attribute
	 * @return scmHrCopierOutputOffset
	 */
	public EnabledEnum getScmHrCopierOutputOffset() {
		return scmHrCopierOutputOffset;
	}

	/**
	 * Setter for scmHrCopierOutputOffset attribute
	 * @param scmHrCopierOutputOffset the attribute to set
	 */
	public void setScmHrCopierOutputOffset(final EnabledEnum scmHrCopierOutputOffset) {
		this.scmHrCopierOutputOffset = scmHrCopierOutputOffset;
	}

	/**
	 * Getter for scmHrCopierOutputStaple attribute
	 * @return scmHrCopierOutputStaple
	 */
	public CopierOutputStaple getScmHrCopierOutputStaple() {
		return scmHrCopierOutputStaple;
	}

	/**
	 * Setter for scmHrCopierOutputStaple attribute
	 * @param scmHrCopierOutputStaple the attribute to set
	 */
	public void setScmHrCopierOutputStaple(final CopierOutputStaple scmHrCopierOutputStaple) {
		this.scmHrCopierOutputStaple = scmHrCopierOutputStaple;
	}

	/**
	 * Getter for scmHrCopierOutputPunch attribute
	 * @return scmHrCopierOutputPunch
	 */
	public CopierOutputPunch getScmHrCopierOutputPunch() {
		return scmHrCopierOutputPunch;
	}

	/**
	 * Setter for scmHrCopierOutputPunch attribute
	 * @param scmHrCopierOutputPunch the attribute to set
	 */
	public void setScmHrCopierOutputPunch(final CopierOutputPunch scmHrCopierOutputPunch) {
		this.scmHrCopierOutputPunch = scmHrCopierOutputPunch;
	}


	/**
	 * Getter for ScannerEnable attribute
	 * @return ScannerEnable
	 */
	public EnabledEnum getScannerEnable() {
		return ScannerEnable;
	}

	/**
	 * Setter for ScannerEnable attribute
	 * @param ScannerEnable the attribute to set
	 */
	public void setScannerEnable(EnabledEnum ScannerEnable) {
		this.ScannerEnable = ScannerEnable;
	}

	/**
	 * Getter for scmSvcScan2HTTPEnable attribute
	 * @return scmSvcScan2HTTPEnable
	 */
	public EnabledEnum getScmSvcScan2HTTPEnable() {
		return scmSvcScan2HTTPEnable;
	}

	/**
	 * Setter for scmSvcScan2HTTPEnable attribute
	 * @param scmSvcScan2HTTPEnable the attribute to set
	 */
	public void setScmSvcScan2HTTPEnable(EnabledEnum scmSvcScan2HTTPEnable) {
		this.scmSvcScan2HTTPEnable = scmSvcScan2HTTPEnable;
	}

	/**
	 * Getter for scan2NetworkHostEnable attribute
	 * @return scan2NetworkHostEnable
	 */
	public EnabledEnum getScan2NetworkHostEnable() {
		return scan2NetworkHostEnable;
	}

	/**
	 * Setter for scan2NetworkHostEnable attribute
	 * @param scan2NetworkHostEnable the attribute to set
	 */
	public void setScan2NetworkHostEnable(EnabledEnum scan2NetworkHostEnable) {
		this.scan2NetworkHostEnable = scan2NetworkHostEnable;
	}

	/**
	 * Getter for adfInstalled attribute
	 * @return adfInstalled
	 */
	public DeviceTypeInstalled getAdfInstalled() {
		return adfInstalled;
	}

	/**
	 * Setter for adfInstalled attribute
	 * @param adfInstalled the attribute to set
	 */
	public void setAdfInstalled(DeviceTypeInstalled  adfInstalled) {
		this.adfInstalled = adfInstalled;
	}
	/**
	 * Getter for scmHrScannerPowerSaveTimeout attribute
	 * @return scmHrScannerPowerSaveTimeout
	 */
	public Integer getScmHrScannerPowerSaveTimeout() {
		return scmHrScannerPowerSaveTimeout;
	}

	/**
	 * Setter for scmHrScannerPowerSaveTimeout attribute
	 * @param scmHrScannerPowerSaveTimeout the attribute to set
	 */
	public void setScmHrScannerPowerSaveTimeout(Integer scmHrScannerPowerSaveTimeout) {
		this.scmHrScannerPowerSaveTimeout = scmHrScannerPowerSaveTimeout;
	}
	/**
	 * Getter for ScannerOriginalType attribute
	 * @return ScannerOriginalType
	 */
	public IDeviceScanProperties.OriginalTypeEnum getScannerOriginalType() {
		return ScannerOriginalType;
	}

	/**
	 * Setter for ScannerOriginalType attribute
	 * @param ScannerOriginalType the attribute to set
	 */
	public void setScannerOriginalType(IDeviceScanProperties.OriginalTypeEnum ScannerOriginalType) {
		this.ScannerOriginalType = ScannerOriginalType;
	}
	/**
	 * Getter for ScannerColorMode attribute
	 * @return ScannerColorMode
	 */
	public IDeviceScanProperties.ColorModeEnum getScannerColorMode() {
		return ScannerColorMode;
	}

	/**
	 * Setter for ScannerColorMode attribute
	 * @param ScannerColorMode the attribute to set
	 */
	public void setScannerColorMode(IDeviceScanProperties.ColorModeEnum ScannerColorMode) {
		this.ScannerColorMode = ScannerColorMode;
	}
	/**
	 * Getter for ScannerResolution attribute
	 * @return ScannerResolution
	 */
	public IDeviceScanProperties.ResolutionEnum getScannerResolution() {
		return ScannerResolution;
	}

	/**
	 * Setter for ScannerResolution attribute
	 * @param ScannerResolution the attribute to set
	 */
	public void setScannerResolution(IDeviceScanProperties.ResolutionEnum ScannerResolution) {
		this.ScannerResolution = ScannerResolution;
	}
	/**
	 * Getter for ScannerFileFormat attribute
	 * @return ScannerFileFormat
	 */
	public IDeviceScanProperties.FileFormatEnum getScannerFileFormat() {
		return ScannerFileFormat;
	}

	/**
	 * Setter for ScannerFileFormat attribute
	 * @param ScannerFileFormat the attribute to set
	 */
	public void setScannerFileFormat(IDeviceScanProperties.FileFormatEnum ScannerFileFormat) {
		this.ScannerFileFormat = ScannerFileFormat;
	}
	/**Scan to Send
	 * Getter for scmSvcScan2SendEnable attribute
	 * @return scmSvcScan2SendEnable
	 */
	public EnabledEnum getScmSvcScan2SendEnable() {
		return scmSvcScan2SendEnable;
	}

	/**
	 * Setter for scmSvcScan2SendEnable attribute
	 * @param scmSvcScan2SendEnable the attribute to set
	 */
	public void setScmSvcScan2SendEnable(EnabledEnum scmSvcScan2SendEnable) {
		this.scmSvcScan2SendEnable = scmSvcScan2SendEnable;
	}

	/**
	 * Getter for scanToSendDefaultOriginalType attribute
	 * @return scanToSendDefaultOriginalType
	 */
	public ScanDefault.OriginalTypeEnum getScanToSendDefaultOriginalType() {
		return scanToSendDefaultOriginalType;
	}

	/**
	 * Setter for scanToSendDefaultOriginalType attribute
	 * @param scanToSendDefaultOriginalType the attribute to set
	 */
	public void setScanToSendDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToSendDefaultOriginalType) {
		this.scanToSendDefaultOriginalType = scanToSendDefaultOriginalType;
	}
	/**
	 * Getter for scanToSendDefaultScanResolution attribute
	 * @return scanToSendDefaultScanResolution
	 */
	public ScanDefault.ResolutionEnum getScanToSendDefaultScanResolution() {
		return scanToSendDefaultScanResolution;
	}

	/**
	 * Setter for scanToSendDefaultScanResolution attribute
	 * @param scanToSendDefaultScanResolution the attribute to set
	 */
	public void setScanToSendDefaultScanResolution(ScanDefault.ResolutionEnum scanToSendDefaultScanResolution) {
		this.scanToSendDefaultScanResolution = scanToSendDefaultScanResolution ;
	}

	/**
	 * Getter for scanToSendDefaultFileFormat attribute
	 * @return scanToSendDefaultFileFormat
	 */
	public IDeviceConfigurationParameters.FileFormatEnum getScanToSendDefaultFileFormat() {
		return scanToSendDefaultFileFormat;
	}

	/**
	 * Setter for scanToSendDefaultFileFormat attribute
	 * @param scanToSendDefaultFileFormat the attribute to set
	 */
	public void setScanToSendDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToSendDefaultFileFormat) {
		this.scanToSendDefaultFileFormat= scanToSendDefaultFileFormat ;
	}
	/**
	 * Getter for scanToSendDefaultScanColor attribute
	 * @return scanToSendDefaultScanColor
	 */
	public IDeviceConfigurationParameters.ColorModeEnum getScanToSendDefaultScanColor() {
		return scanToSendDefaultScanColor;
	}

	/**
	 * Setter for scanToSendDefaultScanColor attribute
	 * @param scanToSendDefaultScanColor the attribute to set
	 */
	public void setScanToSendDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToSendDefaultScanColor) {
		this.scanToSendDefaultScanColor = scanToSendDefaultScanColor;
	}

	/**
	 * Getter for scanToSendDefaultQuality attribute
	 * @return scanToSendDefaultQuality
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToSendDefaultQuality() {
		return scanToSendDefaultQuality;
	}

	/**
	 * Setter for scanToSendDefaultQuality attribute
	 * @param scanToSendDefaultQuality the attribute to set
	 */
	public void setScanToSendDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSendDefaultQuality) {
		this.scanToSendDefaultQuality = scanToSendDefaultQuality;
	}
	/**
	 * Getter for scanToSendDefaultDarkness attribute
	 * @return scanToSendDefaultDarkness
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToSendDefaultDarkness() {
		return scanToSendDefaultDarkness;
	}

	/**
	 * Setter for scanToSendDefaultDarkness attribute
	 * @param scanToSendDefaultDarkness the attribute to set
	 */
	public void setScanToSendDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSendDefaultDarkness) {
		this.scanToSendDefaultDarkness = scanToSendDefaultDarkness;
	}


	/**
	 * @return the scanToSendDefaultEnableEdgeErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToSendDefaultEnableEdgeErase() {
		return scanToSendDefaultEnableEdgeErase;
	}


	/**
	 * @param scanToSendDefaultEnableEdgeErase the scanToSendDefaultEnableEdgeErase to set
	 */
	public void setScanToSendDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSendDefaultEnableEdgeErase) {
		this.scanToSendDefaultEnableEdgeErase = scanToSendDefaultEnableEdgeErase;
	}


	/**
	 * @return the scanToSendDefaultEnableBackgroundErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToSendDefaultEnableBackgroundErase() {
		return scanToSendDefaultEnableBackgroundErase;
	}


	/**
	 * @param scanToSendDefaultEnableBackgroundErase the scanToSendDefaultEnableBackgroundErase to set
	 */
	public void setScanToSendDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSendDefaultEnableBackgroundErase) {
		this.scanToSendDefaultEnableBackgroundErase = scanToSendDefaultEnableBackgroundErase;
	}

	/**Scan to USB
	 * Getter for scmSvcScan2USBEnable attribute
	 * @return scmSvcScan2USBEnable
	 */
	public EnabledEnum getScmSvcScan2USBEnable() {
		return scmSvcScan2USBEnable;
	}

	/**
	 * Setter for scmSvcScan2USBEnable attribute
	 * @param scmSvcScan2USBEnable the attribute to set
	 */
	public void setScmSvcScan2USBEnable(EnabledEnum scmSvcScan2USBEnable) {
		this.scmSvcScan2USBEnable = scmSvcScan2USBEnable;
	}

	/**
	 * Getter for scanToUsbDefaultOriginalType attribute
	 * @return scanToUsbDefaultOriginalType
	 */
	public ScanDefault.OriginalTypeEnum getScanToUsbDefaultOriginalType() {
		return scanToUsbDefaultOriginalType;
	}

	/**
	 * Setter for scanToUsbDefaultOriginalType attribute
	 * @param scanToUsbDefaultOriginalType the attribute to set
	 */
	public void setScanToUsbDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToUsbDefaultOriginalType) {
		this.scanToUsbDefaultOriginalType = scanToUsbDefaultOriginalType;
	}
	/**
	 * Getter for scanToUsbDefaultScanResolution attribute
	 * @return scanToUsbDefaultScanResolution
	 */
	public ScanDefault.ResolutionEnum getScanToUsbDefaultScanResolution() {
		return scanToUsbDefaultScanResolution;
	}

	/**
	 * Setter for scanToUsbDefaultScanResolution attribute
	 * @param scanToUsbDefaultScanResolution the attribute to set
	 */
	public void setScanToUsbDefaultScanResolution(ScanDefault.ResolutionEnum scanToUsbDefaultScanResolution) {
		this.scanToUsbDefaultScanResolution=scanToUsbDefaultScanResolution;
	}
	/**
	 * Getter for scanToUsbDefaultFileFormat attribute
	 * @return scanToUsbDefaultFileFormat
	 */
	public IDeviceConfigurationParameters.FileFormatEnum getScanToUsbDefaultFileFormat() {
		return scanToUsbDefaultFileFormat;
	}

	/**
	 * Setter for scanToUsbDefaultFileFormat attribute
	 * @param scanToUsbDefaultFileFormat the attribute to set
	 */
	public void setScanToUsbDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToUsbDefaultFileFormat) {
		this.scanToUsbDefaultFileFormat = scanToUsbDefaultFileFormat;
	}
	/**
	 * Getter for scanToUsbDefaultScanColor attribute
	 * @return scanToUsbDefaultScanColor
	 */
	public IDeviceConfigurationParameters.ColorModeEnum getScanToUsbDefaultScanColor() {
		return scanToUsbDefaultScanColor;
	}

	/**
	 * Setter for scanToUsbDefaultScanColor attribute
	 * @param scanToUsbDefaultScanColor the attribute to set
	 */
	public void setScanToUsbDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToUsbDefaultScanColor) {
		this.scanToUsbDefaultScanColor = scanToUsbDefaultScanColor;
	}

	/**
	 * Getter for scanToUsbDefaultQuality attribute
	 * @return scanToUsbDefaultQuality
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToUsbDefaultQuality() {
		return scanToUsbDefaultQuality;
	}

	/**
	 * Setter for scanToUsbDefaultQuality attribute
	 * @param scanToUsbDefaultQuality the attribute to set
	 */
	public void setScanToUsbDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToUsbDefaultQuality) {
		this.scanToUsbDefaultQuality = scanToUsbDefaultQuality;
	}
	/**
	 * Getter for scanToUsbDefaultDarkness attribute
	 * @return scanToUsbDefaultDarkness
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToUsbDefaultDarkness() {
		return scanToUsbDefaultDarkness;
	}

	/**
	 * Setter for scanToUsbDefaultDarkness attribute
	 * @param scanToUsbDefaultDarkness the attribute to set
	 */
	public void setScanToUsbDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToUsbDefaultDarkness) {
		this.scanToUsbDefaultDarkness = scanToUsbDefaultDarkness;
	}


	/**
	 * @return the scanToUsbDefaultEnableEdgeErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToUsbDefaultEnableEdgeErase() {
		return scanToUsbDefaultEnableEdgeErase;
	}


	/**
	 * @param scanToUsbDefaultEnableEdgeErase the scanToUsbDefaultEnableEdgeErase to set
	 */
	public void setScanToUsbDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToUsbDefaultEnableEdgeErase) {
		this.scanToUsbDefaultEnableEdgeErase = scanToUsbDefaultEnableEdgeErase;
	}


	/**
	 * @return the scanToUsbDefaultEnableBackgroundErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToUsbDefaultEnableBackgroundErase() {
		return scanToUsbDefaultEnableBackgroundErase;
	}


	/**
	 * @param scanToUsbDefaultEnableBackgroundErase the scanToUsbDefaultEnableBackgroundErase to set
	 */
	public void setScanToUsbDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToUsbDefaultEnableBackgroundErase) {
		this.scanToUsbDefaultEnableBackgroundErase = scanToUsbDefaultEnableBackgroundErase;
	}
	/**
	 * Getter for Scan2EmailEnabled attribute
	 * @return Scan2EmailEnabled
	 */
	public EnabledEnum getScan2EmailEnabled() {
		return Scan2EmailEnabled;
	}


	/**
	 * Setter for Scan2EmailEnabled attribute
	 * @param Scan2EmailEnabled the attribute to set
	 */
	public void setScan2EmailEnabled(EnabledEnum  Scan2EmailEnabled) {
		this.Scan2EmailEnabled = Scan2EmailEnabled;
	}
	/**
	 * Getter for Scan2EmailFromAddress attribute
	 * @return Scan2EmailFromAddress
	 */
	public String getScan2EmailFromAddress() {
		return Scan2EmailFromAddress;
	}

	/**
	 * Setter for Scan2EmailFromAddress attribute
	 * @param Scan2EmailFromAddress the attribute to set
	 */
	public void setScan2EmailFromAddress(String  Scan2EmailFromAddress) {
		this. Scan2EmailFromAddress=Scan2EmailFromAddress;
	}

	/**
	 * Getter for Scan2EmailSubject attribute
	 * @return Scan2EmailSubject
	 */
	public String getScan2EmailSubject() {
		return Scan2EmailSubject;
	}

	/**
	 * Setter for Scan2EmailSubject attribute
	 * @param Scan2EmailSubject the attribute to set
	 */
	public void setScan2EmailSubject(String  Scan2EmailSubject) {
		this. Scan2EmailSubject=Scan2EmailSubject;
	}
	/**
	 * Getter for Scan2EmailEnableDefaultBodyText attribute
	 * @return Scan2EmailEnableDefaultBodyText
	 */
	public EnabledEnum getScan2EmailEnableDefaultBodyText() {
		return Scan2EmailEnableDefaultBodyText;
	}


	/**
	 * Setter for  Scan2EmailEnableDefaultBodyText attribute
	 * @param Scan2EmailEnableDefaultBodyText the attribute to set
	 */
	public void setScan2EmailEnableDefaultBodyText(EnabledEnum  Scan2EmailEnableDefaultBodyText) {
		this. Scan2EmailEnableDefaultBodyText = Scan2EmailEnableDefaultBodyText;
	}
	/**
	 * Getter for Scan2EmailBodyText attribute
	 * @return Scan2EmailBodyText
	 */
	public String getScan2EmailBodyText() {
		return Scan2EmailBodyText;
	}

	/**
	 * Setter for Scan2EmailBodyText attribute
	 * @param Scan2EmailBodyText the attribute to set
	 */
	public void setScan2EmailBodyText(String Scan2EmailBodyText) {
		this.Scan2EmailBodyText = Scan2EmailBodyText;
	}
	/**
	 * Getter for scmSvcScan2EmailDefaultDomain attribute
	 * @return scmSvcScan2EmailDefaultDomain
	 */
	public String getScmSvcScan2EmailDefaultDomain() {
		return scmSvcScan2EmailDefaultDomain;
	}
}
