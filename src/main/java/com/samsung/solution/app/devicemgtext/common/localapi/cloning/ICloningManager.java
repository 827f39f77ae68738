package com.samsung.solution.app.devicemgtext.common.localapi.cloning;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;

import java.io.InputStream;
import java.util.List;

import net.xoaframework.ext.types.IProperty;

/**
 * Cloning manager for performing cloning upload and download operations.
 *
 */
public interface ICloningManager {


	/**
	 *
	 * @param id the id of the device to get it's cloning features.
	 * @return Cloning features (suppored or partially supported) by the device.
	 * @throws CloningException 
	 */
	CloningFeature[] getDeviceCloningFeatures(Long id) throws CloningException;

	/**
	 *
	 * @param deviceId
	 * @return cloning data file name.
	 */
	String getCloningDataFileName(Long deviceId);

	/**
	 * Downloads cloning data from the given device and stores it to the file system.
	 *
	 * @param deviceId deviceid of the device to create cloning data from.
	 * @param propertyToClone - the property whose data is collected.
	 * @param features - the cloning features collected with it.
	 * @param fileName the cloning file's name.
	 * @param description the cloning's description.
	 * @throws CloningException
	 */
	void uploadCloningDataFromDevice(Long deviceId, IProperty<?> propertyToClone, CloningFeature[] features, String fileName, String description) throws CloningException;


	/**
	 * Stores an uploaded cloning data file in the repository
	 * @param managedDomainId the managed domain the file belongs to.
	 * @param deviceModel the device model the file is for.
	 * @param fileName the file's name.
	 * @param fileContent the file's content.
	 * @throws CloningException
	 */
    void uploadCloningDataFromFile(Long managedDomainId, String deviceModel, String fileName, InputStream fileContent, String cloningDataType, String comment) throws CloningException;

    /**
     *
     * @param start - starting position of the cloning meta information.
     * @param limit - limit results per page.
     * @param sort - param we sort on.
     * @param dir - sort direction.
     * @return List of files with meta information about cloning data.
     * @throws CloningException
     */
    List<CloningFileInfo> getCloningFileInfoList(String deviceModel, String search, String filter, Long managedDomainId, int start, int limit, String sort, String dir) throws CloningException;
    
    /**
     * Looks up several files at once by their numeric ids.
     */
    List<CloningFileInfo> getFileInfoList(List<Long> ids) throws CloningException;

    /**
     *
     * @param managedDomainResourceId
     * @return list of models supported by the cloning repository apart from the device model requested.
     * @throws CloningException
     */
    List<String> getAvailableDeviceModels(Long managedDomainResourceId) throws CloningException;

    /**
     *
     * @param start - starting position of the cloning meta information.
     * @param limit - limit results per page.
     * @param sort - param we sort on.
     * @param dir - sort direction.
     * @return total number of files with meta information about cloning data.
     * @throws CloningException
     */
    long getTotalCloningFileInfo(String deviceModel, String search, String filter, Long managedDomainId, int start, int limit, String sort, String dir) throws CloningException;

    /**
     *
     * @param cloningFileInfoID
     * @throws CloningException
     */
    void removeCloningFile(Long cloningFileInfoID) throws CloningException;

    /**
     * Takes the file's name, unlike removeCloningFile, which takes the file info id.
     */
    CloningFeature[] getCloningFileFeatures(String fileName);

    /**
     * Called once the manager is wired (init method): applies the pending one-time maintenance of the
     * stored cloning files.
     */
    void initialized();
}
