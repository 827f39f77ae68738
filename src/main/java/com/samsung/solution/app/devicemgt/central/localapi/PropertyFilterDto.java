package com.samsung.solution.app.devicemgt.central.localapi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device property the custom filter editor offers: its id, label, how it is compared and, for
 * enum properties, the values to choose from.
 */
public class PropertyFilterDto implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized forms readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** One choosable value of an enum property. */
    public static class EnumValue implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The fields are public, with no accessors, so any holder can change them.
         */
        public String id;
        public String value;
    }

    private String data;
    private String label;
    private String dataClass;
    private String compoundOption;
    /**
     * The list starts empty, not null, so an unfilled DTO lists no values. The setter still
     * accepts null, and the getter hands out the live list, so a caller's changes show in the DTO.
     */
    private List<EnumValue> enumValues = new ArrayList<EnumValue>();

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDataClass() {
        return dataClass;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

    public String getCompoundOption() {
        return compoundOption;
    }

    public void setCompoundOption(String compoundOption) {
        this.compoundOption = compoundOption;
    }

    public List<EnumValue> getEnumValues() {
        return enumValues;
    }

    public void setEnumValues(List<EnumValue> enumValues) {
        this.enumValues = enumValues;
    }
}
