/*
 * Answers application-management requests that arrive through the XOA replier interface,
 * dispatching on the request type to a file-group listing, a paged or full application-file
 * listing, or an install that returns a generated setup stream. Entities from the file and group
 * managers are copied field by field into DTOs for the reply. Each handler logs its checked
 * exception and returns null, just as a null request or an unknown type does, so a null reply
 * stands for any failure.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IApplicationInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationFileDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationMessageProcessReply;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationMessageProcessRequest;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DtoListWithTotal;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileGroupDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ListingProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class ApplicationReplier implements IReplier<ApplicationMessageProcessRequest, ApplicationMessageProcessReply>
{

    private static final Logger logger = Logger.getLogger(ApplicationReplier.class);
    /**
     * Group type 1 marks application groups.
     */
    private static final Integer GROUP_TYPE_APPLICATION = 1;
    /**
     * Used only to call pullInstall when handling an install request.
     */
    private final IApplicationInstaller applicationInstallerService;

    /**
     * Serves both the paged, group-scoped listing and the whole-domain listing.
     */
    private final IFileManager<IApplicationFileInfo> applFileManager;

    /**
     * Serves the application group list and the lookup of the root group.
     */
    private final IFileGroupManager fileGroupManager;

    public ApplicationReplier(
            IApplicationInstaller applicationInstallerService,
            IFileManager<IApplicationFileInfo> applFileManager,
            IFileGroupManager fileGroupManager)
    {
        this.applicationInstallerService = applicationInstallerService;
        this.applFileManager = applFileManager;
        this.fileGroupManager = fileGroupManager;
    }

    /**
     * connectionSetting is not used. A null request returns null at once; a type outside the three
     * handled cases is logged as unknown, and null is returned.
     */
    @Override
    public ApplicationMessageProcessReply onRequest(IXoaSiteConnectionSetting connectionSetting, ApplicationMessageProcessRequest request)
    {
        if(request == null){
            return null;
        }
        ApplicationMessageProcessRequest.RequestType requestType = request.getRequestType();
        switch (requestType)
        {
            case applicationFileList:
                return doApplocationFileList(request);
            case applicationInstall:
                return doApplicationInstall(request);
            case FileGroupList:
                return doFileGroupList();
            default:
                logger.error("Unknown case: " + requestType);
                break;
        }
        return null;
    }

    /**
     * Lists every group whose groupType equals GROUP_TYPE_APPLICATION, from offset 0 with no
     * practical size cap, using a Hibernate equality restriction passed in the criteria list. A
     * null listing still yields a reply with an empty list, whereas a ListingException yields
     * null.
     */
    protected ApplicationMessageProcessReply doFileGroupList()
    {
        try
        {
            IListingService<IFileGroup> listingService = fileGroupManager.getListingService();
            IQueryFilter queryFilter;

            List<Object> criteriaList = new ArrayList<>();
            criteriaList.add(Restrictions.eq("groupType", GROUP_TYPE_APPLICATION));
            queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteriaList);

            List<IFileGroup> fileGroups = listingService.getListing(queryFilter);

            List<FileGroupDTO> fileGroupDTOs = new ArrayList<>();
            if (fileGroups != null)
            {
                for (IFileGroup fileGroup : fileGroups)
                {
                    FileGroupDTO fileGroupDTO = new FileGroupDTO();
                    fileGroupDTO.setGroupDescription(fileGroup.getGroupDescription());
                    fileGroupDTO.setGroupId(fileGroup.getGroupId());
                    fileGroupDTO.setGroupName(fileGroup.getGroupName());
                    fileGroupDTO.setGroupType(fileGroup.getGroupType());
                    fileGroupDTO.setParentGroupId(fileGroup.getParentGroupId());
                    fileGroupDTOs.add(fileGroupDTO);
                }
            }
            ApplicationMessageProcessReply reply = new ApplicationMessageProcessReply();
			reply.setFileGroupList(fileGroupDTOs);
			return reply;

        }
        catch (ListingException e)
        {
            logger.error("Coudln't get file group list", e);
        }
        return null;
    }

    /**
     * When listing properties are present, returns one page of a single group along with that
     * group's total count. Without them, returns every file of the request's managed domain, and
     * the total is the size of that list.
     */
    protected ApplicationMessageProcessReply doApplocationFileList(ApplicationMessageProcessRequest request)
    {
        try
        {
            ListingProperties listingProperties = request.getListingProperties();
            long groupDbId = request.getFileGroupId();
            long total = 0;
            List<IApplicationFileInfo> applicationFileInfos = Collections.emptyList();
            if (listingProperties != null)
            {
                int pageNo = listingProperties.getPageNumber();
                int pageSize = listingProperties.getPageSize();
                int from = 0;
                // Page numbers start at 1, e.g. page 3 with size 20 starts at offset 40; page 0,
                // page 1 or a negative number all start at offset 0.
                if (pageNo > 1) from = (pageNo - 1) * pageSize;

                // Group id 0 means no group was chosen, so the root application group is looked up
                // instead. If there is none, getDefaultGroupId also returns 0 and that value is
                // used as is.
                if (groupDbId == 0l)
                {
                    groupDbId = getDefaultGroupId();
                }

                IListingService<IApplicationFileInfo> appListingService = applFileManager.getListingService();
                IQueryFilter queryFilter = appListingService.instanceQueryFilter(from, pageSize, null, null);
                // The paging filter comes from the file listing service, but the group-scoped
                // query itself is run by the file manager. A null result leaves the empty list and
                // a total of 0.
                ListWithTotal<IApplicationFileInfo> fileInfoListWithTotal = applFileManager.getFileListingForGroup(true,
                        groupDbId,
                        queryFilter);
                if (fileInfoListWithTotal != null)
                {
                    applicationFileInfos = fileInfoListWithTotal.getList();
                    total = fileInfoListWithTotal.getTotal();
                }
            }
            else
            {
                // Fetched without paging, so the total is simply the number of files returned.
                applicationFileInfos = applFileManager.listAllFiles(request.getManagedDomainId());
                total = applicationFileInfos.size();
            }
            List<ApplicationFileDTO> applicationFileDTOs = new ArrayList<>(applicationFileInfos.size());
            for (IApplicationFileInfo fileInfo : applicationFileInfos)
            {
                ApplicationFileDTO applicationFileDTO = new ApplicationFileDTO();
                applicationFileDTO.setDbId(fileInfo.getDbId());
                applicationFileDTO.setDescription(fileInfo.getDescription());
                // Copies the file's group into a nested FileGroupDTO with the same fields as
                // doFileGroupList.
                IFileGroup fileGroup = fileInfo.getFileGroup();
                FileGroupDTO group = new FileGroupDTO();
                group.setGroupDescription(fileGroup.getGroupDescription());
                group.setGroupId(fileGroup.getGroupId());
                group.setGroupName(fileGroup.getGroupName());
                group.setGroupType(fileGroup.getGroupType());
                group.setParentGroupId(fileGroup.getParentGroupId());
                applicationFileDTO.setFileGroup(group);
                applicationFileDTO.setFileName(fileInfo.getFileName());
                applicationFileDTO.setOperatingSystemBitType(fileInfo.getOperatingSystemBitType());
                applicationFileDTO.setSupportedLanguage(fileInfo.getSupportedLanguage());
                applicationFileDTO.setSupportedOperatingSystem(fileInfo.getSupportedOperatingSystem());
                applicationFileDTO.setUploadDate(fileInfo.getUploadDate());
                applicationFileDTO.setVersion(fileInfo.getVersion());
                applicationFileDTOs.add(applicationFileDTO);
            }

            // In the paged case the total counts the whole group, so it can exceed the number of
            // DTOs in this page.
            DtoListWithTotal<ApplicationFileDTO> dtoListWithTotal = new DtoListWithTotal<>();
            dtoListWithTotal.setDtoList(applicationFileDTOs);
            dtoListWithTotal.setTotal(total);

			ApplicationMessageProcessReply reply = new ApplicationMessageProcessReply();
			reply.setListWithTotal(dtoListWithTotal);
			return reply;
        }
        catch (ListingException e)
        {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Delegates to pullInstall by file id and puts the returned stream in the reply without
     * closing it, so the reply's consumer owns it. An InstallationManagerException is logged and
     * turned into a null reply; unchecked exceptions from pullInstall propagate to the caller.
     */
    protected ApplicationMessageProcessReply doApplicationInstall(ApplicationMessageProcessRequest request)
    {
        try
        {
            ApplicationMessageProcessReply reply = new ApplicationMessageProcessReply();
            reply.setStream(applicationInstallerService.pullInstall(request.getApplicationFileId()));
            return reply;
        }
        catch (InstallationManagerException e)
        {
            logger.error("Coudln't install application", e);
        }
        return null;
    }

    /**
     * Finds the root application group, meaning groupType 1 and parentGroupId 0, asking for at
     * most one result from offset 0. If several groups match, the listing's own order decides
     * which one is returned, since no order is given here. Returns 0 when no such group exists.
     */
    protected long getDefaultGroupId() throws ListingException
    {
        IListingService<IFileGroup> fileGroupListingService = fileGroupManager.getListingService();
        List<Object> list = new ArrayList<>();
        list.add(Restrictions.eq("groupType", GROUP_TYPE_APPLICATION));
        list.add(Restrictions.eq("parentGroupId", 0l));
        IQueryFilter fileGroupQueryFilter = fileGroupListingService.instanceQueryFilter(0, 1, null, list);
        List<IFileGroup> groupList = fileGroupListingService.getListing(fileGroupQueryFilter);
        if (CollectionUtils.isNotEmpty(groupList))
        {
            return groupList.get(0).getGroupId();
        }
        return 0l;
    }
}
