/*
 * Gathers the file storage summary for one device and answers whether devices support file
 * storage, by delegating to the device info, repository info and task history interfaces. The
 * summary comes back as a map keyed by fixed strings, so callers must read each part by those same
 * keys.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageDeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageSummary;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageTaskHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class FileStorageSummary implements IFileStorageSummary
{
    private IFileStorageDeviceInfo iFileStorageDeviceInfo;
    private IFileStorageRepositoryInfo iFileStorageRepositoryInfo;
    private IFileStorageTaskHistory<?> iFileStorageTaskHistory;
    
  //**********************************************************************
    /**
     * Instantiates a new File Storage Manage summary.
     * 
     * @param iFileStorageDeviceInfo the i File Storage Device Info
     * @param iFileStorageRepositoryInfo the i File Storage Repository Info
     * @param iFileStorageTaskHistory the i File Storage Task History
     */
    public FileStorageSummary(IFileStorageDeviceInfo iFileStorageDeviceInfo
    						, IFileStorageRepositoryInfo iFileStorageRepositoryInfo
    						, IFileStorageTaskHistory<?> iFileStorageTaskHistory)
    {
        this.iFileStorageDeviceInfo = iFileStorageDeviceInfo;
        this.iFileStorageRepositoryInfo = iFileStorageRepositoryInfo;
        this.iFileStorageTaskHistory = iFileStorageTaskHistory;
    }
    
    //**********************************************************************
    /* (non-Javadoc)
     * @see com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageSummary
     * 			#getFileStorageSummaryDetail(java.lang.Long)
     */
	@Override
	@Transactional
	public Map<String, Object> getFileStorageSummaryDetail(Long devId)
	{
		// A new map is built on each call with five entries: the task summary history and its
		// total, the file type information and the support flag for the device, and the server
		// information. The server information is read without the device id, so it is the same for
		// every device.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("FileStorageHistory", iFileStorageTaskHistory.getTaskSummaryHistory(devId));
		map.put("FileStorageHistoryTotal", iFileStorageTaskHistory.getTaskSummaryHistoryTotal(devId));
		map.put("FileTypeInformation", iFileStorageDeviceInfo.getFileTypeInformation(devId));
		map.put("ServerInformation", iFileStorageRepositoryInfo.getServerInformation());
		map.put("IsSupport", iFileStorageDeviceInfo.isSupport(devId));
		return map;
	}

    @Override
    @Transactional
    public boolean isSupport(List<? extends Number> deviceIds)
    {
        // Answers for the whole id list in a single delegated call rather than once per device.
        return this.iFileStorageDeviceInfo.isSupport(deviceIds);
    }
}
