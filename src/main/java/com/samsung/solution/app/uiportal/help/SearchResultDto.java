/*
 * Holds one search hit as plain string fields plus a list of text fragments, taken from a
 * SearchResult. Its getters let json-lib serialize it into the controller's JSON response.
 */
package com.samsung.solution.app.uiportal.help;

import com.samsung.solution.app.uiportal.central.localapi.search.SearchResult;

import java.util.List;

/** Class to transfer the SearchResult attributes. */
public class SearchResultDto {

	private String menuDisplayName;
	private String menuFqId;
	private String perspectiveFqId;
	private String perspectiveUrl;
	private List<String> textFragmentList;
	
	/**
	 * Leaves every field null, so they can be filled only through the setters.
	 */
	public SearchResultDto() {
		super();
	}
	
	/**
	 * Reads the menu and the perspective through the SearchResult and keeps the fragment list
	 * reference as it is. A result with a null menu or perspective throws NullPointerException
	 * here.
	 */
	public SearchResultDto(SearchResult searchResult) {
		super();

		this.menuDisplayName = searchResult.getMenu().getDisplayName();
		this.menuFqId = searchResult.getMenu().getFqId();
		this.perspectiveFqId = searchResult.getPerspective().getFqId();
		this.perspectiveUrl = searchResult.getPerspectiveUrl();
		this.textFragmentList = searchResult.getTextFragmentList();
	}
	
	public String getMenuDisplayName() {
		return menuDisplayName;
	}
	public void setMenuDisplayName(String menuDisplayName) {
		this.menuDisplayName = menuDisplayName;
	}
	public String getMenuFqId() {
		return menuFqId;
	}
	public void setMenuFqId(String menuFqId) {
		this.menuFqId = menuFqId;
	}
	public String getPerspectiveFqId() {
		return perspectiveFqId;
	}
	public void setPerspectiveFqId(String perspectiveFqId) {
		this.perspectiveFqId = perspectiveFqId;
	}
	public String getPerspectiveUrl() {
		return perspectiveUrl;
	}
	public void setPerspectiveUrl(String perspectiveUrl) {
		this.perspectiveUrl = perspectiveUrl;
	}
	public List<String> getTextFragmentList() {
		return textFragmentList;
	}
	public void setTextFragmentList(List<String> textFragmentList) {
		this.textFragmentList = textFragmentList;
	}
	
	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer();		
		sb.append("menuFqId: " + getMenuFqId() + " displayName: " + getMenuDisplayName() + "\n");
		sb.append("perspectiveFqId: " + getPerspectiveFqId() + " url: " + getPerspectiveUrl() + "\n");
		// Only the size of the fragment list is reported. A null list, as left by the no-arg
		// constructor, makes toString throw.
		sb.append("textFragementList.size: " + getTextFragmentList().size() + "\n");
		
		return sb.toString();
	}
}
