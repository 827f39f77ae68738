package com.samsung.solution.app.devicemgtext.central.web.profiles.model;

import java.io.Serializable;
import java.util.List;

import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * A device feature a profile can check, as the profile editor shows it: built from an entry of
 * the profile resource menu (id = property id, label = display name). A category has children; a
 * leaf has a compound option (the kind of comparison), for enumerations the data class and the
 * allowed values, and, when loaded from a configuration template, the value of the template.
 */
public class FeatureDescriptor implements Serializable {

    private static final long serialVersionUID = -6811950637270302431L;

    /** One allowed value of an enumeration feature: its id and display text. */
    public static class EnumValue implements Serializable {

        private static final long serialVersionUID = 8346110372713522217L;

        private String id;

        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Prints id=value; e.g. id "A4" with text "A4 paper" prints A4=A4 paper.
            return id + "=" + value;
        }
    }

    private String id;

    private String label;

    private String compoundOption;

    private String dataClass;

    private List<EnumValue> enumValues;

    private List<FeatureDescriptor> children;

    private String configurationTemplateValue;

    public FeatureDescriptor() {
    }

    /**
     * Only the id and label come from the menu. The compound option, data class, enum values,
     * children and template value stay null until they are set.
     */
    public FeatureDescriptor(IMenu menu) {
        this.id = menu.getId();
        this.label = menu.getDisplayName();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public List<EnumValue> getEnumValues() {
        return enumValues;
    }

    /**
     * The list is kept as given, not copied, so later changes by the caller show through.
     */
    public void setEnumValues(List<EnumValue> enumValues) {
        this.enumValues = enumValues;
    }

    public List<FeatureDescriptor> getChildren() {
        return children;
    }

    /**
     * The list is kept as given, not copied. A null list and an empty one both print as 0 children
     * in toString.
     */
    public void setChildren(List<FeatureDescriptor> children) {
        this.children = children;
    }

    /** Value of the feature in a loaded configuration template, serialized as the profile stores it. */
    public String getConfigurationTemplateValue() {
        return configurationTemplateValue;
    }

    public void setConfigurationTemplateValue(String configurationTemplateValue) {
        this.configurationTemplateValue = configurationTemplateValue;
    }

    @Override
    public String toString() {
        // Children are printed as a count, so a deep category tree is not written out in full.
        return "FeatureDescriptor [id=" + id + ", label=" + label + ", compoundOption=" + compoundOption
                + ", dataClass=" + dataClass + ", children=" + (children == null ? 0 : children.size()) + "]";
    }
}
