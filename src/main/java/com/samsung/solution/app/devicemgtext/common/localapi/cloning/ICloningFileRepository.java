/*
 * Declares the operations on stored cloning data files. They cover adding a file with its
 * metadata, features and content stream, looking files up by name, id or id list, paging and
 * counting, removing one, and listing device models. Only add, removeFile and
 * getAvailableDeviceModels declare CloningException.
 */
package com.samsung.solution.app.devicemgtext.common.localapi.cloning;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import net.xoaframework.software.repository.IRepositoryEntry;

public interface ICloningFileRepository
{
    /**
     * The overload without managedDomainId adds the file to the default managed domain.
     */
    public CloningFileInfo add(Long managedDomainId, String deviceModel, String fileName, String comment, String fileType, Calendar downloadTime, InputStream inputStream, Serializable serializedFeatures) throws CloningException;

    public CloningFileInfo add(String deviceModel, String fileName, String comment, String fileType, Calendar downloadTime, InputStream inputStream, Serializable serializedFeatures) throws CloningException;

    public CloningFileInfo getFileInfo(String fileName);

    /**
     * getAll returns one page, and getAllTotal counts using the same deviceModel, search, filter
     * and managedDomainId arguments, so both calls need equal values to pair a page with its
     * total.
     */
    public List<CloningFileInfo> getAll(String deviceModel, String search, String filter, Long managedDomainId, int skip, int resultsPerPage, String whatSort, String sortOrder);
    
    public List<CloningFileInfo> getFilesInfo(List<Long> ids);

    public long getAllTotal(String deviceModel, String search, String filter, Long managedDomainId);

    public boolean removeFile(Long id) throws CloningException;

    public List<String> getAvailableDeviceModels(Long managedDomainResourceId) throws CloningException;

    void assignNullMdToDefault();

    IRepositoryEntry getCloningFileRepositoryEntry(Long id);

    public CloningFileInfo getFileInfo(Long id);

	public IRepositoryEntry getCloningFileRepositoryEntry(CloningFileInfo cfi);

	
}
