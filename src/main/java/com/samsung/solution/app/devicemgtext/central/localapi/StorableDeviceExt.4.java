package com.samsung.solution.app.devicemgtext.central.localapi;
import com.samsung.dpd.sopapi.attributes.CoverageUnit;
import com.samsung.dpd.sopapi.attributes.UsbEnabled;
import java.util.List;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IForeignResource;

public class StorableDeviceExt implements IForeignResource {

    private EnabledEnum scmHrUSBDevicePortEnable;
    private UsbEnabled scmHrUSBHostPortEnable;
    private EnabledEnum SystemIgnoreTonerLow;
    private EnabledEnum SystemIgnoreTonerEmpty;
    private EnabledEnum SystemEnableTonerLowDisplay;
    private Integer scmHrSystemTonerCartridgeLowAlertLevel;

      private EnabledEnum scmHrSystemEnableImagingLowDisplay;
      private Integer scmHrSystemImagingUnitLowAlertLevel;

    private String transferUnit;
    private String wasteToner;
    private String staples;
    private String otherSupplies;

    private Integer blackTonerPercent;
    private Integer blackTonerLevel;
    private Integer blackTonerMax;
    private String blackTonerCoverage;
    private Integer blackTonerReplaceCount;
    private String blackTonerSerial;

    private Integer cyanTonerPercent;
    private Integer cyanTonerLevel;
    private Integer cyanTonerMax;
    private String cyanTonerCoverage;
    private Integer cyanTonerReplaceCount;
    private String cyanTonerSerial;

    private Integer yellowTonerPercent;
    private Integer yellowTonerLevel;
    private Integer yellowTonerMax;
    private String yellowTonerCoverage;
    private Integer yellowTonerReplaceCount;
    private String yellowTonerSerial;

    private Integer magentaTonerPercent;
    private Integer magentaTonerLevel;
    private Integer magentaTonerMax;
    private String magentaTonerCoverage;
    private Integer magentaTonerReplaceCount;
    private String magentaTonerSerial;

    private Integer blackImagingUnitPercent;
    private Integer blackImagingUnitLevel;
    private Integer blackImagingUnitMax;
    private String blackImagingUnitCoverage;
    private Integer blackImagingUnitReplaceCount;
    private String blackImagingUnitSerial;

    private Integer cyanImagingUnitPercent;
    private Integer cyanImagingUnitLevel;
    private Integer cyanImagingUnitMax;
    private String cyanImagingUnitCoverage;
    private Integer cyanImagingUnitReplaceCount;
    private String cyanImagingUnitSerial;

    private Integer magentaImagingUnitPercent;
    private Integer magentaImagingUnitLevel;
    private Integer magentaImagingUnitMax;
    private String magentaImagingUnitCoverage;
    private Integer magentaImagingUnitReplaceCount;
    private String magentaImagingUnitSerial;

    private Integer yellowImagingUnitPercent;
    private Integer yellowImagingUnitLevel;
    private Integer yellowImagingUnitMax;
    private String yellowImagingUnitCoverage;
    private Integer yellowImagingUnitReplaceCount;
    private String yellowImagingUnitSerial;

    private Integer fuserPercent;
    private String fuserSerial;
    private Integer fuserLevel;
    private Integer fuserMax;

    private Long totalBlackImpressions;
    private Long totalColorImpressions;
    private Long copyColorImpressions;
    private Long copyBlackImpressions;
    private Long printBlackImpressions;
    private Long printColorImpressions;
    private Long faxinBlackImpressions;
    private Long faxinColorImpressions;

    private Long totalBlackSheets;
    private Long totalColorSheets;
    private Long copyBlackSheets;
    private Long copyColorSheets;
    private Long printBlackSheets;
    private Long printColorSheets;
    private Long duplexSheets;

    private List<CoverageUnit> scmHrPrinterCoverageCountTable;
        
