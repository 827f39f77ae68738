/*
 * Builds batch activation task data from key file entries. An entry is kept only if its activation
 * key, device serial and LSN are non-null and the serial resolves to a known device. Its LSN is
 * then parsed for app and vendor registration ids, which are stored as strings alongside the
 * entry's key, serial and LSN. Entries whose LSN fails to parse are logged and dropped. All three
 * collaborators come from the constructor.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing.impl;

import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.ILsnParser;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnParserException;
import com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing.IBatchLicensingManager;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.IDevice;

import org.osgi.service.log.LogService;

public class  BatchLicensingManager implements IBatchLicensingManager {
	
	private ILsnParser lsnParser;
	private LogService logService;
	private IDeviceInfoRetreiver deviceInfoRetreiver;

	public BatchLicensingManager(ILsnParser lsnParser, LogService logService,
									IDeviceInfoRetreiver deviceInfoRetreiver) {
		
		this.lsnParser = lsnParser;
		this.logService = logService;
		this.deviceInfoRetreiver = deviceInfoRetreiver;
	}

	/** {@inheritDoc} */
	@Override
	public List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> samsungKeyFileEntries) {
		
		// Sized to the input, although skipped entries make the result shorter.
		List<BatchActivationEntry> activationData = new ArrayList<BatchActivationEntry>(samsungKeyFileEntries.size());
		// Cached so that each distinct LSN is parsed only once per call
		Map<String, LsnInfo> lsnInfoCache = new HashMap<String, LsnInfo>(samsungKeyFileEntries.size());
		// Ids go only to kept entries and increase without gaps: for entries A (valid), B (no
		// matching device), C (valid), A gets 0 and C gets 1.
		int i = 0;
		
		for (SamsungKeyFileEntry samsungKeyFileEntry : samsungKeyFileEntries) {
			if (isValidEntry(samsungKeyFileEntry)) {
				
				try {
					LsnInfo lsnInfo = lsnInfoCache.get(samsungKeyFileEntry.getLsn());
					
					// A parse failure stores nothing, so a repeated bad LSN is parsed and logged
					// again each time it appears.
					if (null == lsnInfo) {
						lsnInfo = lsnParser.getLsnInfo(samsungKeyFileEntry.getLsn());
						lsnInfoCache.put(samsungKeyFileEntry.getLsn(), lsnInfo);
					}
					BatchActivationEntry activationInfo = new BatchActivationEntry();
					activationInfo.setActivationKey(samsungKeyFileEntry.getActivationKey());
					activationInfo.setAppRegId(Integer.toString(lsnInfo.getAppRegId()));
					activationInfo.setVendorRegId(Integer.toString(lsnInfo.getVendorRegId()));
					activationInfo.setDeviceSerial(samsungKeyFileEntry.getDeviceSerial());
					activationInfo.setLsn(samsungKeyFileEntry.getLsn());
					// The id is taken after parsing succeeds, so a failed parse consumes no id.
					activationInfo.setId(i++);
					activationData.add(activationInfo);
					
				} catch (LsnParserException e) {
					logService.log(LogService.LOG_ERROR, "Failed to parse " + samsungKeyFileEntry.getLsn() + " license serial number");
				}	
			}
		}
			
		return activationData;

	}
	
	private boolean isValidEntry(SamsungKeyFileEntry samsungKeyFileEntry) {
		
		String activationKey = samsungKeyFileEntry.getActivationKey();
		String deviceSerial = samsungKeyFileEntry.getDeviceSerial();
		String lsn = samsungKeyFileEntry.getLsn(); 
		// The lookup runs for every entry, before any of the null checks below are evaluated.
		IDevice device = deviceInfoRetreiver.getDeviceBySerialNumber(samsungKeyFileEntry.getDeviceSerial());
		
		// Valid only if device serial is not null and exist in system and all others are not null
		return device != null && activationKey != null && deviceSerial != null && lsn != null;
	}
}
