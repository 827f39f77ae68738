package com.samsung.solutions.xoah.spireq.central.localapi.provisioning;

/**
 * Data provisioning DAO interface.
 * 
 */

public interface IProvisioningDao {

	/**
	 * Save a data provisioning info in db.
	 * 
	 * @param dataProvisionInfo
	 */
	public void saveProvisioningInfo(DataProvisionInfoExt dataProvisionInfo);

	/**
	 * To update the data provisioning info.
	 * 
	 * @param dataProvisionInfo
	 */
	public void updateProvisioningInfo(DataProvisionInfoExt dataProvisionInfo);

	/**
	 * To delete the data provisioning info.
	 * 
	 * @param dataProvisionInfo
	 */
	public void deleteProvisioningInfo(DataProvisionInfoExt dataProvisionInfo);

	/**
	 * To get the data provisioning information by resource class name.
	 * 
	 * @param resourceClassName
	 * @return
	 */
	DataProvisionInfoExt getProvisioningInfoByResourceClassName(String resourceClassName);

}
