/*
 * Read-only view of license settings: a URL, SSL flag, timeout, day count, contact details, a
 * remark and a validity flag.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license;

public interface ILicenseSettings {
    Long getId();

    String getUrl();

    boolean isSsl();

    int getTimeout();

    int getDays();

    String getCompanyName();

    String getDeptName();

    String getAddress();

    String getPhone();

    String getEmail();

    String getRemark();

    boolean isValid();
}
