/*
 * Supplies the rows and localized column headers for a report grid that lists the permission
 * history entries of one tracked task. getIterator loads the history records for the settings'
 * task id through the permission manager and turns them into DTOs through the history controller.
 * It then runs optional steps in a fixed order: status filter, search filter, sort and page. Each
 * step reads the output of the last step that ran, so a search covers only status-matched rows and
 * paging slices the sorted list. getColumns and getIterator share getLocalizedColumnsList, which
 * keeps only five known column names and maps each one to header text from the message-code
 * service.
 */
package com.samsung.solution.app.jacs.central.web.userpermissionhistory;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.central.web.controller.userpermissionhistory.IJacUsrpermissionHstryController;
import com.samsung.solution.app.jacs.central.web.dto.JACUsrPermissionHistoryDTO;
import com.samsung.solution.app.jacs.central.web.dto.UserPermissionCustomComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

public class UserPermissionHistoryLineList implements
        ILineList<UserPermissionHistoryListSettings, JACUsrPermissionHistoryDTO> {

    /**
     * This reference is used for accessing various methods of JacUsrpermissionHstryController.
     */
	private IJacUsrpermissionHstryController jacsUserPermissionHistoryService;

	/**
	 * This reference is used for accessing various methods of UserPermissionHistoryManager.
	 */
	private IJacUserPermissionManager  userPermissionHistoryManager;

	/**
	 * Injected through its setter and used only for header text, so it must be set before
	 * getColumns is called, and before getIterator whenever a known column is requested.
	 */
	protected IMessageCodeManagerService messageCodeManagerService;
	
	 /**
	  * Message-code keys whose formatted text becomes the header for the operationStatus,
	  * ipAddress, modelName, startTime and endTime columns, in that order.
	  */
	 private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT = "jobAccounting.accountingHistory.grid.header.result";
     private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME = "jobAccounting.accountingHistory.grid.header.network";
     private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME = "jobAccounting.accountingHistory.grid.header.model";
     private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME = "jobAccounting.accountingHistory.grid.header.starttime";
     private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME = "jobAccounting.accountingHistory.grid.header.endtime";


    /**
     * The three setters wire in the collaborators. None of them is checked for null, so each must
     * be set before getIterator reaches the step that uses it.
     */
    public void setJacsUserPermissionHistoryService(
            IJacUsrpermissionHstryController jacsUserPermissionHistoryService) {
        this.jacsUserPermissionHistoryService = jacsUserPermissionHistoryService;
    }

    public void setUserPermissionHistoryManager(
            IJacUserPermissionManager  userPermissionHistoryManager) {
        this.userPermissionHistoryManager = userPermissionHistoryManager;
    }

	public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

    /**
     * returns the iterator over the filtered, sorted and paged history entries of a particular usrpermissionhstry task.
     */
    @Override
    public Iterator<JACUsrPermissionHistoryDTO> getIterator(
            UserPermissionHistoryListSettings userPermissionHistoryListSettings)
            throws Exception {

        // Stays null unless a step assigns it; with null settings, for example, the method returns
        // null rather than an empty iterator.
        Iterator<JACUsrPermissionHistoryDTO> deviceIterator = null;
        // Starts as an empty list rather than null, so later steps see an empty list when the
        // manager returns no history. It becomes null only if the controller returns null.
        List<JACUsrPermissionHistoryDTO> jacUsrPrmsnHistoryList = new ArrayList<JACUsrPermissionHistoryDTO>() ;
        List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistoryList = null;
        List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistoryStatusList = null;
        List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistorySearchList = null;
        List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistorySortList = null;
        List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistorySizedList = new ArrayList<JACUsrPermissionHistoryDTO>();
        Boolean   statusFlag = false;
        Boolean   searchFlag = false;
        
        if (userPermissionHistoryListSettings != null) {
        	
        	// Unknown column names are dropped here, so a request that names none of the five
        	// known columns returns an empty iterator before any history is loaded.
        	Collection<String> columns = getLocalizedColumnsList (userPermissionHistoryListSettings.getColumns()).values();
        	
        	if(columns.size()==0) {
        		return Collections.<JACUsrPermissionHistoryDTO>emptyList().iterator();
        	}
        	
        	Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();

        	for (String column : columns) {
        		propertiesToLoad.add(new PropertyImpl(column));
        	}
        	
        	// Records are fetched by task track id, and the controller call below needs both the
        	// records and the same id.
        	List<IJacUserPermissionHistory> tempUsrPermissionhstryList = userPermissionHistoryManager.getJacUserPermissionHistory
                           (userPermissionHistoryListSettings.getTaskTrackId());
        	
        	if(tempUsrPermissionhstryList !=null)
        	{
        		jacUsrPrmsnHistoryList = jacsUserPermissionHistoryService.getJACUserPermissionHistoryList
        				(tempUsrPermissionhstryList, userPermissionHistoryListSettings.getTaskTrackId());
            
        		if(jacUsrPrmsnHistoryList != null)
        		{
        			deviceIterator = jacUsrPrmsnHistoryList.iterator();
        			tempUsrPrmsnHistoryList = jacUsrPrmsnHistoryList;
        		}
        	}
            
            //Status filter
            if( userPermissionHistoryListSettings.getStatusFilter() != null &&
                    !"All".equalsIgnoreCase(userPermissionHistoryListSettings.getStatusFilter()) )
            {
                // A null filter, or "All" in any case, skips this step. Otherwise a row is kept
                // only when its operation status equals the filter ignoring case: filter "failed"
                // keeps "Failed" but not "Failed to connect".
                String filter = userPermissionHistoryListSettings.getStatusFilter();
                tempUsrPrmsnHistoryStatusList = new ArrayList<JACUsrPermissionHistoryDTO>();
                if(jacUsrPrmsnHistoryList != null)
                {
                    for(JACUsrPermissionHistoryDTO usrPermissionHistoryDTO:jacUsrPrmsnHistoryList)
                    {
                        if(filter.equalsIgnoreCase(usrPermissionHistoryDTO.getOperationStatus()))
                        {
                            tempUsrPrmsnHistoryStatusList.add(usrPermissionHistoryDTO);
                        }
                    }
                }
                // statusFlag tells the search and sort steps to read this filtered list instead of
                // the full one.
                statusFlag = true;
                deviceIterator = tempUsrPrmsnHistoryStatusList.iterator();
                tempUsrPrmsnHistoryList = tempUsrPrmsnHistoryStatusList;
            }
            
          //Search box filter on status, network address and model name
          if( userPermissionHistoryListSettings.getSearchFilter() != null &&
                  userPermissionHistoryListSettings.getSearchFilter().length() != 0 )
          {
              String search = userPermissionHistoryListSettings.getSearchFilter();
              // Narrows the search to the status-filtered rows when that step ran.
              if(statusFlag)
              {
                  jacUsrPrmsnHistoryList = tempUsrPrmsnHistoryStatusList;
              }
              tempUsrPrmsnHistorySearchList = new ArrayList<JACUsrPermissionHistoryDTO>();
              if(jacUsrPrmsnHistoryList != null)
              {
                  for(JACUsrPermissionHistoryDTO usrPermissionHistoryDTO:jacUsrPrmsnHistoryList)
                  {
                      if(((null != usrPermissionHistoryDTO.getOperationStatus()) &&
                              usrPermissionHistoryDTO.getOperationStatus().toLowerCase().contains(search.toLowerCase())) ||
                              ((null != usrPermissionHistoryDTO.getIpAddress()) &&
                                      usrPermissionHistoryDTO.getIpAddress().toLowerCase().contains(search.toLowerCase())) ||
                                      ((null != usrPermissionHistoryDTO.getModelName()) &&
                                              usrPermissionHistoryDTO.getModelName().toLowerCase().contains(search.toLowerCase())))
                      {
                          tempUsrPrmsnHistorySearchList.add(usrPermissionHistoryDTO);
                      }
                  }
              }
              searchFlag = true;
              deviceIterator = tempUsrPrmsnHistorySearchList.iterator();
              tempUsrPrmsnHistoryList = tempUsrPrmsnHistorySearchList;
          }
          
          if(userPermissionHistoryListSettings.getSortFieldName() != null)
          {
              String sortField = userPermissionHistoryListSettings.getSortFieldName();
              // Picks the newest list: the search output if the search ran, else the status
              // output, else the full list.
              if(statusFlag || searchFlag)
              {
                  if(searchFlag)
                  {
                      jacUsrPrmsnHistoryList = tempUsrPrmsnHistorySearchList;
                  }
                  else
                  {
                      jacUsrPrmsnHistoryList = tempUsrPrmsnHistoryStatusList;
                  }
              }

              if(jacUsrPrmsnHistoryList != null)
              {
                  // Collections.sort reorders this list in place, so whichever list the earlier
                  // steps produced is itself left in ascending order.
                  Collections.sort(jacUsrPrmsnHistoryList, new UserPermissionCustomComparator(sortField));
                  
                  //Check for sort order of the grid
                  if (userPermissionHistoryListSettings.isSortFieldDescending()) 
                  {
                      // Descending order is built by copying the ascending list back to front into
                      // a new list, which leaves the sorted list as it is.
                      tempUsrPrmsnHistorySortList = new ArrayList<JACUsrPermissionHistoryDTO>();
                      for(int i=jacUsrPrmsnHistoryList.size()-1; i>=0; i--) 
                      {
                          tempUsrPrmsnHistorySortList.add(jacUsrPrmsnHistoryList.get(i));
                          deviceIterator = tempUsrPrmsnHistorySortList.iterator();
                          tempUsrPrmsnHistoryList = tempUsrPrmsnHistorySortList;
                      }
                                       
                  }
                  else
                  {
                      deviceIterator = jacUsrPrmsnHistoryList.iterator();
                      tempUsrPrmsnHistoryList = jacUsrPrmsnHistoryList;
                  }
              }
          }
          
          //Page size of the grid
          if( userPermissionHistoryListSettings.getPageSize() != 0 )
          {
              if(tempUsrPrmsnHistoryList != null)
              {
                  // A page size of 0 turns paging off. The end index is clamped to the list size:
                  // with start 20, page size 10 and 25 rows, indexes 20 to 24 are copied, and a
                  // start at or past the size copies nothing.
                  int pageEnd = userPermissionHistoryListSettings.getStart() + userPermissionHistoryListSettings.getPageSize();
                  for(int i=userPermissionHistoryListSettings.getStart(); i< 
                          ((pageEnd>tempUsrPrmsnHistoryList.size())?tempUsrPrmsnHistoryList.size():pageEnd); i++ )
                  {
                      tempUsrPrmsnHistorySizedList.add(tempUsrPrmsnHistoryList.get(i));
                  }
                 
              }
              // When paging is on, the result is always this new list, so it is empty rather than
              // null if nothing was loaded.
              deviceIterator = tempUsrPrmsnHistorySizedList.iterator();
          }
        }

        return deviceIterator;

    }

    /**
     * creates the columns by retrieving the key value pairs of
     * columns that should be shown in the ui grid.
     */
    @Override
    public LinkedHashMap<String, String> getColumns(
            UserPermissionHistoryListSettings command) throws Exception {
    	// Uses the same mapping as getIterator, so the headers match the columns whose rows are
    	// served. A null columns list throws NullPointerException inside the helper.
    	return getLocalizedColumnsList(command.getColumns());
    }

    
    /**
     * Keys are the canonical column names in request order, and values are the localized header
     * text. Names are matched ignoring case and unknown names are skipped. Two spellings of one
     * name, such as "ipaddress" and "IPADDRESS", leave a single entry at the first one's position.
     */
    private LinkedHashMap<String, String> getLocalizedColumnsList(List<String> columns) {
    	
    	Iterator<String> columnsIterator = columns.iterator();
    	LinkedHashMap<String, String> localizedColumnMap = new LinkedHashMap<String, String>();

    	IMessageCode messageCode  = null;
    	String columnName = null;
    	//Map the grid header to the appropriate column name  
    	while (columnsIterator.hasNext()) 
    	{
    		columnName = columnsIterator.next();
    		if (columnName.equalsIgnoreCase("operationStatus")) 
    		{
    			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, 
            			JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT);
    			// format(null) renders the message with no arguments to produce the header text.
    			localizedColumnMap.put("operationStatus",messageCode.getMessageFormat().format(null));
        	} 
    		else if (columnName.equalsIgnoreCase("ipAddress")) 
    		{
    			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, 
    					JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME);
    			localizedColumnMap.put("ipAddress",messageCode.getMessageFormat().format(null));
    		} 
    		else if (columnName.equalsIgnoreCase("modelName")) 
    		{
    			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, 
    					JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME);
    			localizedColumnMap.put("modelName",messageCode.getMessageFormat().format(null));
    		} 
    		else if (columnName.equalsIgnoreCase("startTime"))
    		{
    			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, 
    					JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME);
    			localizedColumnMap.put("startTime",messageCode.getMessageFormat().format(null));
    		} 
    		else if (columnName.equalsIgnoreCase("endTime"))
    		{
    			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, 
    					JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME);
    			localizedColumnMap.put("endTime",messageCode.getMessageFormat().format(null));
    		}
        
    	}
    	return localizedColumnMap;
    }

}
