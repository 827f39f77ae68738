package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

/**
 * The representation of a trouble.
 */
public class TroubleDescriptor {
    /**
     * The uid property of the trouble.
     */
    public static final IProperty<Long> Uid = new PropertyImpl<Long>("id");

    /**
     * The code of the trouble.
     */
    public static final IProperty<Integer> TroubleCode = new PropertyImpl<Integer>("troubleCode");

    /**
     * The severity level of the trouble.
     */
    public static final IProperty<TroubleDescriptorSeverity> TroubleSeverityLevel = new PropertyImpl<TroubleDescriptorSeverity>(
            "troubleSeverityLevel");

    /**
     * A custom severity level for the trouble.
     */
    public static final IProperty<TroubleDescriptorSeverity> TroubleCustomSeverityLevel = new PropertyImpl<TroubleDescriptorSeverity>(
            "troubleCustomSeverityLevel");

    /**
     * The supply level of the trouble.
     */
    public static final IProperty<Integer> TroubleSupplyLevel = new PropertyImpl<Integer>("troubleSupplyLevel");

    /**
     * The id of the trouble group.
     */
    public static final IProperty<Long> TroubleGroupId = new PropertyImpl<Long>("troubleGroupId");

    /**
     * The time the trouble was recovered.
     */
    public static final IProperty<String> TroubleRecoveryTime = new PropertyImpl<String>("troubleRecoveryTime");

    /**
     * Ids of managed domain that the trouble belongs.
     */
    public static final IProperty<Long> TroubleManagedDomainId = new PropertyImpl<Long>("troubleManagedDomainId");

    /**
     * Field names must match the property id strings above ("id", "troubleCode", and so on) for
     * property-name based access to line up.
     */
    private Long id;
    /**
     * Holds a numeric trouble code, such as a TroubleCodeEnum getCodeAsInt value. It is a plain
     * Integer, so any number is accepted.
     */
    private Integer troubleCode;
    private TroubleDescriptorSeverity troubleSeverityLevel;
    /**
     * Kept separately from troubleSeverityLevel, so the default severity stays available when a
     * custom one is set.
     */
    private TroubleDescriptorSeverity troubleCustomSeverityLevel;
    private Integer troubleSupplyLevel;
    /**
     * Starts at 0 rather than null, so an ungrouped trouble reads as group 0. The setter can still
     * store null.
     */
    private Long troubleGroupId = 0l;
    /**
     * Stored as text; this class applies no date format or parsing.
     */
    private String troubleRecoveryTime;
    private Long troubleManagedDomainId;

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param troubleCode the troubleCode to set
     */
    public void setTroubleCode(Integer troubleCode) {
        this.troubleCode = troubleCode;
    }

    /**
     * @return the troubleCode
     */
    public Integer getTroubleCode() {
        return troubleCode;
    }

    /**
     * @param troubleSeverityLevel the troubleSeverityLevel to set
     */
    public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
        this.troubleSeverityLevel = troubleSeverityLevel;
    }

    /**
     * @return the troubleSeverityLevel
     */
    public TroubleDescriptorSeverity getTroubleSeverityLevel() {
        return troubleSeverityLevel;
    }

    /**
     * @param troubleCustomSeverityLevel the troubleCustomSeverityLevel to set
     */
    public void setTroubleCustomSeverityLevel(TroubleDescriptorSeverity troubleCustomSeverityLevel) {
        this.troubleCustomSeverityLevel = troubleCustomSeverityLevel;
    }

    /**
     * @return the troubleCustomSeverityLevel
     */
    public TroubleDescriptorSeverity getTroubleCustomSeverityLevel() {
        return troubleCustomSeverityLevel;
    }

    /**
     * @param troubleSupplyLevel the troubleSupplyLevel to set
     */
    public void setTroubleSupplyLevel(Integer troubleSupplyLevel) {
        this.troubleSupplyLevel = troubleSupplyLevel;
    }

    /**
     * @return the troubleSupplyLevel
     */
    public Integer getTroubleSupplyLevel() {
        return troubleSupplyLevel;
    }

    /**
     * @param troubleGroupId the troubleGroupId to set
     */
    public void setTroubleGroupId(Long troubleGroupId) {
        this.troubleGroupId = troubleGroupId;
    }

    /**
     * @return the troubleGroupId
     */
    public Long getTroubleGroupId() {
        return troubleGroupId;
    }

    /**
     * @param troubleRecoveryTime the troubleRecoveryTime to set
     */
    public void setTroubleRecoveryTime(String troubleRecoveryTime) {
        this.troubleRecoveryTime = troubleRecoveryTime;
    }

    /**
     * @return the troubleRecoveryTime
     */
    public String getTroubleRecoveryTime() {
        return troubleRecoveryTime;
    }

    /**
     * @param troubleManagedDomainId the troubleManagedDomainId to set
     */
    public void setTroubleManagedDomainId(Long troubleManagedDomainId) {
        this.troubleManagedDomainId = troubleManagedDomainId;
    }

    /**
     * @return the troubleManagedDomainId
     */
    public Long getTroubleManagedDomainId() {
        return troubleManagedDomainId;
    }

    /**
     * String.valueOf prints absent fields as "null" instead of failing. For example: "id: null,
     * troubleCode: 8, ...".
     */
    @Override
    public String toString() {
        return "id: " + String.valueOf(this.id)
                        + ", troubleCode: " + String.valueOf(this.troubleCode)
                        + ", troubleSeverityLevel: " + String.valueOf(this.troubleSeverityLevel)
                        + ", troubleCustomSeverityLevel: " + String.valueOf(this.troubleCustomSeverityLevel)
                        + ", troubleSupplyLevel: " + String.valueOf(this.troubleSupplyLevel)
                        + ", troubleGroupId: " + String.valueOf(this.troubleGroupId)
                        + ", troubleRecoveryTime: " + String.valueOf(this.troubleRecoveryTime)
                        + ", troubleManagedDomainId: " + String.valueOf(this.troubleManagedDomainId);
    }
}
