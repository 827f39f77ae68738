package com.samsung.solution.app.devicemgtext.central.localapi;
import com.samsung.dpd.sopapi.attributes.EmailRestrictToAddress;
import com.samsung.dpd.sopapi.attributes.Scan2ServerPrintConfirmationSheet;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RestrictedDomain;
import java.util.ArrayList;
import java.util.List;
import net.xoaframework.devicemanagement.properties.IDeviceScan2EmailProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IForeignResource;

public class StorableDeviceExt implements IForeignResource {

    // SCM Service - Scan To eMail
    private String scmSvcScan2EmailDefaultDomain;
    private IDeviceConfigurationParameters.EnableEditFromAddress scanToEmailEnableEditFromAddress;
    private EnabledEnum Scan2EmailEnableCopyToSender;
    private IDeviceScan2EmailProperties.EnablePrintSendErrorEnum Scan2EmailEnablePrintSendReport;
    private ScanDefault.OriginalTypeEnum scanToEmailDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToEmailDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToEmailDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToEmailDefaultScanColor;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToEmailDefaultQuality;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToEmailDefaultDarkness;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToEmailDefaultEnableEdgeErase;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToEmailDefaultEnableBackgroundErase;
    private ScanDefault.OriginalSize scanToEmailDefaultOriginalSize;
    private EmailRestrictToAddress scmSvcScan2EmailRestrictToAddress;
    private List<RestrictedDomain> restrictedDomainTable;

    // SCM Service - Scan To Server
    private EnabledEnum scanToServerEnable;
    private ScanDefault.OriginalTypeEnum scanToServerDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToServerDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToServerDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToServerDefaultScanColor;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToServerDefaultQuality;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToServerDefaultDarkness;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToServerDefaultEnableEdgeErase;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToServerDefaultEnableBackgroundErase;
    private ScanDefault.OriginalSize scanToServerDefaultOriginalSize;
    private Scan2ServerPrintConfirmationSheet scmSvcScan2ServerPrintConfirmationSheet;

    // SCM Service - Scan to FTP
    private EnabledEnum ServiceScanToFtpEnable;
    private Integer ServiceScanToFtpConnectionTimeout;
    private ScanDefault.OriginalTypeEnum scanToFtpDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToFtpDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToFtpDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToFtpDefaultScanColor;

    // SCM Service - Scan to SMB
    private EnabledEnum ServiceScanToSmbEnable;
    private Integer ServiceScanToSmbConnectionTimeout;
    private ScanDefault.OriginalTypeEnum scanToSmbDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToSmbDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToSmbDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToSmbDefaultScanColor;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSmbDefaultQuality;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSmbDefaultDarkness;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSmbDefaultEnableEdgeErase;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSmbDefaultEnableBackgroundErase;
    private ScanDefault.OriginalSize scanToSmbDefaultOriginalSize;

    // SCM Service - Scan To FAX
    private ScanDefault.OriginalTypeEnum scanToFaxDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToFaxDefaultScanResolution;

    public void setScmSvcScan2EmailDefaultDomain(String scmSvcScan2EmailDefaultDomain) {
        this.scmSvcScan2EmailDefaultDomain = scmSvcScan2EmailDefaultDomain;
    }

    public IDeviceConfigurationParameters.EnableEditFromAddress getScanToEmailEnableEditFromAddress() {
        return scanToEmailEnableEditFromAddress;
    }

    public void setScanToEmailEnableEditFromAddress(IDeviceConfigurationParameters.EnableEditFromAddress scanToEmailEnableEditFromAddress) {
        this.scanToEmailEnableEditFromAddress = scanToEmailEnableEditFromAddress;
    }

    public EnabledEnum getScan2EmailEnableCopyToSender() {
        return Scan2EmailEnableCopyToSender;
    }

    public void setScan2EmailEnableCopyToSender(EnabledEnum scan2EmailEnableCopyToSender) {
        Scan2EmailEnableCopyToSender = scan2EmailEnableCopyToSender;
    }

    public IDeviceScan2EmailProperties.EnablePrintSendErrorEnum getScan2EmailEnablePrintSendReport() {
        return Scan2EmailEnablePrintSendReport;
    }

