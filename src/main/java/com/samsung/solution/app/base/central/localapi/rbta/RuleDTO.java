/*
 * Flat, mutable copy of a rule for one list row. createFrom reads the rule's getters once and
 * stores their results, so the row does not follow later changes to the rule's name, description
 * or validity. The event label is the one field createFrom leaves unset; it stays null until a
 * caller fills it.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.Date;

import net.xoaframework.rbta.IRule;

/**
 * One row of the rule list.
 */
public class RuleDTO {

    /**
     * Boxed, so null until set; createFrom fills it from the rule's resource id.
     */
    private Long id;

    private String name;

    private String description;

    private String userId;

    private Date creationDate;

    private Date lastModifiedDate;

    /**
     * Primitive, so false on a DTO built without createFrom.
     */
    private boolean ruleValid;

    /**
     * Boxed; stays null if the rule returns no managed domain id.
     */
    private Long managedDomainResourceId;

    private String eventDisplayLabel;

    /**
     * Copies the listed properties of a rule.
     */
    public static RuleDTO createFrom(IRule rule) {
        // A null rule throws NullPointerException at the first getter call below.
        RuleDTO dto = new RuleDTO();
        dto.setId(rule.getResourceId());
        dto.setName(rule.getName());
        dto.setDescription(rule.getDescription());
        dto.setUserId(rule.getUserId());
        dto.setCreationDate(rule.getCreationDate());
        dto.setLastModifiedDate(rule.getLastModifiedDate());
        dto.setRuleValid(rule.isRuleValid());
        dto.setManagedDomainResourceId(rule.getManagedDomainResourceId());
        return dto;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public boolean isRuleValid() {
        return ruleValid;
    }

    public void setRuleValid(boolean ruleValid) {
        this.ruleValid = ruleValid;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getEventDisplayLabel() {
        return eventDisplayLabel;
    }

    public void setEventDisplayLabel(String eventDisplayLabel) {
        this.eventDisplayLabel = eventDisplayLabel;
    }

    @Override
    public String toString() {
        // Prints only id, name and ruleValid; dates, owner, domain and event label are left out.
        return "RuleDTO [id=" + id + ", name=" + name + ", ruleValid=" + ruleValid + "]";
    }
}