    /********************************
    * Accessors
    ********************************/
    public void setScmHrUSBDevicePortEnable(EnabledEnum v){
        this.scmHrUSBDevicePortEnable = v;
    }
    public UsbEnabled getScmHrUSBHostPortEnable() {
		return scmHrUSBHostPortEnable;
	}
	public void setScmHrUSBHostPortEnable(UsbEnabled scmHrUSBHostPortEnable) {
		this.scmHrUSBHostPortEnable = scmHrUSBHostPortEnable;
	}
    public EnabledEnum getSystemIgnoreTonerLow() {
        return SystemIgnoreTonerLow;
    }

    public void setSystemIgnoreTonerLow(EnabledEnum systemIgnoreTonerLow) {
        SystemIgnoreTonerLow = systemIgnoreTonerLow;
    }

    public EnabledEnum getSystemIgnoreTonerEmpty() {
        return SystemIgnoreTonerEmpty;
    }

    public void setSystemIgnoreTonerEmpty(EnabledEnum systemIgnoreTonerEmpty) {
        SystemIgnoreTonerEmpty = systemIgnoreTonerEmpty;
    }

    public EnabledEnum getSystemEnableTonerLowDisplay() {
        return SystemEnableTonerLowDisplay;
    }

    public void setSystemEnableTonerLowDisplay(
            EnabledEnum systemEnableTonerLowDisplay) {
        SystemEnableTonerLowDisplay = systemEnableTonerLowDisplay;
    }

    public Integer getScmHrSystemTonerCartridgeLowAlertLevel() {
        return scmHrSystemTonerCartridgeLowAlertLevel;
    }

    public void setScmHrSystemTonerCartridgeLowAlertLevel(
            Integer scmHrSystemTonerCartridgeLowAlertLevel) {
        this.scmHrSystemTonerCartridgeLowAlertLevel = scmHrSystemTonerCartridgeLowAlertLevel;
    }

    public EnabledEnum getScmHrSystemEnableImagingLowDisplay() {
        return scmHrSystemEnableImagingLowDisplay;
    }

    public void setScmHrSystemEnableImagingLowDisplay(
            EnabledEnum scmHrSystemEnableImagingLowDisplay) {
        this.scmHrSystemEnableImagingLowDisplay = scmHrSystemEnableImagingLowDisplay;
    }

    public Integer getScmHrSystemImagingUnitLowAlertLevel() {
        return scmHrSystemImagingUnitLowAlertLevel;
    }

    public void setScmHrSystemImagingUnitLowAlertLevel(
            Integer scmHrSystemImagingUnitLowAlertLevel) {
        this.scmHrSystemImagingUnitLowAlertLevel = scmHrSystemImagingUnitLowAlertLevel;
    }

    public String getTransferUnit() {
        return transferUnit;
    }

    public void setTransferUnit(String transferUnit) {
        this.transferUnit = transferUnit;
    }

    public String getWasteToner() {
        return wasteToner;
    }

    public void setWasteToner(String wasteToner) {
        this.wasteToner = wasteToner;
    }

    public String getStaples() {
        return staples;
    }

    public void setStaples(String staples) {
        this.staples = staples;
    }

    public String getOtherSupplies() {
        return otherSupplies;
    }

    public void setOtherSupplies(String otherSupplies) {
        this.otherSupplies = otherSupplies;
    }

    public Integer getBlackTonerPercent() {
        return blackTonerPercent;
    }

    public void setBlackTonerPercent(Integer blackTonerPercent) {
        this.blackTonerPercent = blackTonerPercent;
    }

    public Integer getBlackTonerLevel() {
        return blackTonerLevel;
    }

    public void setBlackTonerLevel(Integer blackTonerLevel) {
        this.blackTonerLevel = blackTonerLevel;
    }

    public Integer getBlackTonerMax() {
        return blackTonerMax;
    }

    public void setBlackTonerMax(Integer blackTonerMax) {
        this.blackTonerMax = blackTonerMax;
    }

