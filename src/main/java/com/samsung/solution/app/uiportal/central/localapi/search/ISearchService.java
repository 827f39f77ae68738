/*
 * Declares how help, menus and remote UI perspectives get indexed or removed, and how a query with
 * a fragment size returns a list of SearchResult.
 */
package com.samsung.solution.app.uiportal.central.localapi.search;

import java.util.List;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;

public interface ISearchService {

	public void indexHelp();

	public void index(IMenu menu);

	public void index(IRemoteUiPerspective perspective);

	public void remove(IRemoteUiPerspective remoteUiPerspective);


	List<SearchResult> search(String query, int fragSize);
   	
}
