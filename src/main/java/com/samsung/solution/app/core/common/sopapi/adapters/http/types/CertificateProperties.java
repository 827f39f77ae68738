/*
 * Mutable bean for the subject and key settings of a certificate to be generated, with value
 * equality and hashing over all ten fields. Validity period and key size are boxed Integers, so a
 * value that was never given stays null instead of reading as 0. Two nulls count as equal, and
 * null against a value does not. Any field added later has to join both equals and hashCode, or
 * equal objects may hash differently.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import java.io.Serializable;

/**
 * Subject and key settings of a certificate the device web server is to create (self-signed certificate or signing request).
 */
public class CertificateProperties implements Serializable {

    /**
     * Kept as a fixed constant so serialized objects stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String alias;
    private String countryCode;
    private String stateName;
    private String localityName;
    private String orgName;
    private String orgUnit;
    private String commName;
    /**
     * Boxed: null means no period was given, which a primitive could not tell apart from 0.
     */
    private Integer validPeriod;
    private String emailAddr;
    /**
     * Boxed like the validity period, so an unset key size is null rather than 0.
     */
    private Integer keySize;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUnit() {
        return orgUnit;
    }

    public void setOrgUnit(String orgUnit) {
        this.orgUnit = orgUnit;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public Integer getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Integer validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public Integer getKeySize() {
        return keySize;
    }

    public void setKeySize(Integer keySize) {
        this.keySize = keySize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CertificateProperties that = (CertificateProperties) o;
        // Integer.equals compares numeric values, so two separately boxed 2048 key sizes are
        // equal. Comparing them with == would not be reliable.
        return eq(alias, that.alias)
                && eq(countryCode, that.countryCode)
                && eq(stateName, that.stateName)
                && eq(localityName, that.localityName)
                && eq(orgName, that.orgName)
                && eq(orgUnit, that.orgUnit)
                && eq(commName, that.commName)
                && eq(validPeriod, that.validPeriod)
                && eq(emailAddr, that.emailAddr)
                && eq(keySize, that.keySize);
    }

    @Override
    public int hashCode() {
        // Example: with every field null except key size 2048, each step before the last gives 31
        // times 0 plus 0. The last step adds Integer's hash of 2048, so the result is 2048.
        // Earlier fields are multiplied by 31 several times and may overflow. This wraps around
        // silently in int arithmetic.
        int result = 0;
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (stateName != null ? stateName.hashCode() : 0);
        result = 31 * result + (localityName != null ? localityName.hashCode() : 0);
        result = 31 * result + (orgName != null ? orgName.hashCode() : 0);
        result = 31 * result + (orgUnit != null ? orgUnit.hashCode() : 0);
        result = 31 * result + (commName != null ? commName.hashCode() : 0);
        result = 31 * result + (validPeriod != null ? validPeriod.hashCode() : 0);
        result = 31 * result + (emailAddr != null ? emailAddr.hashCode() : 0);
        result = 31 * result + (keySize != null ? keySize.hashCode() : 0);
        return result;
    }

    /**
     * Null-safe comparison shared by all ten fields.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
