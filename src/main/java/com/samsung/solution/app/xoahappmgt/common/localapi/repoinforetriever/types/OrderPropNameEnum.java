package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types;

/**
 * An orderBy parameter field name enum for getPackagePagedList function of IRepositoryInfoRetriever interface
 */
public enum OrderPropNameEnum {
	/**
	 * Field used to sort the paged package list.
	 */
	NAME, APPID
}
