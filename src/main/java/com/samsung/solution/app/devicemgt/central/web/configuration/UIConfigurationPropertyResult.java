/*
 * Holds the outcome of one configuration item: the descriptor id, its value, a state and a
 * description. Equality and the hash use only the descriptor id, so hash sets and maps keep one
 * result per descriptor.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.io.Serializable;

/**
 * The outcome of one configuration item (descriptor) on a device, as the UI shows it. Two results are equal
 * when they are about the same descriptor.
 */
public class UIConfigurationPropertyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String descriptorId;
    /**
     * Typed as Object, so the value keeps whatever type the caller set; it plays no part in equals
     * or hashCode.
     */
    private Object descriptorValue;
    private String state;
    private String stateDescription;

    public String getDescriptorId() {
        return descriptorId;
    }

    public void setDescriptorId(String descriptorId) {
        this.descriptorId = descriptorId;
    }

    public Object getDescriptorValue() {
        return descriptorValue;
    }

    public void setDescriptorValue(Object descriptorValue) {
        this.descriptorValue = descriptorValue;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UIConfigurationPropertyResult)) {
            return false;
        }
        String otherId = ((UIConfigurationPropertyResult) obj).getDescriptorId();
        // Two results with null ids are equal, and a null id never equals a non-null one.
        return descriptorId == null ? otherId == null : descriptorId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals, so equal results always share a hash.
        return descriptorId == null ? 0 : descriptorId.hashCode();
    }
}
