package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types;

/**
 * A search filter identifier for getPackagePagedList function of IRepositoryInfoRetriever interface
 */
public enum PackageSearchFilterEnum {
	/**
	 * Selects which field the filter text is matched against.
	 */
	ALL, NAME, APPID
}
