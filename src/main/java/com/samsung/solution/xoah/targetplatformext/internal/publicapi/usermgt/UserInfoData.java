/*
 * Carries eleven free-text user fields as a plain serializable bean. Each setter stores the value
 * it is given, null included, without checks or changes, and each getter returns that value, so an
 * instance can be filled field by field and then sent or stored in serialized form.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt;

import java.io.Serializable;

/**
 * Descriptive data of a user (name, contact, organisation, custom fields) as edited by the user
 * or an administrator; account, roles and flags are not part of it.
 */
public class UserInfoData implements Serializable {

    /**
     * Kept fixed so that serialized instances written earlier can still be read. Changing it makes
     * those fail to deserialize, while adding a field leaves them readable with the new field
     * null.
     */
    private static final long serialVersionUID = 7460932918355045871L;

    /**
     * No field is required; an instance whose setters were never called has every field null.
     */
    private String userName;

    private String userEmail;

    private String userPhone;

    private String userAddress;

    private String userCompany;

    private String userDepartment;

    private String userPosition;

    private String userDescription;

    /**
     * The three custom fields are stored like the others; nothing in this class gives them a
     * meaning or a format.
     */
    private String userCustomField1;

    private String userCustomField2;

    private String userCustomField3;

    public String getUserName() {
        return userName;
    }

    /**
     * Setters neither trim nor validate, so an empty string and null stay distinct values.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getUserCustomField1() {
        return userCustomField1;
    }

    public void setUserCustomField1(String userCustomField1) {
        this.userCustomField1 = userCustomField1;
    }

    public String getUserCustomField2() {
        return userCustomField2;
    }

    public void setUserCustomField2(String userCustomField2) {
        this.userCustomField2 = userCustomField2;
    }

    public String getUserCustomField3() {
        return userCustomField3;
    }

    public void setUserCustomField3(String userCustomField3) {
        this.userCustomField3 = userCustomField3;
    }

}
