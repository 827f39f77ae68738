/*
 * Connects help search to a general search service. index() looks up the menu with id "HELP" from
 * the portal service and hands it to the search service to index. search() passes the phrase and
 * the hit limit through and wraps each SearchResult in a SearchResultDto. The controller calls
 * index() whenever its index page is requested and calls search() for help queries.
 */
package com.samsung.solution.app.uiportal.help.impl;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;
import com.samsung.solution.app.uiportal.central.localapi.search.SearchResult;
import com.samsung.solution.app.uiportal.help.IHelpSearchService;
import com.samsung.solution.app.uiportal.help.SearchResultDto;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;

import org.osgi.service.log.LogService;

public class HelpSearchServiceImpl implements IHelpSearchService {

	private LogService logService;
	private ISearchService searchService;
	private IRemoteUiPortalService remoteUiPortalService;
	
	public HelpSearchServiceImpl(LogService logService, ISearchService searchService, IRemoteUiPortalService remoteUiPortalService) {
		super();
				this.logService = logService;
		this.searchService = searchService;
		this.remoteUiPortalService = remoteUiPortalService;
	}
	
	public void index() {
		
		logService.log(LogService.LOG_DEBUG, "HelpSearchServiceImpl(index)");
		
		// If no menu has the id "HELP", nothing is indexed and nothing beyond the debug line is
		// logged.
		IMenu helpMenu = remoteUiPortalService.getMenu("HELP");
		if (helpMenu != null) {
			
			searchService.index(helpMenu);
		}
	}
	
	public List<SearchResultDto> search(String phrase, int topNHits) {
		
		logService.log(LogService.LOG_DEBUG, "HelpSearchServiceImpl(search): phrase: " + phrase + " topNHits: " +  topNHits);
				
		List<SearchResultDto> returnList = new ArrayList<SearchResultDto>();
		// The returned list holds one DTO per result, in the order the search service gives. A
		// null result list would throw in the loop below.
		List<SearchResult> searchResultList = searchService.search(phrase, topNHits);
		
		for (SearchResult searchResult : searchResultList) {
			
			SearchResultDto searchResultDto = new SearchResultDto(searchResult);
			returnList.add(searchResultDto);
		}
		
		return returnList;
	}
}
