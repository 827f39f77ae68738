/*
 * Declares the data-access operations for license records: lookups by application id, optionally
 * narrowed by license type, lookups of master licenses by vendor id, and add, remove and update of
 * single licenses.
 */
package com.samsung.solution.xoah.platform.common.localapi.ipc.license;

import java.util.List;

import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.ext.app.license.ILicense;

public interface ILicenseDaoService {
    List<ILicense> getLicenseList(String appId);

    List<ILicense> getLicenseList(String appId, ELicenseType type);

    List<ILicense> getMasterLicenseList(String vendorId);
    
    ILicense add(ILicense license);

    ILicense remove(ILicense license);

    ILicense update(ILicense license);
}
