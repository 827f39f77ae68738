/*
 * Turns a device resource into a flat object of strings and numbers for the web layer. The static
 * set names every property that createFrom reads, so a caller can request them up front.
 * createFrom then fills each field from getPropertyValue and applies fallbacks where a value is
 * absent: status becomes Warning, the device type becomes "Local" unless it is Network, and
 * missing enable flags become NotSupported. Toner rows in the marker supplies table become
 * percentage strings for cyan, magenta, yellow and black. The two private helpers,
 * calculatePercent and processEnabledEnum, hold the number and enum conversions that createFrom
 * relies on.
 */
package com.samsung.solution.app.devicemgt.central.web;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * Instances are normally built by createFrom, but the public setters also let a caller fill or
 * override any field directly.
 */
public class DeviceDTO {

    /**
     * Holds the string form of the device status enum, and is never null when the object is built
     * by createFrom.
     */
    private String status;
    /**
     * Holds only "Network" or "Local" when set by createFrom.
     */
    private String type;
    /**
     * Resource identifier taken from getResourceId, not from a device property.
     */
    private Long id;
    private String modelName;
    private String hostName;
    private String ipAddress;
    private String serialNumber;
    private String macAddress;
    private String contact;
    /**
     * Stays null when the resource has no PagesPrinted value.
     */
    private Long pagesPrinted;
    private Long pagesPrintedSincePowerOn;
    private String osFirmwareVersion;
    private String engineFirmwareVersion;
    private String nicFirmwareVersion;
    private String clockMode;
    private String assetNumber;
    /**
     * Holds the name of an EnabledEnum constant, with NotSupported standing for an absent value;
     * the other enable flags below follow the same rule.
     */
    private String enableTonerSave;
    /**
     * Typed as Number because createFrom passes the raw value through a cast to Number, so any
     * numeric type the device reports is kept as it is.
     */
    private Number printJobTimeout;
    private Number powerSaveTimeout;
    private String enableTrayChaining;
    private String enableKeySound;
    private String enableAlarmSound;
    /**
     * Network protocol flags from here to wirelessEnable are filled through processEnabledEnum, so
     * none of them is null after createFrom.
     */
    private String ippEnable;
    private String slpEnable;
    private String lprEnable;
    private String dnsEnable;
    private String ssdpEnable;
    private String wirelessEnable;

    // Defaults to empty
    private String tonerC = "";
    private String tonerM = "";
    private String tonerY = "";
    /**
     * Each toner field keeps the empty string when no toner row with that colorant appears;
     * otherwise it holds decimal digits or "?".
     */
    private String tonerK = "";


    /**
     * Built once in the static initializer when the class loads and shared by every caller; being
     * a HashSet, adding the same property twice keeps a single entry.
     */
    private static Collection<IProperty<?>> requiredIDeviceProperties = new HashSet<IProperty<?>>();
    static {
        requiredIDeviceProperties.add(IDeviceProperties.HostName);
        requiredIDeviceProperties.add(IDeviceProperties.Location);

        requiredIDeviceProperties.add(IDeviceProperties.MacAddress);
        requiredIDeviceProperties.add(IDeviceProperties.SerialNumber);

        requiredIDeviceProperties.add(IDeviceProperties.Status);
        // The device type id lives on IDevice's host-managed ids, not on IDeviceProperties, yet it
        // goes into the same set.
        requiredIDeviceProperties.add(IDevice.IDeviceHostManagedPropertyIds.DeviceType);
        requiredIDeviceProperties.add(IDeviceProperties.ModelName);

        // Needed for the toner fields; without it the table value is null and all four toner
        // strings stay empty.
        requiredIDeviceProperties.add(IDeviceProperties.MarkerSuppliesTable);
        
        requiredIDeviceProperties.add(IDeviceProperties.Contact);
        requiredIDeviceProperties.add(IDeviceProperties.PagesPrinted);
        requiredIDeviceProperties.add(IDeviceProperties.PagesPrintedSincePowerOn);
        requiredIDeviceProperties.add(IDeviceProperties.IpAddress);
        
        requiredIDeviceProperties.add(IDeviceProperties.OsFirmwareVersion);
        requiredIDeviceProperties.add(IDeviceProperties.NicFirmwareVersion);
        requiredIDeviceProperties.add(IDeviceProperties.EngineFirmwareVersion);
        requiredIDeviceProperties.add(IDeviceProperties.ClockMode);
        // Asset number, toner save and the timeouts come from the system properties group rather
        // than the general device properties.
        requiredIDeviceProperties.add(IDeviceSystemProperties.AssetNumber);
        requiredIDeviceProperties.add(IDeviceSystemProperties.EnableTonerSave);

        requiredIDeviceProperties.add(IDeviceSystemProperties.PrintJobTimeout);
        requiredIDeviceProperties.add(IDeviceSystemProperties.PowerSaveTimeout);
        requiredIDeviceProperties.add(IDeviceSystemProperties.EnableTrayChaining);
        requiredIDeviceProperties.add(IDeviceSystemProperties.EnableKeySound);
        requiredIDeviceProperties.add(IDeviceSystemProperties.EnableAlarmSound);
        
        // The network properties group supplies the six protocol enable flags.
        requiredIDeviceProperties.add(IDeviceNetworkProperties.IppEnable);
        requiredIDeviceProperties.add(IDeviceNetworkProperties.SlpEnable);
        requiredIDeviceProperties.add(IDeviceNetworkProperties.LprEnable);
        requiredIDeviceProperties.add(IDeviceNetworkProperties.DnsEnable);
        requiredIDeviceProperties.add(IDeviceNetworkProperties.SsdpEnable);
        requiredIDeviceProperties.add(IDeviceNetworkProperties.WirelessEnable);
    }

