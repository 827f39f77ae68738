/*
 * Converts device connection settings between plain and encrypted form, handing the secret fields
 * of each supported setting kind to an IEncryptionService. Each single-setting method checks the
 * runtime type, builds a new object of the matching concrete class from the input, replaces its
 * secret fields with the converted values and returns that object; inputs of any other kind, and
 * null, come back unchanged. The collection methods apply the single-setting methods to each
 * element. The StorableDevice helpers run them over a device's SNMPv2, SNMPv3, HTTP and
 * local-device settings and set the results back. A failed encryption is thrown to the caller,
 * while a failed decryption is only logged.
 */
package com.samsung.solution.app.devicemgt.central.dao.connectionsettings;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV1Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;
import com.samsung.solution.xoah.targetplatformext.security.EncryptionException;
import com.samsung.solution.xoah.targetplatformext.security.IEncryptionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;

import org.osgi.service.log.LogService;

public class ConnectionSettingsEncryptionService implements IDeviceConnectionSettingsEncryptionService {

	/**
	 * Performs the string encryption and decryption for every secret field in both directions.
	 */
	private final IEncryptionService encryptionService;
	private final LogService logService;
	
	public ConnectionSettingsEncryptionService(final IEncryptionService encryptionService, final LogService logService) {
		this.encryptionService = encryptionService;
		this.logService = logService;
	}
	

