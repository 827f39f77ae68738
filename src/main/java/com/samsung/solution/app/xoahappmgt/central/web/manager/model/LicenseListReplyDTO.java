package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.List;

/**
 * One page of licenses and the number of all licenses of the application.
 */
public class LicenseListReplyDTO {

    private List<LicenseDTO> list;
    /**
     * This is the count of all licences of the application, so it can be larger than the one page
     * in list.
     */
    private int total;

    public LicenseListReplyDTO() {
        super();
    }

    public List<LicenseDTO> getList() {
        return list;
    }

    public void setList(List<LicenseDTO> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
