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
	 * Stores a model info under the given tenant; the flag chooses between throwing and returning
	 * when the entry already exists.
	 */
	public boolean saveDeviceModelInfo(Long tenantId, DownloadCenterModelInfo deviceModelInfo, boolean throwExceptionIfExists);

	public boolean saveModelInfo(DownloadCenterModelInfo downloadCenterModelInfo);

	public DownloadCenterModelInfo getModelInfo(String modelName);

	/**
	 * Filters by name prefix, postfix and exact name, paging with offset and limit; parameters
	 * keep their names as declared.
	 */
	public List<DownloadCenterModelInfo> getModelInfos(String modelNamePrefinx, String modelNamePostfix, String modelName, int offset, int limit);

	/**
	 * Same filters and paging as getModelInfos, plus the total count of matching entries.
	 */
	public ListWithTotal<DownloadCenterModelInfo> getModelInfosWithTotal(String modelNamePrefix, String modelNamePostfix, String modelName, int offset, int limit);

	/**
	 * Returns only the ids of matching entries, with the same filters and paging as getModelInfos.
	 */
	public List<String> getModelInfoIds(String modelNamePrefix, String modelNamePostfix, String modelName, int offset, int limit);
}
