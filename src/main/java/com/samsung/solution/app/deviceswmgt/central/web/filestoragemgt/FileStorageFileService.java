/*
 * Adapts the file storage repository, file type group and server objects to the web layer. Reads
 * return FileStorageDTOs built from FileStorageInfo records, with data cleared, size cast to int
 * and the stored type code turned into its description. getGroups builds one level of the
 * type-group tree with a child flag and a file count for each group. Every method catches any
 * exception from its delegates inside its try block and rethrows it as a
 * FileStorageMessageException with code Unknown and the internal-server message code.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageServer;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageFileTypeGroup;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileTypeGroups;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageGroup;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class FileStorageFileService implements IFileStorageFileService {
	private IFileStorageRepositoryInfo iFileStorageRepositoryInfo;
	private IFileStorageFileTypeGroup iFileStorageFileTypeGroup;
	private IFileStorageServer iFileStorageServer;
	private IMessageCodeManagerService messageCodeManagerService;
	
	public FileStorageFileService(IFileStorageRepositoryInfo iFileStorageRepositoryInfo, 
			IFileStorageFileTypeGroup iFileStorageFileTypeGroup, IFileStorageServer iFileStorageServer,
			IMessageCodeManagerService messageCodeManagerService) {
		this.iFileStorageRepositoryInfo = iFileStorageRepositoryInfo;
		this.iFileStorageFileTypeGroup = iFileStorageFileTypeGroup;
		this.iFileStorageServer = iFileStorageServer;
		this.messageCodeManagerService = messageCodeManagerService;
	}
	 
	@Override
	public List<FileStorageGroup> getGroups(Long id) throws FileStorageMessageException {
		// Returns a single level of type groups under id (none: the top of the tree). Children are
		// not loaded; a group that has children gets an empty list instead.
		List<FileStorageGroup> ui = new ArrayList<FileStorageGroup>();

		try {
			List<FileTypeGroups> groups = iFileStorageFileTypeGroup
					.getFileTypeGroups(id == null ? 0 : id);

			FileStorageGroup list;
			for (FileTypeGroups group : groups) {
				list = new FileStorageGroup();
				boolean hasChildren;
				// Each group costs two more repository calls, one for the child check and one for
				// the file count by type code. A failure in either aborts the whole list.
				hasChildren = iFileStorageFileTypeGroup
						.getFileTypeGroupChildren(group.getId());
				if (hasChildren)
					list.setChildren(new ArrayList<FileStorageGroup>());
				list.setId(group.getId());
				// The DTO name gets the group's description, while both description and type get
				// the group's type code.
				list.setName(group.getFileTypeDescription());
				list.setDescription(group.getFileTypeCode());
				list.setParentId(group.getParentFileTypeId());
				list.setHasChildren(hasChildren);
				list.setIsBranch(hasChildren);
				list.setType(group.getFileTypeCode());
				list.setTotalCount(iFileStorageRepositoryInfo.getFileStorageListCnt(group.getFileTypeCode()));
				ui.add(list);
			}

			return ui;
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
		
	}

	@Override
    public ListWithTotal<FileStorageDTO> getFileStorageList(ListSettings listSettings) throws FileStorageMessageException {
		List<FileStorageInfo> fileStorageInfos = null;
		List<FileStorageDTO> files = new ArrayList<FileStorageDTO>();
		FileStorageDTO file;
		int total;
		// A filter is taken as a group description and turned into a code; without one, the
		// resource id is converted instead. This step runs before the try, so a null listSettings
		// or a conversion failure reaches the caller unwrapped.
		String group = listSettings.getFilter() != null ? FileStorageUtil.convertDescToCode(listSettings.getFilter()) : FileStorageUtil.convertResourceIdToCode(listSettings.getResourceId());
		
		try {
			fileStorageInfos = iFileStorageRepositoryInfo.getFileStorageList(group, listSettings.getSearch(),
						listSettings.getPageNumber(), listSettings.getPageSize(), listSettings.getOrderColumn(), listSettings.getAscending());

			// The total is requested with the same arguments as the page, paging and order
			// included.
			total = iFileStorageRepositoryInfo.getFileStorageListTotal(group, listSettings.getSearch(), listSettings.getPageNumber(), listSettings.getPageSize(), listSettings.getOrderColumn(), listSettings.getAscending());
			
			// A null list from the repository gives an empty page, while the total is still
			// reported.
			if (fileStorageInfos != null) {
				for (FileStorageInfo fileStorageInfo : fileStorageInfos) {
					file = new FileStorageDTO();
					file.setId(fileStorageInfo.getId());
					file.setName(fileStorageInfo.getName());
					file.setData(null);
					file.setFileId(fileStorageInfo.getFileId());
					// The cast narrows the size to int, so a size above 2,147,483,647 wraps to a
					// negative number.
					file.setSize((int) fileStorageInfo.getSize());
					file.setType(FileStorageUtil.convertCodeToDesc(fileStorageInfo.getType()));
					file.setFileName(fileStorageInfo.getFileName());
					// Only this list path fills displayName; getFileStorageById and
					// getFileStoragesByIds leave it unset.
					file.setDisplayName(fileStorageInfo.getDisplayName());
					files.add(file);
				}
			}
			
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}		
		return new ListWithTotal<FileStorageDTO>(files, total);
    }
	
	/**
	 * The caller's settings object is changed: the page number becomes -1 and the page size 0
	 * before the list query, and they stay that way afterwards. The ids come from whatever rows
	 * the repository returns for those values.
	 */
	@Override
	public List<Long> loadIds(ListSettings listSettings) throws FileStorageMessageException {
		listSettings.setPageNumber(-1);
		listSettings.setPageSize(0);
		ListWithTotal<FileStorageDTO> lists = getFileStorageList(listSettings);		
		List<Long> ids = new ArrayList<Long>();
		if (lists != null) {
			for (FileStorageDTO list:lists.getList()) {
				ids.add(list.getId());
			}
		}		
		return ids;		
	}

    /**
     * The int id is widened to long. When no record exists, the method returns null instead of
     * throwing.
     */
    @Override
    public FileStorageDTO getFileStorageById(int id) throws FileStorageMessageException  {
        FileStorageDTO file = null;
    	try {
            FileStorageInfo fileStorageInfo = iFileStorageRepositoryInfo.getFileStorageDetail((long) id);
    		if (fileStorageInfo != null) {
    			file = new FileStorageDTO();
    			file.setId(fileStorageInfo.getId());
    			file.setName(fileStorageInfo.getName());
    			file.setData(null);
    			file.setFileId(fileStorageInfo.getFileId());
    			file.setSize((int) fileStorageInfo.getSize());
    			file.setType(FileStorageUtil.convertCodeToDesc(fileStorageInfo.getType()));
    			file.setFileName(fileStorageInfo.getFileName());
    		}

    		return file;
    	} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
    }

    /**
     * Ids with no record are skipped, so the result can be shorter than ids while keeping their
     * input order. A null list or a null element throws inside the try and comes back as an
     * Unknown FileStorageMessageException.
     */
    @Override
    public ArrayList<FileStorageDTO> getFileStoragesByIds(List<? extends Number> ids) throws FileStorageMessageException {
		FileStorageInfo fileStorageInfo;
		ArrayList<FileStorageDTO> fileStorageCollection = new ArrayList<FileStorageDTO>();
		FileStorageDTO file;

		try {
			for (Number id:ids) {
				fileStorageInfo = iFileStorageRepositoryInfo.getFileStorageDetail(id.longValue());
				if (fileStorageInfo != null) {
					file = new FileStorageDTO();
					file.setId(fileStorageInfo.getId());
        			file.setName(fileStorageInfo.getName());
        			file.setData(null);
        			file.setFileId(fileStorageInfo.getFileId());
        			file.setSize((int) fileStorageInfo.getSize());
        			file.setType(FileStorageUtil.convertCodeToDesc(fileStorageInfo.getType()));
        			file.setFileName(fileStorageInfo.getFileName());
					fileStorageCollection.add(file);
				}
        	}

        	return fileStorageCollection;
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
	}

    /**
     * Returns the server's message text unchanged; this method does not interpret it.
     */
    @Override
    public String deleteFiles(List<? extends Number> ids) throws FileStorageMessageException {
    	String msg = null;
        try {
        	msg = iFileStorageServer.removeFiles(ids);
        	return msg;
        } catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
    }

    /**
     * Passes the id and value straight to the server and returns its list unchanged.
     */
    @Override
    public ArrayList<String> setFileIdValue(Long id, String fileIdValue) throws FileStorageMessageException {
        try {
            return iFileStorageServer.setFileID(id, fileIdValue);
        } catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
    }
    
}
