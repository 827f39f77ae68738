/*
 * Holds one page of installer rows and a total that is set on its own, so the total need not equal
 * the size of the list.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of uploaded site manager installers with its row count.
 */
public class SiteMgrUpdaterInfo {

    /**
     * Starts as an empty list, so getList never returns null unless setList was given null.
     */
    private List<SiteMgrSiteUploadAppinfo> list = new ArrayList<>();
    private int total;

    public List<SiteMgrSiteUploadAppinfo> getList() {
        return list;
    }

    public void setList(List<SiteMgrSiteUploadAppinfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
