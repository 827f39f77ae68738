/*
 * Reply that pairs a list of InstalledPluginDTO with a count. Both are set separately, so total is
 * not derived from the list and nothing keeps it equal to the list's size.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.List;

/**
 * The plugins installed on this server and their number.
 */
public class InstalledPluginsListReplyDTO {

    private List<InstalledPluginDTO> list;
    private int total;

    public InstalledPluginsListReplyDTO() {
        super();
    }

    public List<InstalledPluginDTO> getList() {
        return list;
    }

    public void setList(List<InstalledPluginDTO> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
