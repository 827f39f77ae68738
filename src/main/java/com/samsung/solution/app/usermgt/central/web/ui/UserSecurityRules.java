/*
 * Holds the login and password rules read from SecurityConstants as a bean of strings and Longs.
 * The static factory copies each rule once, converts lengths to long and turns each compiled
 * Pattern into its source text. Allowed patterns are anchored with ^ and $ so they must match the
 * whole value, while disallowed patterns keep their source as is. Setters let callers overwrite
 * any value afterward without that processing.
 */
package com.samsung.solution.app.usermgt.central.web.ui;

import com.samsung.solution.app.usermgt.central.localapi.util.SecurityConstants;

import java.util.regex.Pattern;

public class UserSecurityRules {
    /**
     * The only rule held as a primitive, so it is never null, unlike the Long and String fields,
     * which stay null on a bean built with new instead of the factory.
     */
    private boolean loginInsidePasswordAllowed;
    private Long loginMinimumLength;
    private Long loginMaximumLength;
    private String loginAllowedPattern;
    private String loginDisallowedPattern;
    private Long passwordMinimumLength;
    private Long passwordMaximumLength;
    private Long passwordMaximunConsequtiveIdentical;
    private String passwordDisallowedPattern;
    private String passwordAllowedPattern;

    /**
     * Values are read when this runs, so later changes in SecurityConstants show only in a newly
     * built instance; each length is cast to long so it can be boxed into the Long fields.
     */
    public static UserSecurityRules initalizeUserSecurityRules() {
        UserSecurityRules userSecurityRules = new UserSecurityRules();
        userSecurityRules.loginInsidePasswordAllowed = SecurityConstants.getLoginInsidePasswordAllowed();
        userSecurityRules.loginMinimumLength = (long) (SecurityConstants.getLoginMinimumLength());
        userSecurityRules.loginMaximumLength = (long) (SecurityConstants.getLoginMaximumLength());
        userSecurityRules.loginAllowedPattern = getFullStringPattern(SecurityConstants.getLoginAllowedPattern());
        userSecurityRules.loginDisallowedPattern = getStringPattern(SecurityConstants.getLoginDisallowedPattern());
        userSecurityRules.passwordMaximumLength = (long) (SecurityConstants.getPasswordMaximumLength());
        userSecurityRules.passwordMinimumLength =  (long) (SecurityConstants.getPasswordMinimumLength());
        userSecurityRules.passwordMaximunConsequtiveIdentical =  (long) (SecurityConstants.getPasswordMaximunConsequtiveIdentical());
        userSecurityRules.passwordDisallowedPattern =getStringPattern(SecurityConstants.getPasswordDisallowedPattern());
        userSecurityRules.passwordAllowedPattern = getFullStringPattern(SecurityConstants.getPasswordAllowedPattern());
        return userSecurityRules;
    }

    /**
     * Keeps only the source text, so any flags the Pattern was compiled with are not carried over;
     * a missing pattern stays null.
     */
    private static String getStringPattern(Pattern pattern) {
        if (pattern != null) {
            return pattern.pattern();
        }
        return null;
    }
    
    /**
     * Adds ^ and $ to the regex where they are missing, so the regex covers the whole string.
     * @param pattern the regex
     * @return the regex that is added with ^$
     */
    private static String getFullStringPattern(Pattern pattern) {
        if (pattern == null) {
            return null;
        }

        String regex = pattern.pattern();
        // Each anchor is checked on its own: "[a-z]+" becomes "^[a-z]+$", "^abc" becomes "^abc$",
        // and an already anchored regex is returned unchanged.
        if (!regex.startsWith("^")) {
            regex = "^" + regex;
        }
        if (!regex.endsWith("$")) {
            regex = regex + "$";
        }
        return regex;
    }
    
    public boolean isLoginInsidePasswordAllowed() {
        return loginInsidePasswordAllowed;
    }

    /**
     * Setters store values exactly as given; a pattern set through them gets no anchoring, so a
     * caller must add ^ and $ itself when the whole value has to match.
     */
    public void setLoginInsidePasswordAllowed(boolean loginInsidePasswordAllowed) {
        this.loginInsidePasswordAllowed = loginInsidePasswordAllowed;
    }

    public Long getLoginMinimumLength() {
        return loginMinimumLength;
    }

    public void setLoginMinimumLength(Long loginMinimumLength) {
        this.loginMinimumLength = loginMinimumLength;
    }

    public Long getLoginMaximumLength() {
        return loginMaximumLength;
    }

    public void setLoginMaximumLength(Long loginMaximumLength) {
        this.loginMaximumLength = loginMaximumLength;
    }

    public String getLoginAllowedPattern() {
        return loginAllowedPattern;
    }

    public void setLoginAllowedPattern(String loginAllowedPattern) {
        this.loginAllowedPattern = loginAllowedPattern;
    }

    public String getLoginDisallowedPattern() {
        return loginDisallowedPattern;
    }

    public void setLoginDisallowedPattern(String loginDisallowedPattern) {
        this.loginDisallowedPattern = loginDisallowedPattern;
    }

    public Long getPasswordMinimumLength() {
        return passwordMinimumLength;
    }

    public void setPasswordMinimumLength(Long passwordMinimumLength) {
        this.passwordMinimumLength = passwordMinimumLength;
    }

    public Long getPasswordMaximumLength() {
        return passwordMaximumLength;
    }

    public void setPasswordMaximumLength(Long passwordMaximumLength) {
        this.passwordMaximumLength = passwordMaximumLength;
    }

    public Long getPasswordMaximunConsequtiveIdentical() {
        return passwordMaximunConsequtiveIdentical;
    }

    public void setPasswordMaximunConsequtiveIdentical(Long passwordMaximunConsequtiveIdentical) {
        this.passwordMaximunConsequtiveIdentical = passwordMaximunConsequtiveIdentical;
    }

    public String getPasswordDisallowedPattern() {
        return passwordDisallowedPattern;
    }

    public void setPasswordDisallowedPattern(String passwordDisallowedPattern) {
        this.passwordDisallowedPattern = passwordDisallowedPattern;
    }

    public String getPasswordAllowedPattern() {
        return passwordAllowedPattern;
    }

    public void setPasswordAllowedPattern(String passwordAllowedPattern) {
        this.passwordAllowedPattern = passwordAllowedPattern;
    }

}
