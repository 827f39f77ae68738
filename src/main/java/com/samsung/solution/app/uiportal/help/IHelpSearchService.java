/*
 * Declares building the help search index and searching it for a phrase, with results returned as
 * DTOs.
 */
package com.samsung.solution.app.uiportal.help;

import java.util.List;

public interface IHelpSearchService {
	
	public void index();
	
	public List<SearchResultDto> search(String phrase, int topNHits);
}