    public String getBlackTonerCoverage() {
        return blackTonerCoverage;
    }

    public void setBlackTonerCoverage(String blackTonerCoverage) {
        this.blackTonerCoverage = blackTonerCoverage;
    }

    public Integer getBlackTonerReplaceCount() {
        return blackTonerReplaceCount;
    }

    public void setBlackTonerReplaceCount(Integer blackTonerReplaceCount) {
        this.blackTonerReplaceCount = blackTonerReplaceCount;
    }

    public String getBlackTonerSerial() {
        return blackTonerSerial;
    }

    public void setBlackTonerSerial(String blackTonerSerial) {
        this.blackTonerSerial = blackTonerSerial;
    }

    public Integer getCyanTonerPercent() {
        return cyanTonerPercent;
    }

    public void setCyanTonerPercent(Integer cyanTonerPercent) {
        this.cyanTonerPercent = cyanTonerPercent;
    }

    public Integer getCyanTonerLevel() {
        return cyanTonerLevel;
    }

    public void setCyanTonerLevel(Integer cyanTonerLevel) {
        this.cyanTonerLevel = cyanTonerLevel;
    }

    public Integer getCyanTonerMax() {
        return cyanTonerMax;
    }

    public void setCyanTonerMax(Integer cyanTonerMax) {
        this.cyanTonerMax = cyanTonerMax;
    }

    public String getCyanTonerCoverage() {
        return cyanTonerCoverage;
    }

    public void setCyanTonerCoverage(String cyanTonerCoverage) {
        this.cyanTonerCoverage = cyanTonerCoverage;
    }

    public Integer getCyanTonerReplaceCount() {
        return cyanTonerReplaceCount;
    }

    public void setCyanTonerReplaceCount(Integer cyanTonerReplaceCount) {
        this.cyanTonerReplaceCount = cyanTonerReplaceCount;
    }

    public String getCyanTonerSerial() {
        return cyanTonerSerial;
    }

    public void setCyanTonerSerial(String cyanTonerSerial) {
        this.cyanTonerSerial = cyanTonerSerial;
    }

    public Integer getYellowTonerPercent() {
        return yellowTonerPercent;
    }

    public void setYellowTonerPercent(Integer yellowTonerPercent) {
        this.yellowTonerPercent = yellowTonerPercent;
    }

    public Integer getYellowTonerLevel() {
        return yellowTonerLevel;
    }

    public void setYellowTonerLevel(Integer yellowTonerLevel) {
        this.yellowTonerLevel = yellowTonerLevel;
    }

    public Integer getYellowTonerMax() {
        return yellowTonerMax;
    }

    public void setYellowTonerMax(Integer yellowTonerMax) {
        this.yellowTonerMax = yellowTonerMax;
    }

    public String getYellowTonerCoverage() {
        return yellowTonerCoverage;
    }

    public void setYellowTonerCoverage(String yellowTonerCoverage) {
        this.yellowTonerCoverage = yellowTonerCoverage;
    }

    public Integer getYellowTonerReplaceCount() {
        return yellowTonerReplaceCount;
    }

    public void setYellowTonerReplaceCount(Integer yellowTonerReplaceCount) {
        this.yellowTonerReplaceCount = yellowTonerReplaceCount;
    }

    public String getYellowTonerSerial() {
        return yellowTonerSerial;
    }

    public void setYellowTonerSerial(String yellowTonerSerial) {
        this.yellowTonerSerial = yellowTonerSerial;
    }

    public Integer getMagentaTonerPercent() {
        return magentaTonerPercent;
    }

    public void setMagentaTonerPercent(Integer magentaTonerPercent) {
        this.magentaTonerPercent = magentaTonerPercent;
    }

    public Integer getMagentaTonerLevel() {
        return magentaTonerLevel;
    }

    public void setMagentaTonerLevel(Integer magentaTonerLevel) {
        this.magentaTonerLevel = magentaTonerLevel;
    }

