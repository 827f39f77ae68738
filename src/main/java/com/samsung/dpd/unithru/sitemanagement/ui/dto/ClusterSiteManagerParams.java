/*
 * Plain holder of public paging, search and sort fields, with no behaviour.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.dto;

public class ClusterSiteManagerParams {

	public int start;
	public int limit;
	public String search;
	public String sort;
	public String sortmode;
	public String dir;

}
