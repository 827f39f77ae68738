/* Stand-in for the platform API type net.xoaframework.ext.app.license.ILicense (the host platform is not available): members the project calls. */
package net.xoaframework.ext.app.license;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A license as a managed resource, with the activation data of the license issuer.
 */
public interface ILicense extends License, IResource {

    /** Ids of the license properties (bean property names of the license). */
    interface ILicensePropertyIds extends IResource.IResourcePropertyIds {
        IProperty<String> AppId = new PropertyImpl<String>("appId");
        IProperty<String> AppName = new PropertyImpl<String>("appName");
        IProperty<String> AppVersion = new PropertyImpl<String>("appVersion");
        IProperty<ELicenseState> State = new PropertyImpl<ELicenseState>("state");
        IProperty<ELicenseType> Type = new PropertyImpl<ELicenseType>("type");
        IProperty<Calendar> ActivationDate = new PropertyImpl<Calendar>("activationDate");
        IProperty<Calendar> ExpireDate = new PropertyImpl<Calendar>("expireDate");
        IProperty<Integer> WeekPeriod = new PropertyImpl<Integer>("weekPeriod");
        IProperty<Integer> UserLimit = new PropertyImpl<Integer>("userLimit");
        IProperty<Integer> DeviceLimit = new PropertyImpl<Integer>("deviceLimit");
        IProperty<String> MasterLicenseAppId = new PropertyImpl<String>("masterLicenseAppId");

        /** All license property ids. */
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>> asList(ResourceId,
                ManagedDomainResourceId, AppId, AppName, AppVersion, State, Type, ActivationDate, ExpireDate,
                WeekPeriod, UserLimit, DeviceLimit, MasterLicenseAppId));
    }

    /** Sets the id under which the license is stored. */
    void setResourceId(Long resourceId);

    void setManagedDomainResourceId(Long managedDomainResourceId);

    String getMasterLicenseAppId();

    void setMasterLicenseAppId(String masterLicenseAppId);

    /** @return the numeric application id (part after the underscore of the app id) */
    int getLicenseAppId();

    /** @return the numeric vendor id (part before the underscore of the app id) */
    int getLicenseVendorId();

    String getLicenseSerialNumber();

    void setLicenseSerialNumber(String licenseSerialNumber);

    String getLicenseReturnKey();

    void setLicenseReturnKey(String licenseReturnKey);

    Long getLmsServerLicenseId();

    String getActivationKey();

    int getLicenseCount();

    void setLicenseCount(int licenseCount);

    byte getDistributorType();

    void setDistributorType(byte distributorType);

    byte getCertificationType();

    void setCertificationType(byte certificationType);

    /** @return whole days since the activation date (0 when not activated) */
    int calculateElapsedDays();

    EXoahLicenseState getXoahLicenseState();

    void setXoahLicenseState(EXoahLicenseState xoahLicenseState);
}