    public Integer getMagentaTonerMax() {
        return magentaTonerMax;
    }

    public void setMagentaTonerMax(Integer magentaTonerMax) {
        this.magentaTonerMax = magentaTonerMax;
    }

    public String getMagentaTonerCoverage() {
        return magentaTonerCoverage;
    }

    public void setMagentaTonerCoverage(String magentaTonerCoverage) {
        this.magentaTonerCoverage = magentaTonerCoverage;
    }

    public Integer getMagentaTonerReplaceCount() {
        return magentaTonerReplaceCount;
    }

    public void setMagentaTonerReplaceCount(Integer magentaTonerReplaceCount) {
        this.magentaTonerReplaceCount = magentaTonerReplaceCount;
    }

    public String getMagentaTonerSerial() {
        return magentaTonerSerial;
    }

    public void setMagentaTonerSerial(String magentaTonerSerial) {
        this.magentaTonerSerial = magentaTonerSerial;
    }

    public Integer getBlackImagingUnitPercent() {
        return blackImagingUnitPercent;
    }

    public void setBlackImagingUnitPercent(Integer blackImagingUnitPercent) {
        this.blackImagingUnitPercent = blackImagingUnitPercent;
    }

    public Integer getBlackImagingUnitLevel() {
        return blackImagingUnitLevel;
    }

    public void setBlackImagingUnitLevel(Integer blackImagingUnitLevel) {
        this.blackImagingUnitLevel = blackImagingUnitLevel;
    }

    public Integer getBlackImagingUnitMax() {
        return blackImagingUnitMax;
    }

    public void setBlackImagingUnitMax(Integer blackImagingUnitMax) {
        this.blackImagingUnitMax = blackImagingUnitMax;
    }

    public String getBlackImagingUnitCoverage() {
        return blackImagingUnitCoverage;
    }

    public void setBlackImagingUnitCoverage(String blackImagingUnitCoverage) {
        this.blackImagingUnitCoverage = blackImagingUnitCoverage;
    }

    public Integer getBlackImagingUnitReplaceCount() {
        return blackImagingUnitReplaceCount;
    }

    public void setBlackImagingUnitReplaceCount(
            Integer blackImagingUnitReplaceCount) {
        this.blackImagingUnitReplaceCount = blackImagingUnitReplaceCount;
    }

    public String getBlackImagingUnitSerial() {
        return blackImagingUnitSerial;
    }

    public void setBlackImagingUnitSerial(String blackImagingUnitSerial) {
        this.blackImagingUnitSerial = blackImagingUnitSerial;
    }

    public Integer getCyanImagingUnitPercent() {
        return cyanImagingUnitPercent;
    }

    public void setCyanImagingUnitPercent(Integer cyanImagingUnitPercent) {
        this.cyanImagingUnitPercent = cyanImagingUnitPercent;
    }

    public Integer getCyanImagingUnitLevel() {
        return cyanImagingUnitLevel;
    }

    public void setCyanImagingUnitLevel(Integer cyanImagingUnitLevel) {
        this.cyanImagingUnitLevel = cyanImagingUnitLevel;
    }

    public Integer getCyanImagingUnitMax() {
        return cyanImagingUnitMax;
    }

    public void setCyanImagingUnitMax(Integer cyanImagingUnitMax) {
        this.cyanImagingUnitMax = cyanImagingUnitMax;
    }

    public String getCyanImagingUnitCoverage() {
        return cyanImagingUnitCoverage;
    }

    public void setCyanImagingUnitCoverage(String cyanImagingUnitCoverage) {
        this.cyanImagingUnitCoverage = cyanImagingUnitCoverage;
    }

    public Integer getCyanImagingUnitReplaceCount() {
        return cyanImagingUnitReplaceCount;
    }

    public void setCyanImagingUnitReplaceCount(
            Integer cyanImagingUnitReplaceCount) {
        this.cyanImagingUnitReplaceCount = cyanImagingUnitReplaceCount;
    }

