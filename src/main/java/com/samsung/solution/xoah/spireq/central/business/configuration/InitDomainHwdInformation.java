/*
 * Writes the system hardware id, upper-cased, into the hardware-info store under the current
 * instance role, in two cases. The first is when no serial number is stored yet and the instance
 * is Standalone or CrossMd. The second is when a stored serial number belongs to the Standalone
 * domain while the instance now runs as CrossMd. initDomainHwdInformation picks the case,
 * chkForInstaceRole tests the second one, and saveSystemHwrKey fetches the id and writes it,
 * logging rather than throwing any failure.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.sysinfo.ISysHwInfo;
import com.samsung.solution.xoah.spireq.central.business.sysinfo.SysInfoProvider;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.ISystemHwrInfo;

import org.osgi.service.log.LogService;

/**
 * Init system Hardware Key
 */
public class InitDomainHwdInformation {

    /**
     * Stores the system hardware key when none is present for a standalone or cross-MD instance.
     */
    public static void initDomainHwdInformation(LogService log, ISystemHwrInfo systemHwrInfo, InstanceSettingsService instSettingService) {

	log.log(LogService.LOG_DEBUG, "Inside Contsructor initDomainHwdInformation");

	// A null info store skips all work, including every role lookup, so instSettingService is not
	// touched in that case.
	if (systemHwrInfo != null) {
	    String serialNumber = systemHwrInfo.get("device.serialNumber");
	    log.log(LogService.LOG_DEBUG, "serialNumber  =" + serialNumber);
	    if (serialNumber != null) {
		chkForInstaceRole(systemHwrInfo, instSettingService, log);
	    }
	    // Only reached with no stored serial, so this branch and chkForInstaceRole never both run.
	    // An instance in any role other than Standalone or CrossMd leaves the key unset.
	    if ((serialNumber == null)
		    && (instSettingService.getInstance().getRole().equals(Instance.Role.Standalone) || instSettingService.getInstance().getRole()
			    .equals(Instance.Role.CrossMd))) {
		saveSystemHwrKey(systemHwrInfo, instSettingService, log);
	    }
	}

    }

    /**
     * Check the Instance role for Initial Stage.
     */
    private static void chkForInstaceRole(ISystemHwrInfo systemHwrInfo, InstanceSettingsService instSettingService, LogService log) {
	log.log(LogService.LOG_DEBUG, "Inside Method chkForInstaceRole --->\n" + ""); //$NON-NLS-1$

	log.log(LogService.LOG_DEBUG, "Current Instance Role as  --->" + instSettingService.getInstance().getRole());
	log.log(LogService.LOG_DEBUG, "Domain Role assigned with DB as   --->" + instSettingService.getInstance().getRole());

	// The domain type is compared as text with Standalone.toString(), while the live role is
	// compared as an enum with CrossMd. Only that Standalone-to-CrossMd pairing rewrites the key;
	// every other pairing keeps the stored value.
	if (Instance.Role.Standalone.toString().equals(systemHwrInfo.getDomainType("device.serialNumber"))
		&& Instance.Role.CrossMd.equals(instSettingService.getInstance().getRole())) {
	    saveSystemHwrKey(systemHwrInfo, instSettingService, log);
	}

    }

    /**
     * Saves the System Hardware Key
     */
    private static void saveSystemHwrKey(ISystemHwrInfo systemHwrInfo, InstanceSettingsService instSettingService, LogService log) {
	log.log(LogService.LOG_DEBUG, "Inside Method saveSystemHwrKey  --->\n" + ""); //$NON-NLS-1$

	try {
	    ISysHwInfo sysHwInfo = SysInfoProvider.getSysHwInfo();
	    // Upper-cased here, while InitSystemConfiguration stores the id as returned. A null id
	    // throws NullPointerException, which the catch below absorbs.
	    String serialNumber = sysHwInfo.getSystemHardwareId().toUpperCase();
	    // The role's toString() is passed as the first argument, the same text form
	    // chkForInstaceRole compares getDomainType against.
	    systemHwrInfo.put(instSettingService.getInstance().getRole().toString(), "device.serialNumber", serialNumber);

	    // Read back after the write so the debug log shows what the store holds, not what was
	    // sent.
	    String devSerialNumber = systemHwrInfo.get("device.serialNumber"); //$NON-NLS-1$
	    log.log(LogService.LOG_DEBUG, "saveSystemHwrKey(initDomainHwdInformation): serialNumber: " + devSerialNumber);
	} catch (Exception ex) {
	    // Any exception, including one from SysInfoProvider or the store, is logged and swallowed,
	    // so callers never see a failure from this path.
	    log.log(LogService.LOG_ERROR, "saveSystemHwrKey(initDomainHwdInformation): exception msg", ex);
	}

    }
}
