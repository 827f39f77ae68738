package com.samsung.solution.app.usermgt.central.localapi.model;

import java.util.Calendar;

public class LocalUser extends User {

    private static final long serialVersionUID = 1L;
    
    private String passwordHash;
    private String passwordSalt;
    private Calendar passwordChangeDate;
    private boolean credentialsExpired;

    public static final String TYPE_ID = LocalUser.class.getSimpleName();

    /**
     * No-argument constructor, as bean and persistence tooling needs it.
     */
    public LocalUser() {
    }
    
    /** Constructs a user with ID
        @param managedDomainResourceId managed domain id
        @param accountId user's account ID
        @param name the name of a user
        @param createdDate the creation date as a {@link Calendar}
    */
    public LocalUser(Long managedDomainResourceId, String accountId, String name, Calendar createdDate) {
        super(managedDomainResourceId, accountId, name, createdDate);
    }

    /** Constructs a LocalUser object initialized with basic parameters.
    @param accountId
    @param userName
    @param userEmail
    @param userPhone
    @param userAddress
    @param userCompany
    @param userDepartment
    @param userPosition
    @param userDescription
    */
    public LocalUser(String accountId, String userName, String userEmail, String userPhone, String userAddress, String userCompany, String userDepartment, String userPosition,
            String userDescription) {
        // This constructor never calls a super constructor with arguments, so managed domain and
        // created date stay unset here.
        setAccountId(accountId);
        setName(userName);
        setEmail(userEmail);
        setPhone(userPhone);
        setAddress(userAddress);
        setCompany(userCompany);
        setDepartment(userDepartment);
        setPosition(userPosition);
        // setDescription on User is not shown, so whether the description is stored depends on
        // that class.
        setDescription(userDescription);
    }

    public void setPasswordChangeDate(Calendar calendar) {
        this.passwordChangeDate = calendar;
    }

    public Calendar getPasswordChangeDate() {
        return passwordChangeDate;
    }
    
    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public String getPasswordHash() {
        return passwordHash;
    }
    
    /** Implementing property from {@link org.springframework.security.core.userdetails.UserDetails} class. */
    @Override
    public String getPassword() {
        // The hash is returned as the password. Checks done with it must hash the input together
        // with passwordSalt first.
        return passwordHash;
    }

    /** @param pwSalt salt for the password hash. */
    public void setPasswordSalt(String pwSalt) {
        this.passwordSalt = pwSalt;
    }

    /** @return the salt for the password hash. */
    public String getPasswordSalt() {
        return passwordSalt;
    }

    public void setCredentialsExpired(boolean credentialsExpired) {
        this.credentialsExpired = credentialsExpired;
    }

    public boolean isCredentialsExpired() {
        return credentialsExpired;
    }

    /** Implementing property from {@link org.springframework.security.core.userdetails.UserDetails} class. */
    @Override
    public boolean isCredentialsNonExpired() {
        // Returns the inverse of the stored flag, so a default false counts as non-expired.
        return !credentialsExpired;
    }

    @Override
    public String getType() {
        return TYPE_ID;
    }
}