    public String getCyanImagingUnitSerial() {
        return cyanImagingUnitSerial;
    }

    public void setCyanImagingUnitSerial(String cyanImagingUnitSerial) {
        this.cyanImagingUnitSerial = cyanImagingUnitSerial;
    }

    public Integer getMagentaImagingUnitPercent() {
        return magentaImagingUnitPercent;
    }

    public void setMagentaImagingUnitPercent(Integer magentaImagingUnitPercent) {
        this.magentaImagingUnitPercent = magentaImagingUnitPercent;
    }

    public Integer getMagentaImagingUnitLevel() {
        return magentaImagingUnitLevel;
    }

    public void setMagentaImagingUnitLevel(Integer magentaImagingUnitLevel) {
        this.magentaImagingUnitLevel = magentaImagingUnitLevel;
    }

    public Integer getMagentaImagingUnitMax() {
        return magentaImagingUnitMax;
    }

    public void setMagentaImagingUnitMax(Integer magentaImagingUnitMax) {
        this.magentaImagingUnitMax = magentaImagingUnitMax;
    }

    public String getMagentaImagingUnitCoverage() {
        return magentaImagingUnitCoverage;
    }

    public void setMagentaImagingUnitCoverage(String magentaImagingUnitCoverage) {
        this.magentaImagingUnitCoverage = magentaImagingUnitCoverage;
    }

    public Integer getMagentaImagingUnitReplaceCount() {
        return magentaImagingUnitReplaceCount;
    }

    public void setMagentaImagingUnitReplaceCount(
            Integer magentaImagingUnitReplaceCount) {
        this.magentaImagingUnitReplaceCount = magentaImagingUnitReplaceCount;
    }

    public String getMagentaImagingUnitSerial() {
        return magentaImagingUnitSerial;
    }

    public void setMagentaImagingUnitSerial(String magentaImagingUnitSerial) {
        this.magentaImagingUnitSerial = magentaImagingUnitSerial;
    }

    public Integer getYellowImagingUnitPercent() {
        return yellowImagingUnitPercent;
    }

    public void setYellowImagingUnitPercent(Integer yellowImagingUnitPercent) {
        this.yellowImagingUnitPercent = yellowImagingUnitPercent;
    }

    public Integer getYellowImagingUnitLevel() {
        return yellowImagingUnitLevel;
    }

    public void setYellowImagingUnitLevel(Integer yellowImagingUnitLevel) {
        this.yellowImagingUnitLevel = yellowImagingUnitLevel;
    }

    public Integer getYellowImagingUnitMax() {
        return yellowImagingUnitMax;
    }

    public void setYellowImagingUnitMax(Integer yellowImagingUnitMax) {
        this.yellowImagingUnitMax = yellowImagingUnitMax;
    }

    public String getYellowImagingUnitCoverage() {
        return yellowImagingUnitCoverage;
    }

    public void setYellowImagingUnitCoverage(String yellowImagingUnitCoverage) {
        this.yellowImagingUnitCoverage = yellowImagingUnitCoverage;
    }

    public Integer getYellowImagingUnitReplaceCount() {
        return yellowImagingUnitReplaceCount;
    }

    public void setYellowImagingUnitReplaceCount(
            Integer yellowImagingUnitReplaceCount) {
        this.yellowImagingUnitReplaceCount = yellowImagingUnitReplaceCount;
    }

    public String getYellowImagingUnitSerial() {
        return yellowImagingUnitSerial;
    }

    public void setYellowImagingUnitSerial(String yellowImagingUnitSerial) {
        this.yellowImagingUnitSerial = yellowImagingUnitSerial;
    }

    public Integer getFuserPercent() {
        return fuserPercent;
    }

    public void setFuserPercent(Integer fuserPercent) {
        this.fuserPercent = fuserPercent;
    }

    public String getFuserSerial() {
        return fuserSerial;
    }

    public void setFuserSerial(String fuserSerial) {
        this.fuserSerial = fuserSerial;
    }

