/*
 * Carries one job record for display: its job index, name, type, status, end time, amounts, the
 * user who ran it and a nested device object. The fields are plain mutable properties with no
 * checks. Equality and hashing use id alone, and toString prints all fields by reflection, the
 * nested device included.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.util.Date;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One job record as the UI shows it, with the device it ran on.
 */
public class JacJobRecordsDTO {

    private Long id;
    private Long jacId;
    private Long jobIndex;
    private String jobName;
    private String jobType;
    private String jobStatus;
    /**
     * Stored and returned as the same Date reference with no copy, so changing the Date after
     * setEndTime or getEndTime changes this record too.
     */
    private Date endTime;
    /**
     * amount and amountSheet are separate ints that default to 0. Neither is computed from the
     * other, and amountUnit is a free string.
     */
    private int amount;
    private int amountSheet;
    private String amountUnit;
    private String userLogin;
    private String userType;
    private String userGroup;
    /**
     * Held by reference, and ignored by equals and hashCode.
     */
    private JACDeviceDTO jacDeviceDTO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getJacId() {
        return jacId;
    }

    public void setJacId(Long jacId) {
        this.jacId = jacId;
    }

    public Long getJobIndex() {
        return jobIndex;
    }

    public void setJobIndex(Long jobIndex) {
        this.jobIndex = jobIndex;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmountSheet() {
        return amountSheet;
    }

    public void setAmountSheet(int amountSheet) {
        this.amountSheet = amountSheet;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public JACDeviceDTO getJacDeviceDTO() {
        return jacDeviceDTO;
    }

    public void setJacDeviceDTO(JACDeviceDTO jacDeviceDTO) {
        this.jacDeviceDTO = jacDeviceDTO;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JacJobRecordsDTO)) {
            return false;
        }
        JacJobRecordsDTO other = (JacJobRecordsDTO) obj;
        // Only id decides equality, so two records with null ids are equal, whatever their other
        // fields hold.
        return (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // For id 10 this gives 31 * 17 + 10 = 537, since a Long's hash of a small value is the
        // value itself. A null id gives 527.
        result = 31 * result + (id == null ? 0 : id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reflection prints the nested device through its own toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
