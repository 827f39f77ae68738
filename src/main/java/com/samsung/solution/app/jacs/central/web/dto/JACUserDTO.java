/*
 * Carries one user's login, name, type, account, command and result fields between layers, with
 * identity given by the numeric id alone.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One user of a user permission operation with the result of the operation for that user.
 */
public class JACUserDTO {

    /**
     * A primitive long, so an instance whose id was never set holds 0 and equals any other such
     * instance.
     */
    private long id;
    private String userLogin;
    private String userName;
    private String userType;
    private String accountId;
    private String commandType;
    private String status;
    /**
     * The error code and description are free strings, set apart from status and never checked
     * against it.
     */
    private String userErrorCode;
    private String userDescription;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserErrorCode() {
        return userErrorCode;
    }

    public void setUserErrorCode(String userErrorCode) {
        this.userErrorCode = userErrorCode;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JACUserDTO)) {
            return false;
        }
        JACUserDTO other = (JACUserDTO) obj;
        // Only id decides equality. Two entries with id 7 but different logins or statuses are
        // equal, so a set keeps just one of them.
        return id == other.id;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Shifting right by 32 and XOR-ing mixes the high half into the low half before the cast.
        // For id 7 this gives 31 * 17 + 7 = 534.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by reflection, login and account id included.
        return ToStringBuilder.reflectionToString(this);
    }
}