    public Integer getFuserLevel() {
        return fuserLevel;
    }

    public void setFuserLevel(Integer fuserLevel) {
        this.fuserLevel = fuserLevel;
    }

    public Integer getFuserMax() {
        return fuserMax;
    }

    public void setFuserMax(Integer fuserMax) {
        this.fuserMax = fuserMax;
    }

    public Long getTotalBlackImpressions() {
        return totalBlackImpressions;
    }

    public void setTotalBlackImpressions(Long totalBlackImpressions) {
        this.totalBlackImpressions = totalBlackImpressions;
    }

    public Long getTotalColorImpressions() {
        return totalColorImpressions;
    }

    public void setTotalColorImpressions(Long totalColorImpressions) {
        this.totalColorImpressions = totalColorImpressions;
    }

    public Long getCopyColorImpressions() {
        return copyColorImpressions;
    }

    public void setCopyColorImpressions(Long copyColorImpressions) {
        this.copyColorImpressions = copyColorImpressions;
    }

    public Long getCopyBlackImpressions() {
        return copyBlackImpressions;
    }

    public void setCopyBlackImpressions(Long copyBlackImpressions) {
        this.copyBlackImpressions = copyBlackImpressions;
    }

    public Long getPrintBlackImpressions() {
        return printBlackImpressions;
    }

    public void setPrintBlackImpressions(Long printBlackImpressions) {
        this.printBlackImpressions = printBlackImpressions;
    }

    public Long getPrintColorImpressions() {
        return printColorImpressions;
    }

    public void setPrintColorImpressions(Long printColorImpressions) {
        this.printColorImpressions = printColorImpressions;
    }

    public Long getFaxinBlackImpressions() {
        return faxinBlackImpressions;
    }

    public void setFaxinBlackImpressions(Long faxinBlackImpressions) {
        this.faxinBlackImpressions = faxinBlackImpressions;
    }

    public Long getFaxinColorImpressions() {
        return faxinColorImpressions;
    }

    public void setFaxinColorImpressions(Long faxinColorImpressions) {
        this.faxinColorImpressions = faxinColorImpressions;
    }

    public Long getTotalBlackSheets() {
        return totalBlackSheets;
    }

    public void setTotalBlackSheets(Long totalBlackSheets) {
        this.totalBlackSheets = totalBlackSheets;
    }

    public Long getTotalColorSheets() {
        return totalColorSheets;
    }

    public void setTotalColorSheets(Long totalColorSheets) {
        this.totalColorSheets = totalColorSheets;
    }

    public Long getCopyBlackSheets() {
        return copyBlackSheets;
    }

    public void setCopyBlackSheets(Long copyBlackSheets) {
        this.copyBlackSheets = copyBlackSheets;
    }

    public Long getCopyColorSheets() {
        return copyColorSheets;
    }

    public void setCopyColorSheets(Long copyColorSheets) {
        this.copyColorSheets = copyColorSheets;
    }

    public Long getPrintBlackSheets() {
        return printBlackSheets;
    }

    public void setPrintBlackSheets(Long printBlackSheets) {
        this.printBlackSheets = printBlackSheets;
    }

    public Long getPrintColorSheets() {
        return printColorSheets;
    }

    public void setPrintColorSheets(Long printColorSheets) {
        this.printColorSheets = printColorSheets;
    }

    public Long getDuplexSheets() {
        return duplexSheets;
    }

    public void setDuplexSheets(Long duplexSheets) {
        this.duplexSheets = duplexSheets;
    }

    public List<CoverageUnit> getScmHrPrinterCoverageCountTable() {
		return scmHrPrinterCoverageCountTable;
	}
	public void setScmHrPrinterCoverageCountTable(
			List<CoverageUnit> scmHrPrinterCoverageCountTable) {
		this.scmHrPrinterCoverageCountTable = scmHrPrinterCoverageCountTable;
	}	
}