	@Override
	public IConnectionSetting encryptDeviceConnectionSettings(final IConnectionSetting connectionSettings) {
		// Starts as the argument, so a null or an unrecognised setting type is returned as given.
		IConnectionSetting result = connectionSettings;
		
		try {
			// The first interface that matches picks the branch, so an object implementing several
			// of these interfaces is handled by the earliest one; SNMPv2 is tested before SNMPv1.
			if (connectionSettings instanceof ISnmpV2ConnectionSetting) {
				// Both secrets are read back from the newly built setting and written into it, so
				// the argument object is not updated here.
				final SnmpV2Setting encryptedSetting = new SnmpV2Setting((ISnmpV2ConnectionSetting) connectionSettings);
				encryptedSetting.setGetCommunityName(encryptionService.encryptString(encryptedSetting
						.getGetCommunityName()));
				encryptedSetting.setSetCommunityName(encryptionService.encryptString(encryptedSetting
						.getSetCommunityName()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ISnmpV1ConnectionSetting) {
				final SnmpV1Setting encryptedSetting = new SnmpV1Setting((ISnmpV1ConnectionSetting) connectionSettings);
				encryptedSetting.setGetCommunityName(encryptionService.encryptString(encryptedSetting.getGetCommunityName()));
				encryptedSetting.setSetCommunityName(encryptionService.encryptString(encryptedSetting.getSetCommunityName()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ISnmpV3ConnectionSetting) {
				// SNMPv3 settings carry an authentication password and a private password instead
				// of community names.
				final SnmpV3Setting encryptedSetting = new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSettings);
				encryptedSetting.setAuthenticationPassword(encryptionService.encryptString(encryptedSetting
						.getAuthenticationPassword()));
				encryptedSetting.setPrivatePassword(encryptionService.encryptString(encryptedSetting
						.getPrivatePassword()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ITcpIpConnectionSetting) {
				// Any TCP/IP setting is rebuilt as an HttpConnectionSetting, and only its password
				// is encrypted.
				final HttpConnectionSetting encryptedSetting = new HttpConnectionSetting(
						(ITcpIpConnectionSetting) connectionSettings);
				encryptedSetting.setPassword(encryptionService.encryptString(encryptedSetting.getPassword()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ILocalDeviceConnectionSetting) {
				final LocalDeviceConnectionSetting encryptedSetting = new LocalDeviceConnectionSetting(
						(ILocalDeviceConnectionSetting) connectionSettings);
				// Only the Windows account password is encrypted for a local-device setting.
				encryptedSetting.setWindowsAccountPassword(encryptionService.encryptString(encryptedSetting.getWindowsAccountPassword()));
				
				result = encryptedSetting;
				
			}
		} catch (EncryptionException e) {
			// Logged and rethrown as an unchecked exception, so the caller never gets a partly
			// encrypted result. Any field already encrypted is lost along with the new object.
			logService.log(LogService.LOG_WARNING, "cannot encrypt connection settings", e);
			throw new IllegalStateException("cannot encrypt connection settings", e);
		}
		
		return result;
	}

	@Override
	public IConnectionSetting decryptDeviceConnectionSettings(final IConnectionSetting connectionSettings) {
		// Starts as the argument for the same pass-through of null and unrecognised types.
		IConnectionSetting result = connectionSettings;
		
		try {
			if (connectionSettings instanceof ISnmpV2ConnectionSetting) {
				final SnmpV2Setting encryptedSetting = new SnmpV2Setting((ISnmpV2ConnectionSetting) connectionSettings);
				encryptedSetting.setGetCommunityName(encryptionService.decryptString(encryptedSetting
						.getGetCommunityName()));
				encryptedSetting.setSetCommunityName(encryptionService.decryptString(encryptedSetting
						.getSetCommunityName()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ISnmpV1ConnectionSetting) {
				final SnmpV1Setting encryptedSetting = new SnmpV1Setting((ISnmpV1ConnectionSetting) connectionSettings);
				encryptedSetting.setGetCommunityName(encryptionService.decryptString(encryptedSetting
						.getGetCommunityName()));
				encryptedSetting.setSetCommunityName(encryptionService.decryptString(encryptedSetting
						.getSetCommunityName()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ISnmpV3ConnectionSetting) {
				final SnmpV3Setting encryptedSetting = new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSettings);
				encryptedSetting.setAuthenticationPassword(encryptionService.decryptString(encryptedSetting
						.getAuthenticationPassword()));
				encryptedSetting.setPrivatePassword(encryptionService.decryptString(encryptedSetting
						.getPrivatePassword()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ITcpIpConnectionSetting) {
				final HttpConnectionSetting encryptedSetting = new HttpConnectionSetting(
						(ITcpIpConnectionSetting) connectionSettings);
				encryptedSetting.setPassword(encryptionService.decryptString(encryptedSetting.getPassword()));
				
				result = encryptedSetting;
			}
			else if (connectionSettings instanceof ILocalDeviceConnectionSetting) {
				final LocalDeviceConnectionSetting encryptedSetting = new LocalDeviceConnectionSetting(
						(ILocalDeviceConnectionSetting) connectionSettings);
				encryptedSetting.setWindowsAccountPassword(encryptionService.decryptString(encryptedSetting.getWindowsAccountPassword()));
				
				result = encryptedSetting;
				
			}
		} catch (final EncryptionException e) {
			// On failure the exception is swallowed and result still holds the argument. For
			// example, if the get community name decrypts but the set community name fails, the
			// original still-encrypted input is returned.
			logService.log(LogService.LOG_WARNING, "cannot encrypt connection settings", e);
		}
		
		return result;
	}

	@Override
    public List<IConnectionSetting> encryptDeviceConnectionSettings(final Collection<IConnectionSetting> connectionSettings) {
        // Produces one output per input, in iteration order, with null elements passed through as
        // null. The collection itself must not be null, since the loop dereferences it.
        final List<IConnectionSetting> resultConnectionSettings = new ArrayList<IConnectionSetting>();
        for (final IConnectionSetting connectionSetting : connectionSettings) {
            resultConnectionSettings.add(encryptDeviceConnectionSettings(connectionSetting));
        }
        
        return resultConnectionSettings;
    }
	
	
	@Override
    public List<IConnectionSetting> decryptDeviceConnectionSettings(final Collection<IConnectionSetting> connectionSettings) {
        // Because single-setting decryption swallows failures, one bad element does not stop the
        // rest; that element is returned in its stored form.
        final List<IConnectionSetting> resultConnectionSettings = new ArrayList<IConnectionSetting>();
        for (final IConnectionSetting connectionSetting : connectionSettings) {
            resultConnectionSettings.add(decryptDeviceConnectionSettings(connectionSetting));
        }

        return resultConnectionSettings;
    }


    /**
     * Each result is cast back to the concrete class the device expects, which holds because each
     * branch returns that class and null passes through. If encryption throws partway, the
     * settings already replaced earlier in this sequence stay replaced on the device.
     */
    public void encryptConnectionSettingsAndSetToDevice(StorableDevice device) {
        device.setSnmpV2Settings((SnmpV2Setting)encryptDeviceConnectionSettings(device.getSnmpV2Settings()));
        device.setSnmpV3Settings((SnmpV3Setting)encryptDeviceConnectionSettings(device.getSnmpV3Settings()));
        device.setHttpConnectionSetting((HttpConnectionSetting)encryptDeviceConnectionSettings(device.getHttpConnectionSetting()));
        device.setLocalDeviceConnectionSetting((LocalDeviceConnectionSetting) 
                encryptDeviceConnectionSettings(device.getLocalDeviceConnectionSetting()));
    }


    /**
     * A setting whose decryption fails is set back as it was read, while the others are still
     * replaced.
     */
    public void decryptConnectionSettingsAndSetToDevice(StorableDevice device) {
        device.setSnmpV2Settings((SnmpV2Setting)decryptDeviceConnectionSettings(device.getSnmpV2Settings()));
        device.setSnmpV3Settings((SnmpV3Setting)decryptDeviceConnectionSettings(device.getSnmpV3Settings()));
        device.setHttpConnectionSetting((HttpConnectionSetting)decryptDeviceConnectionSettings(device.getHttpConnectionSetting()));
        device.setLocalDeviceConnectionSetting((LocalDeviceConnectionSetting) 
                decryptDeviceConnectionSettings(device.getLocalDeviceConnectionSetting()));
    }

}
