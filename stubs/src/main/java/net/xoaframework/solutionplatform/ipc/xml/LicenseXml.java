/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.xml.LicenseXml (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import net.xoaframework.app.license.ELicenseType;

/**
 * The {@code <License>} element of an application descriptor: the built-in license type, its
 * period in weeks (0 = no expiry), the device limit and the EULA file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "license", propOrder = { "builtIn", "weekPeriod", "deviceLimit", "eulaFileName" })
public class LicenseXml {

    @XmlElement(name = "BuiltInType")
    private ELicenseType builtIn;
    @XmlElement(name = "WeekPeriod")
    private Integer weekPeriod;
    @XmlElement(name = "DeviceLimit")
    private Integer deviceLimit;
    @XmlElement(name = "EULAFileName")
    private String eulaFileName;

    /** @return the built-in license type; Enable when not given */
    public ELicenseType getBuiltIn() {
        return builtIn != null ? builtIn : ELicenseType.Enable;
    }

    public void setBuiltIn(ELicenseType builtIn) {
        this.builtIn = builtIn;
    }

    public Integer getWeekPeriod() {
        return weekPeriod;
    }

    public void setWeekPeriod(Integer weekPeriod) {
        this.weekPeriod = weekPeriod;
    }

    public Integer getDeviceLimit() {
        return deviceLimit;
    }

    public void setDeviceLimit(Integer deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    public String getEulaFileName() {
        return eulaFileName;
    }

    public void setEulaFileName(String eulaFileName) {
        this.eulaFileName = eulaFileName;
    }

    @Override
    public String toString() {
        return "License[" + getBuiltIn() + ", weeks=" + weekPeriod + ", devices=" + deviceLimit + "]";
    }
}
