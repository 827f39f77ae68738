/*
 * JAXB binding for per-user usage records: a CountUnit element followed by any number of User
 * entries. Each User carries identity fields and optional Print, Scan, Copy, FaxTx and TonerUsage
 * blocks, so a reader walks getUser() and then tests each block for null.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "countUnit",
        "user"
})
@XmlRootElement(name = "JobRecords")
public class JobRecords {

    @XmlElement(name = "CountUnit", required = true)
    protected UnitType countUnit;
    @XmlElement(name = "User")
    protected List<JobRecords.User> user;

    public UnitType getCountUnit() {
        return countUnit;
    }

    public void setCountUnit(UnitType value) {
        this.countUnit = value;
    }

    // Creates the list on first access. JAXB fills the field directly, so a response with no User
    // elements leaves it null until this method is called, which then returns an empty live list.
    public List<JobRecords.User> getUser() {
        if (user == null) {
            user = new ArrayList<JobRecords.User>();
        }
        return this.user;
    }

    // One account's record; propOrder puts the identity fields first, then the job blocks in the
    // order print, scan, copy, fax and toner.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "userLogin",
            "userType",
            "userGroup",
            "print",
            "scan",
            "copy",
            "faxTx",
            "tonerUsage"
    })
    public static class User {

        // Login, type and group are required in the schema, yet any of them can still be null if
        // the XML omitted it.
        @XmlElement(name = "UserLogin", required = true)
        protected String userLogin;
        @XmlElement(name = "UserType", required = true)
        protected UserType userType;
        @XmlElement(name = "UserGroup", required = true)
        protected String userGroup;
        // Optional job blocks: each is null when that kind of activity was not reported, and a
        // null block is left out when marshalled.
        @XmlElement(name = "Print")
        protected Print print;
        @XmlElement(name = "Scan")
        protected Scan scan;
        @XmlElement(name = "Copy")
        protected Copy copy;
        @XmlElement(name = "FaxTx")
        protected FaxTx faxTx;
        @XmlElement(name = "TonerUsage")
        protected TonerUsage tonerUsage;

        public String getUserLogin() {
            return userLogin;
        }

        public void setUserLogin(String value) {
            this.userLogin = value;
        }

        public UserType getUserType() {
            return userType;
        }

        public void setUserType(UserType value) {
            this.userType = value;
        }

        public String getUserGroup() {
            return userGroup;
        }

        public void setUserGroup(String value) {
            this.userGroup = value;
        }

        public Print getPrint() {
            return print;
        }

        public void setPrint(Print value) {
            this.print = value;
        }

        public Scan getScan() {
            return scan;
        }

        public void setScan(Scan value) {
            this.scan = value;
        }

        public Copy getCopy() {
            return copy;
        }

        public void setCopy(Copy value) {
            this.copy = value;
        }

        public FaxTx getFaxTx() {
            return faxTx;
        }

        public void setFaxTx(FaxTx value) {
            this.faxTx = value;
        }

        public TonerUsage getTonerUsage() {
            return tonerUsage;
        }

        public void setTonerUsage(TonerUsage value) {
            this.tonerUsage = value;
        }

    }

}
