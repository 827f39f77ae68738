/*
 * Mutable transfer object carrying one rule's editable data for IRuleManagerServiceBusiness: id,
 * name, description, managed domain, the triggering event given by resource class name, foreign
 * resource class name, extra class names and display label, and its conditions and actions as
 * RuleComponentDTO lists. Every field starts null, and each accessor stores or returns the value
 * as given, with no checks or copies.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;

public class RuleInfoHolder {

    private Long id;
    private String ruleName;
    private String description;
    /**
     * These event fields carry the same kinds of value as ResourceEventDTO's resourceClassName,
     * foreignResourceClassName, extraResourceClassNames and label.
     */
    private String eventResourceClassName;
    private String eventForeignResourceClassName;
    private Long managedDomain;

    private List<String> eventExtraClassNames;
    private String eventDisplayLabel;
    
    /**
     * Both lists are held by reference; the getters return the same list objects, so edits through
     * them change this holder.
     */
    private List<RuleComponentDTO> conditions;
    private List<RuleComponentDTO> actions;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventResourceClassName() {
        return eventResourceClassName;
    }
    
    public void setEventResourceClassName(String eventResourceClassName) {
        this.eventResourceClassName = eventResourceClassName;
    }
    
    public String getEventForeignResourceClassName() {
        return eventForeignResourceClassName;
    }
    
    public void setEventForeignResourceClassName(String eventForeignResourceClassName) {
        this.eventForeignResourceClassName = eventForeignResourceClassName;
    }
    
    public List<RuleComponentDTO> getConditions() {
        return conditions;
    }

    public void setConditions(List<RuleComponentDTO> conditions) {
        this.conditions = conditions;
    }

    public List<RuleComponentDTO> getActions() {
        return actions;
    }

    public void setActions(List<RuleComponentDTO> actions) {
        this.actions = actions;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    public String getEventDisplayLabel() {
        return eventDisplayLabel;
    }
    
    public void setEventDisplayLabel(String eventDisplayLabel) {
        this.eventDisplayLabel = eventDisplayLabel;
    }
    
    public List<String> getEventExtraClassNames() {
        return eventExtraClassNames;
    }
    
    public void setEventExtraClassNames(List<String> eventExtraClassNames) {
        this.eventExtraClassNames = eventExtraClassNames;
    }

    public Long getManagedDomain() {
        return managedDomain;
    }

    public void setManagedDomain(Long managedDomain) {
        this.managedDomain = managedDomain;
    }
}
