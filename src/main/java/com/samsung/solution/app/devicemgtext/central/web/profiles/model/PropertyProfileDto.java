/*
 * Holds one property entry of a profile, with its values as strings plus a status, and converts it
 * into the PropertyProfile model through createPropertyProfileState.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.model;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.PropertyProfile;

/**
 * Dto for Property Profile entity
 *
 */
public class PropertyProfileDto {


    private String propertyId;
    private String propertyValue;
    private String compoundOption;
    private String dataClass;
    private ProfileStatus status;

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getCompoundOption() {
        return compoundOption;
    }

    public void setCompoundOption(String compoundOption) {
        this.compoundOption = compoundOption;
    }

    public String getDataClass() {
        return dataClass;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

    public ProfileStatus getStatus() {
        return status;
    }

    public void setStatus(ProfileStatus status) {
        this.status = status;
    }

    /**
     * Builds a new PropertyProfile on each call by copying the five fields. propertyValue goes
     * into the compound value, and null fields are passed to the setters as they are.
     */
    public PropertyProfile createPropertyProfileState(){
        PropertyProfile result = new PropertyProfile();
        result.setPropertyId(this.propertyId);
        result.setCompoundOption(this.compoundOption);
        result.setDataClass(this.dataClass);
        result.setCompoundValue(this.propertyValue);
        result.setStatus(this.status);
        return result;
    }
}
