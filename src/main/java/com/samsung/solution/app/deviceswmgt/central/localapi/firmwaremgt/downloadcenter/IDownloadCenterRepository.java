package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter;

import java.util.List;

import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;
import net.xoaframework.solutionplatform.listing.IListingOrientedDaoExt;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Provides methods to access download center model infos.
 */
public interface IDownloadCenterRepository extends IListingOrientedDaoExt<DeviceDownloadCenterModelInfo>, IJoinListingServiceSupport {

	/**
	 * Stores a model info for the given device, with the flag telling whether the device has a
	 * newer firmware version available.
	 */
	public boolean saveDeviceModelInfo(Long deviceId, DownloadCenterModelInfo modelInfo, boolean haveNewerVersion);

	public boolean saveModelInfo(DownloadCenterModelInfo downloadCenterModelInfo);

	public DownloadCenterModelInfo getModelInfo(String modelName);

	/**
	 * Filters by the search text, sorts by sort in direction dir, and pages with start and limit.
	 */
	public List<DownloadCenterModelInfo> getModelInfos(String search, String sort, String dir, int start, int limit);

	/**
	 * Same filters and paging as getModelInfos, plus the total count of matching entries.
	 */
	public ListWithTotal<DownloadCenterModelInfo> getModelInfosWithTotal(String search, String sort, String dir, int start, int limit);

	/**
	 * Returns only the ids of matching entries, with the same filters and paging as getModelInfos.
	 */
	public List<String> getModelInfoIds(String search, String sort, String dir, int start, int limit);
}
