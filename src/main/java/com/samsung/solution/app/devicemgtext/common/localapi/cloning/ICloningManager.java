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
	 * @param progressCallback - the callback to be notified to.
	 * @param abCloningFeatures - the local addressbook cloning features.
	 * @param cloningName the cloning's name.
	 * @param cloningDescription the cloning's description.
	 * @throws CloningException
	 */
	void uploadCloningDataFromDevice(Long deviceId, IProperty<?> progressCallback, CloningFeature[] abCloningFeatures, String cloningName, String cloningDescription) throws CloningException;


	/**
	 * Uploads cloning data in file to the given device
	 * @param deviceId the target device.
	 * @param requestedModel the model the file needs check against.
	 * @param osVersion the os version of the file ask against.
	 * @param data the data to upload to the device.
	 * @throws CloningException
	 */
    void uploadCloningDataFromFile(Long deviceId, String requestedModel, String osVersion, InputStream data, String cloningFileInfoId, String name) throws CloningException;

    /**
     *
     * @param skip - starting position of the cloning meta information.
     * @param resultsPerPage - limit results per page.
     * @param whatSort - param we sort on.
     * @param sortOrder - sort direction.
     * @return List of files with meta information about cloning data.
     * @throws CloningException
     */
    List<CloningFileInfo> getCloningFileInfoList(String name, String deviceModel, String deviceModelFilter, Long deviceIDFilter, int skip, int resultsPerPage, String whatSort, String sortOrder) throws CloningException;
    
    /**
     * Looks up several files at once by their numeric ids.
     */
    List<CloningFileInfo> getFileInfoList(List<Long> ids) throws CloningException;

    /**
     *
     * @param deviceId
     * @return list of models supported by the cloning repository apart from the device model requested.
     * @throws CloningException
     */
    List<String> getAvailableDeviceModels(Long deviceId) throws CloningException;

    /**
     *
     * @param skip - starting position of the cloning meta information.
     * @param resultsPerPage - limit results per page.
     * @param whatSort - param we sort on.
     * @param sortOrder - sort direction.
     * @return total number of files with meta information about cloning data.
     * @throws CloningException
     */
    long getTotalCloningFileInfo(String name, String deviceModel, String deviceModelFilter, Long deviceIDFilter, int skip, int resultsPerPage, String whatSort, String sortOrder) throws CloningException;

    /**
     *
     * @param cloningFileInfoID
     * @throws CloningException
     */
    void removeCloningFile(Long cloningFileInfoID) throws CloningException;

    /**
     * Takes the file info id as a String, unlike removeCloningFile, which takes a Long.
     */
    CloningFeature[] getCloningFileFeatures(String cloningFileInfoID);

    /**
     * Called once the manager is wired (init method): applies the pending one-time maintenance of the
     * stored cloning files.
     */
    void initialized();
}
