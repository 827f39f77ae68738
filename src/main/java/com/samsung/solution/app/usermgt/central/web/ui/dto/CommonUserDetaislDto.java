/*
 * A serializable bean holding the profile fields of one user and the collection of permissions its
 * roles give, each PermissionDto naming the roles behind it; every field is set and read through
 * plain getters and setters, with no checks and no defaults beyond Java's.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;
import java.util.Collection;

/** Details of one user with the permissions its roles give, for the user details view. */
public class CommonUserDetaislDto implements Serializable {

    /**
     * Fixed at 1, so the serialized form stays readable by builds whose fields did not change
     * incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it stays null until set rather than defaulting to 0.
     */
    private Long id;
    private String account;
    /**
     * The user type as text; this class sets no allowed values.
     */
    private String type;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String company;
    private String department;
    private String position;
    private String description;
    /**
     * The three custom fields are free text with no meaning given here; each is null until set.
     */
    private String customField1;
    private String customField2;
    private String customField3;
    /**
     * Held as given: the setter stores the caller's collection and the getter returns that same
     * object, so changes made through either reference show in this DTO.
     */
    private Collection<PermissionDto> permissions;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustomField1() {
        return customField1;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public String getCustomField2() {
        return customField2;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    public String getCustomField3() {
        return customField3;
    }

    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    public Collection<PermissionDto> getPermissions() {
        return permissions;
    }

    public void setPermissions(Collection<PermissionDto> permissions) {
        this.permissions = permissions;
    }
}
