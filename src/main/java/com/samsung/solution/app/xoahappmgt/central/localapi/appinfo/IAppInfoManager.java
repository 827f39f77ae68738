package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo;

import java.util.List;
import java.util.Map;

/**
 * Storage operations for app info entities; the Class argument picks the entity type and so the
 * table being queried.
 */
public interface IAppInfoManager<A extends AbstractAppInfoEntity> {

	public A addInstallPackage(A appinfoEntity_p) throws AppInfoManagerException;

	/**
	 * Removal is keyed by the generated primary key, not by the application identificator.
	 */
	public void removeInstallPackage(Class<A> clazz, long id_p) throws AppInfoManagerException;

	public A getInstallPackage(Class<A> clazz, String applicationId_p, String vendorId_p, String version_p) throws AppInfoManagerException;

	public A getInstallPackage(Class<A> clazz, long id_p) throws AppInfoManagerException;

	/**
	 * first_p and limit_p bound the page; filter_p is paired with filterValues_p and the parameter
	 * map, and the sort field and order are passed as strings.
	 */
	public List<A> getPagedInstallPackages(Class<A> clazz, int first_p, int limit_p, String filter_p, String[] filterValues_p, Map<String, String> parmerters_p, String sortedField_p, String sortedOrder_p) throws AppInfoManagerException;

	/**
	 * Counts the rows matching the same filter arguments as the paged query, ignoring page bounds
	 * and sorting.
	 */
	public int getPagedInstallPackagesFullSize(Class<A> clazz, String filter_p, String[] filterValues_p, Map<String, String> parmerters_p) throws AppInfoManagerException;

	public List<Long> getAllIds(Class<A> clazz, String filter_p, String[] filterValues_p, Map<String, String> parmerters_p, String sortedField_p, String sortedOrder_p) throws AppInfoManagerException;

}