    /**
     * Returns the static set instance itself, not a copy, so anything a caller adds or removes is
     * seen by every later caller.
     */
    public static Collection<IProperty<?>> getRequiredDeviceProperties() {
        return requiredIDeviceProperties;
    }

    /**
     * Fields whose property is absent stay null, apart from status, type, the enable flags and the
     * toner strings, which get fallback values.
     */
    public static DeviceDTO createFrom(IResource iDevice){

        DeviceDTO device = new DeviceDTO();

        IDeviceProperties.DeviceStatusEnum deviceStatusEnum = iDevice.getPropertyValue(IDeviceProperties.Status);
        // A missing status becomes the string of DeviceStatusEnum.Warning, so the result always
        // has a status.
        String status = deviceStatusEnum == null ? IDeviceProperties.DeviceStatusEnum.Warning.toString() : deviceStatusEnum.toString();
        device.setStatus(status);

        DeviceTypeEnum deviceTypeEnum = iDevice.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.DeviceType);
        // The constant is the receiver of equals, so a null type does not throw; it falls through
        // to "Local", as does every type other than Network.
        String type = DeviceTypeEnum.Network.equals(deviceTypeEnum)? "Network" : "Local";
        device.setType(type);

        device.setId(iDevice.getResourceId());

        device.setIpAddress(iDevice.getPropertyValue(IDeviceProperties.IpAddress));
        device.setMacAddress(iDevice.getPropertyValue(IDeviceProperties.MacAddress));
        device.setModelName(iDevice.getPropertyValue(IDeviceProperties.ModelName));
        device.setSerialNumber(iDevice.getPropertyValue(IDeviceProperties.SerialNumber));
        device.setHostName(iDevice.getPropertyValue(IDeviceProperties.HostName));

        device.setContact(iDevice.getPropertyValue(IDeviceProperties.Contact));
        // These property values must be Long and String; a value of another type
        // throws ClassCastException.
        device.setPagesPrinted(iDevice.getPropertyValue(IDeviceProperties.PagesPrinted));
        device.setPagesPrintedSincePowerOn(iDevice.getPropertyValue(IDeviceProperties.PagesPrintedSincePowerOn));
        device.setEngineFirmwareVersion(iDevice.getPropertyValue(IDeviceProperties.EngineFirmwareVersion));
        device.setOsFirmwareVersion(iDevice.getPropertyValue(IDeviceProperties.OsFirmwareVersion));
        device.setNicFirmwareVersion(iDevice.getPropertyValue(IDeviceProperties.NicFirmwareVersion));
        device.setClockMode(iDevice.getPropertyValue(IDeviceProperties.ClockMode));
        
        device.setAssetNumber(iDevice.getPropertyValue(IDeviceSystemProperties.AssetNumber));
        // The enable properties go through processEnabledEnum, so a null enum becomes
        // "NotSupported" instead of a null field.
        device.setEnableTonerSave(processEnabledEnum (iDevice.getPropertyValue(IDeviceSystemProperties.EnableTonerSave)));

