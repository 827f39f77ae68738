/* Stand-in for the licence server SDK type com.sec.gsbn.lms.ag.common.site.SiteInformation (SDK not available here): plain data holder; the stand-in SDK ALWAYS REFUSES activation. */
package com.sec.gsbn.lms.ag.common.site;

/**
 * Company data sent with a new activation request.
 */
public class SiteInformation {

    private String companyName;
    private String companyaddress;
    private String deptName;
    private String emailAddress;
    private String telephone;
    private String remark;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyaddress() {
        return companyaddress;
    }

    public void setCompanyaddress(String companyaddress) {
        this.companyaddress = companyaddress;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