    public void setScan2EmailEnablePrintSendReport(IDeviceScan2EmailProperties.EnablePrintSendErrorEnum Scan2EmailEnablePrintSendReport) {
        this.Scan2EmailEnablePrintSendReport = Scan2EmailEnablePrintSendReport;
    }

    public ScanDefault.OriginalTypeEnum getScanToEmailDefaultOriginalType() {
        return scanToEmailDefaultOriginalType;
    }

    public void setScanToEmailDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToEmailDefaultOriginalType) {
        this.scanToEmailDefaultOriginalType = scanToEmailDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToEmailDefaultScanResolution() {
        return scanToEmailDefaultScanResolution;
    }

    public void setScanToEmailDefaultScanResolution(ScanDefault.ResolutionEnum scanToEmailDefaultScanResolution) {
        this.scanToEmailDefaultScanResolution = scanToEmailDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToEmailDefaultFileFormat() {
        return scanToEmailDefaultFileFormat;
    }

    public void setScanToEmailDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToEmailDefaultFileFormat) {
        this.scanToEmailDefaultFileFormat = scanToEmailDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToEmailDefaultScanColor() {
        return scanToEmailDefaultScanColor;
    }

    public void setScanToEmailDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToEmailDefaultScanColor) {
        this.scanToEmailDefaultScanColor = scanToEmailDefaultScanColor;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToEmailDefaultQuality() {
        return scanToEmailDefaultQuality;
    }

    public void setScanToEmailDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToEmailDefaultQuality) {
        this.scanToEmailDefaultQuality = scanToEmailDefaultQuality;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToEmailDefaultDarkness() {
        return scanToEmailDefaultDarkness;
    }

    public void setScanToEmailDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToEmailDefaultDarkness) {
        this.scanToEmailDefaultDarkness = scanToEmailDefaultDarkness;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToEmailDefaultEnableEdgeErase() {
        return scanToEmailDefaultEnableEdgeErase;
    }

    public void setScanToEmailDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToEmailDefaultEnableEdgeErase) {
        this.scanToEmailDefaultEnableEdgeErase = scanToEmailDefaultEnableEdgeErase;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToEmailDefaultEnableBackgroundErase() {
        return scanToEmailDefaultEnableBackgroundErase;
    }

    public void setScanToEmailDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToEmailDefaultEnableBackgroundErase) {
        this.scanToEmailDefaultEnableBackgroundErase = scanToEmailDefaultEnableBackgroundErase;
    }

    public ScanDefault.OriginalSize getScanToEmailDefaultOriginalSize() {
        return scanToEmailDefaultOriginalSize;
    }

    public void setScanToEmailDefaultOriginalSize(ScanDefault.OriginalSize scanToEmailDefaultOriginalSize) {
        this.scanToEmailDefaultOriginalSize = scanToEmailDefaultOriginalSize;
    }

    public EmailRestrictToAddress getScmSvcScan2EmailRestrictToAddress() {
        return scmSvcScan2EmailRestrictToAddress;
    }

    public void setScmSvcScan2EmailRestrictToAddress(EmailRestrictToAddress scmSvcScan2EmailRestrictToAddress) {
        this.scmSvcScan2EmailRestrictToAddress = scmSvcScan2EmailRestrictToAddress;
    }

    public List<RestrictedDomain> getRestrictedDomainTable() {
        return restrictedDomainTable;
    }

    public void setRestrictedDomainTable(List<RestrictedDomain> inRestrictedDomainTable) {
        if (inRestrictedDomainTable != null) {
            List<RestrictedDomain> newDomainTable = new ArrayList<RestrictedDomain>();
            for (RestrictedDomain domain : inRestrictedDomainTable) {
                RestrictedDomain newRestrictedDomain = new RestrictedDomain(domain);
                newDomainTable.add(newRestrictedDomain);
            }
            this.restrictedDomainTable = newDomainTable;
        } else {
            this.restrictedDomainTable = null;
        }
    }


    public EnabledEnum getScanToServerEnable() {
        return scanToServerEnable;
    }

    public void setScanToServerEnable(EnabledEnum scanToServerEnable) {
        this.scanToServerEnable = scanToServerEnable;
    }

    public ScanDefault.OriginalTypeEnum getScanToServerDefaultOriginalType() {
        return scanToServerDefaultOriginalType;
    }

    public void setScanToServerDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToServerDefaultOriginalType) {
        this.scanToServerDefaultOriginalType = scanToServerDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToServerDefaultScanResolution() {
        return scanToServerDefaultScanResolution;
    }

    public void setScanToServerDefaultScanResolution(ScanDefault.ResolutionEnum scanToServerDefaultScanResolution) {
        this.scanToServerDefaultScanResolution = scanToServerDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToServerDefaultFileFormat() {
        return scanToServerDefaultFileFormat;
    }

    public void setScanToServerDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToServerDefaultFileFormat) {
        this.scanToServerDefaultFileFormat = scanToServerDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToServerDefaultScanColor() {
        return scanToServerDefaultScanColor;
    }

    public void setScanToServerDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToServerDefaultScanColor) {
        this.scanToServerDefaultScanColor = scanToServerDefaultScanColor;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToServerDefaultQuality() {
        return scanToServerDefaultQuality;
    }

    public void setScanToServerDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToServerDefaultQuality) {
        this.scanToServerDefaultQuality = scanToServerDefaultQuality;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToServerDefaultDarkness() {
        return scanToServerDefaultDarkness;
    }

    public void setScanToServerDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToServerDefaultDarkness) {
        this.scanToServerDefaultDarkness = scanToServerDefaultDarkness;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToServerDefaultEnableEdgeErase() {
        return scanToServerDefaultEnableEdgeErase;
    }

    public void setScanToServerDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToServerDefaultEnableEdgeErase) {
        this.scanToServerDefaultEnableEdgeErase = scanToServerDefaultEnableEdgeErase;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToServerDefaultEnableBackgroundErase() {
        return scanToServerDefaultEnableBackgroundErase;
    }

    public void setScanToServerDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToServerDefaultEnableBackgroundErase) {
        this.scanToServerDefaultEnableBackgroundErase = scanToServerDefaultEnableBackgroundErase;
    }

    public ScanDefault.OriginalSize getScanToServerDefaultOriginalSize() {
        return scanToServerDefaultOriginalSize;
    }

    public void setScanToServerDefaultOriginalSize(ScanDefault.OriginalSize scanToServerDefaultOriginalSize) {
        this.scanToServerDefaultOriginalSize = scanToServerDefaultOriginalSize;
    }

    public Scan2ServerPrintConfirmationSheet getScmSvcScan2ServerPrintConfirmationSheet() {
        return scmSvcScan2ServerPrintConfirmationSheet;
    }

    public void setScmSvcScan2ServerPrintConfirmationSheet(Scan2ServerPrintConfirmationSheet scmSvcScan2ServerPrintConfirmationSheet) {
        this.scmSvcScan2ServerPrintConfirmationSheet = scmSvcScan2ServerPrintConfirmationSheet;
    }

    public EnabledEnum getServiceScanToFtpEnable() {
        return ServiceScanToFtpEnable;
    }

    public void setServiceScanToFtpEnable(EnabledEnum serviceScanToFtpEnable) {
        ServiceScanToFtpEnable = serviceScanToFtpEnable;
    }

    public Integer getServiceScanToFtpConnectionTimeout() {
        return ServiceScanToFtpConnectionTimeout;
    }

    public void setServiceScanToFtpConnectionTimeout(Integer serviceScanToFtpConnectionTimeout) {
        ServiceScanToFtpConnectionTimeout = serviceScanToFtpConnectionTimeout;
    }

    public ScanDefault.OriginalTypeEnum getScanToFtpDefaultOriginalType() {
        return scanToFtpDefaultOriginalType;
    }

    public void setScanToFtpDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToFtpDefaultOriginalType) {
        this.scanToFtpDefaultOriginalType = scanToFtpDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToFtpDefaultScanResolution() {
        return scanToFtpDefaultScanResolution;
    }

    public void setScanToFtpDefaultScanResolution(ScanDefault.ResolutionEnum scanToFtpDefaultScanResolution) {
        this.scanToFtpDefaultScanResolution = scanToFtpDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToFtpDefaultFileFormat() {
        return scanToFtpDefaultFileFormat;
    }

    public void setScanToFtpDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToFtpDefaultFileFormat) {
        this.scanToFtpDefaultFileFormat = scanToFtpDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToFtpDefaultScanColor() {
        return scanToFtpDefaultScanColor;
    }

    public void setScanToFtpDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToFtpDefaultScanColor) {
        this.scanToFtpDefaultScanColor = scanToFtpDefaultScanColor;
    }

    public EnabledEnum getServiceScanToSmbEnable() {
        return ServiceScanToSmbEnable;
    }

    public void setServiceScanToSmbEnable(EnabledEnum serviceScanToSmbEnable) {
        ServiceScanToSmbEnable = serviceScanToSmbEnable;
    }

    public Integer getServiceScanToSmbConnectionTimeout() {
        return ServiceScanToSmbConnectionTimeout;
    }

    public void setServiceScanToSmbConnectionTimeout(Integer serviceScanToSmbConnectionTimeout) {
        ServiceScanToSmbConnectionTimeout = serviceScanToSmbConnectionTimeout;
    }

    public ScanDefault.OriginalTypeEnum getScanToSmbDefaultOriginalType() {
        return scanToSmbDefaultOriginalType;
    }

    public void setScanToSmbDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToSmbDefaultOriginalType) {
        this.scanToSmbDefaultOriginalType = scanToSmbDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToSmbDefaultScanResolution() {
        return scanToSmbDefaultScanResolution;
    }

    public void setScanToSmbDefaultScanResolution(ScanDefault.ResolutionEnum scanToSmbDefaultScanResolution) {
        this.scanToSmbDefaultScanResolution = scanToSmbDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToSmbDefaultFileFormat() {
        return scanToSmbDefaultFileFormat;
    }

    public void setScanToSmbDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToSmbDefaultFileFormat) {
        this.scanToSmbDefaultFileFormat = scanToSmbDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToSmbDefaultScanColor() {
        return scanToSmbDefaultScanColor;
    }

    public void setScanToSmbDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToSmbDefaultScanColor) {
        this.scanToSmbDefaultScanColor = scanToSmbDefaultScanColor;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToSmbDefaultQuality() {
        return scanToSmbDefaultQuality;
    }

    public void setScanToSmbDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSmbDefaultQuality) {
        this.scanToSmbDefaultQuality = scanToSmbDefaultQuality;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToSmbDefaultDarkness() {
        return scanToSmbDefaultDarkness;
    }

    public void setScanToSmbDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSmbDefaultDarkness) {
        this.scanToSmbDefaultDarkness = scanToSmbDefaultDarkness;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToSmbDefaultEnableEdgeErase() {
        return scanToSmbDefaultEnableEdgeErase;
    }

    public void setScanToSmbDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSmbDefaultEnableEdgeErase) {
        this.scanToSmbDefaultEnableEdgeErase = scanToSmbDefaultEnableEdgeErase;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToSmbDefaultEnableBackgroundErase() {
        return scanToSmbDefaultEnableBackgroundErase;
    }

    public void setScanToSmbDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSmbDefaultEnableBackgroundErase) {
        this.scanToSmbDefaultEnableBackgroundErase = scanToSmbDefaultEnableBackgroundErase;
    }

    public ScanDefault.OriginalSize getScanToSmbDefaultOriginalSize() {
        return scanToSmbDefaultOriginalSize;
    }

    public void setScanToSmbDefaultOriginalSize(ScanDefault.OriginalSize scanToSmbDefaultOriginalSize) {
        this.scanToSmbDefaultOriginalSize = scanToSmbDefaultOriginalSize;
    }


    public ScanDefault.OriginalTypeEnum getScanToFaxDefaultOriginalType() {
        return scanToFaxDefaultOriginalType;
    }

    public void setScanToFaxDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToFaxDefaultOriginalType) {
        this.scanToFaxDefaultOriginalType = scanToFaxDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToFaxDefaultScanResolution() {
        return scanToFaxDefaultScanResolution;
    }

}