        // A null value passes through the cast to Number and leaves the timeout null; a
        // non-numeric value throws ClassCastException.
        device.setPrintJobTimeout((Number) iDevice.getPropertyValue(IDeviceSystemProperties.PrintJobTimeout));
        device.setPowerSaveTimeout((Number) iDevice.getPropertyValue(IDeviceSystemProperties.PowerSaveTimeout));
        device.setEnableTrayChaining(processEnabledEnum(iDevice.getPropertyValue(IDeviceSystemProperties.EnableTrayChaining)));
        device.setEnableKeySound(processEnabledEnum (iDevice.getPropertyValue(IDeviceSystemProperties.EnableKeySound)));
        device.setEnableAlarmSound(processEnabledEnum (iDevice.getPropertyValue(IDeviceSystemProperties.EnableAlarmSound)));
        
        device.setIppEnable(processEnabledEnum (iDevice.getPropertyValue(IDeviceNetworkProperties.IppEnable)));
        device.setSlpEnable(processEnabledEnum (iDevice.getPropertyValue(IDeviceNetworkProperties.SlpEnable)));
        device.setLprEnable(processEnabledEnum (iDevice.getPropertyValue(IDeviceNetworkProperties.LprEnable)));
        device.setDnsEnable(processEnabledEnum (iDevice.getPropertyValue(IDeviceNetworkProperties.DnsEnable)));
        device.setSsdpEnable(processEnabledEnum (iDevice.getPropertyValue(IDeviceNetworkProperties.SsdpEnable)));
        device.setWirelessEnable(processEnabledEnum (iDevice.getPropertyValue(IDeviceNetworkProperties.WirelessEnable)));

        // The table value comes back as a raw List, and the unchecked assignment to List of
        // IMarkerSupplies is what the annotation silences.
        @SuppressWarnings("unchecked")
        List<IMarkerSupplies> markerSupplies = iDevice.getPropertyValue(IDeviceProperties.MarkerSuppliesTable);
        // With no table, the loop is skipped and all four toner fields keep the empty string
        // default.
        if (null != markerSupplies) {

            for(IMarkerSupplies markerSupply : markerSupplies ) {

                // Only Toner rows are used; every other supply type is ignored.
                if(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner.equals(markerSupply.getPrtMarkerSuppliesType())){

                    // The colorant is compared case-sensitively with lowercase names, so a value
                    // such as "Cyan" sets no field.
                    String colorant = markerSupply.getPrtMarkerColorantValue();

                    // The checks are separate ifs, not else-ifs, so when several rows share a
                    // colorant, the last matching row sets the field.
                    if("cyan".equals(colorant)){
                        byte percent = calculatePercent(markerSupply);
                        // A negative result means the level or capacity was unusable, shown as
                        // "?"; for example a level of 350 and a capacity of 1000 gives "35".
                        device.setTonerC(percent >= 0 ? String.valueOf(percent) : "?");
                    }

                    if("magenta".equals(colorant)){
                        byte percent = calculatePercent(markerSupply);
                        device.setTonerM(percent >= 0 ? String.valueOf(percent) : "?");
                    }

                    if("yellow".equals(colorant)){
                        byte percent = calculatePercent(markerSupply);
                        device.setTonerY(percent >= 0 ? String.valueOf(percent) : "?");
                    }

                    if("black".equals(colorant)){
                        byte percent = calculatePercent(markerSupply);
                        device.setTonerK(percent >= 0 ? String.valueOf(percent) : "?");
                    }

                }
            }
        }

        // The caller receives a new instance on every call; createFrom keeps no reference to it.
        return device;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Returns level * 100 / capacity using integer division, for example a level of 350 and a
     * capacity of 1000 gives 35. Returns -1 when the level or the capacity is missing, when the
     * level is negative, or when the capacity is 0, so division by zero never happens.
     */
    private static byte calculatePercent(IMarkerSupplies markerSupply) {
        // The null checks come before intValue in the same short-circuit expression, so intValue
        // is only reached on non-null values and a zero capacity never reaches the division.
        if(null == markerSupply.getPrtMarkerSuppliesLevel() || null == markerSupply.getPrtMarkerSuppliesMaxCapacity() || 0 == markerSupply.getPrtMarkerSuppliesMaxCapacity().intValue()
                || markerSupply.getPrtMarkerSuppliesLevel().intValue() < 0) {
            return (byte)-1;
        }
        else {
            // Multiplying by 100 before dividing keeps the precision: 350 * 100 / 1000 gives 35,
            // while 350 / 1000 * 100 would give 0 under integer division.
            return (byte)(markerSupply.getPrtMarkerSuppliesLevel().intValue() * 100 / markerSupply.getPrtMarkerSuppliesMaxCapacity().intValue());
        }
    }

    /**
     * Receives the empty string default, decimal digits or "?" when called from createFrom.
     */
    public void setTonerC(String tonerC) {
        this.tonerC = tonerC;
    }

