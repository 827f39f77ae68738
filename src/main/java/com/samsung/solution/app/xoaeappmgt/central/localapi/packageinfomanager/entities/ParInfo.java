/*
 * Pairs one package row with the application rows of the same PAR, so both can be passed and
 * serialized together. It only holds references and does no checks.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the information of one PAR file in the repository: its package row and the rows of the
 * applications it carries.
 *
 */
public class ParInfo implements Serializable {
    /** Serial version UID. */
    private static final long serialVersionUID = -3012684741021316489L;

    private PackageInfo packageInfo;

    /**
     * Starts as an empty list, so an instance built with the no-argument constructor returns an
     * empty list rather than null. The other constructor and the setter replace it with the
     * caller's list, which may be null.
     */
    private List<ApplicationInfo> applicationInfoList = new ArrayList<ApplicationInfo>();

    public ParInfo() {
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here.
     */
    public ParInfo(PackageInfo packageInfo, List<ApplicationInfo> applicationInfoList) {
        this.packageInfo = packageInfo;
        this.applicationInfoList = applicationInfoList;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public List<ApplicationInfo> getApplicationInfoList() {
        return applicationInfoList;
    }

    public void setApplicationInfoList(List<ApplicationInfo> applicationInfoList) {
        this.applicationInfoList = applicationInfoList;
    }

    @Override
    public String toString() {
        return "[Par Info. " + packageInfo + " applications: " + applicationInfoList + "]";
    }
}
