package com.samsung.solution.app.devicemgtext.common.localapi.cloning;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import net.xoaframework.software.repository.IRepositoryEntry;

/**
 * Stores cloning data files with their model, OS version and serialized features, and pages
 * through them.
 */
public interface ICloningFileRepository
{
    /**
     * The overload without deviceId adds a file not tied to a device.
     */
    public CloningFileInfo add(Long deviceId, String fileName, String deviceModel, String osVersion, String description, Calendar downloadTime, InputStream inputStream, Serializable serializedFeatures) throws CloningException;

    public CloningFileInfo add(String fileName, String deviceModel, String osVersion, String description, Calendar downloadTime, InputStream inputStream, Serializable serializedFeatures) throws CloningException;

    public CloningFileInfo getFileInfo(String getCloningFileInfoID);

    /**
     * skip and resultsPerPage page the result; getAllTotal takes the same filters so a caller can
     * count pages.
     */
    public List<CloningFileInfo> getAll(String fileName, String deviceModel, String deviceModelFilter, Long deviceIDFilter, int skip, int resultsPerPage, String whatSort, String sortOrder);
    
    public List<CloningFileInfo> getFilesInfo(List<Long> ids);

    public long getAllTotal(String fileName, String deviceModel, String deviceModelFilter, Long deviceIDFilter);

    public boolean removeFile(Long id) throws CloningException;

    public List<String> getAvailableDeviceModels(Long deviceId) throws CloningException;

    void assignNullMdToDefault();

    IRepositoryEntry getCloningFileRepositoryEntry(Long id);

    public CloningFileInfo getFileInfo(Long id);

	public IRepositoryEntry getCloningFileRepositoryEntry(CloningFileInfo cfi);

	
}