    public String getTonerC() {
        return tonerC;
    }

    public void setTonerM(String tonerM) {
        this.tonerM = tonerM;
    }

    public String getTonerM() {
        return tonerM;
    }

    public void setTonerY(String tonerY) {
        this.tonerY = tonerY;
    }

    public String getTonerY() {
        return tonerY;
    }

    public void setTonerK(String tonerK) {
        this.tonerK = tonerK;
    }

    public String getTonerK() {
        return tonerK;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setNicFirmwareVersion(String nicFirmwareVersion) {
        this.nicFirmwareVersion = nicFirmwareVersion;
    }

    public String getNicFirmwareVersion() {
        return nicFirmwareVersion;
    }

    public void setEngineFirmwareVersion(String engineFirmwareVersion) {
        this.engineFirmwareVersion = engineFirmwareVersion;
    }

    public String getEngineFirmwareVersion() {
        return engineFirmwareVersion;
    }

    public void setOsFirmwareVersion(String osFirmwareVersion) {
        this.osFirmwareVersion = osFirmwareVersion;
    }

    public String getOsFirmwareVersion() {
        return osFirmwareVersion;
    }

    /**
     * Holds the raw count from the device as a Long, or null when the property is absent.
     */
    public void setPagesPrintedSincePowerOn(Long pagesPrintedSincePowerOn) {
        this.pagesPrintedSincePowerOn = pagesPrintedSincePowerOn;
    }

    public Long getPagesPrintedSincePowerOn() {
        return pagesPrintedSincePowerOn;
    }

    public void setPagesPrinted(Long pagesPrinted) {
        this.pagesPrinted = pagesPrinted;
    }

    public Long getPagesPrinted() {
        return pagesPrinted;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setClockMode(String clockMode) {
        this.clockMode = clockMode;
    }

    public String getClockMode() {
        return clockMode;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setEnableTonerSave(String enableTonerSave) {
        this.enableTonerSave = enableTonerSave;
    }

    public String getEnableTonerSave() {
        return enableTonerSave;
    }

    public void setEnableTrayChaining(String enableTrayChaining) {
        this.enableTrayChaining = enableTrayChaining;
    }

    public String getEnableTrayChaining() {
        return enableTrayChaining;
    }

    public void setEnableKeySound(String enableKeySound) {
        this.enableKeySound = enableKeySound;
    }

    public String getEnableKeySound() {
        return enableKeySound;
    }

    public void setEnableAlarmSound(String enableAlarmSound) {
        this.enableAlarmSound = enableAlarmSound;
    }

    public String getEnableAlarmSound() {
        return enableAlarmSound;
    }

    public void setIppEnable(String ippEnable) {
        this.ippEnable = ippEnable;
    }

    public String getIppEnable() {
        return ippEnable;
    }

    public void setSlpEnable(String slpEnable) {
        this.slpEnable = slpEnable;
    }

    public String getSlpEnable() {
        return slpEnable;
    }

    public void setLprEnable(String lprEnable) {
        this.lprEnable = lprEnable;
    }

    public String getLprEnable() {
        return lprEnable;
    }

    public void setDnsEnable(String dnsEnable) {
        this.dnsEnable = dnsEnable;
    }

    public String getDnsEnable() {
        return dnsEnable;
    }

    public void setSsdpEnable(String ssdpEnable) {
        this.ssdpEnable = ssdpEnable;
    }

    public String getSsdpEnable() {
        return ssdpEnable;
    }

    public void setWirelessEnable(String wirelessEnable) {
        this.wirelessEnable = wirelessEnable;
    }

    public String getWirelessEnable() {
        return wirelessEnable;
    }

    /**
     * Accepts any Number subtype, matching the cast done in createFrom.
     */
    public void setPrintJobTimeout(Number printJobTimeout) {
        this.printJobTimeout = printJobTimeout;
    }

    public Number getPrintJobTimeout() {
        return printJobTimeout;
    }

    public void setPowerSaveTimeout(Number powerSaveTimeout) {
        this.powerSaveTimeout = powerSaveTimeout;
    }

    public Number getPowerSaveTimeout() {
        return powerSaveTimeout;
    }

    /**
     * Maps null to the name of EnabledEnum.NotSupported and any other value to its own toString,
     * so an enable field holds an enum constant name and not null when set from createFrom.
     */
    private static String processEnabledEnum(EnabledEnum enabledEnum) {
        return enabledEnum == null ? EnabledEnum.NotSupported.toString() : enabledEnum.toString();
    }
}
