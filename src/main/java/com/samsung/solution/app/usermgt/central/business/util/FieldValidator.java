package com.samsung.solution.app.usermgt.central.business.util;

import com.samsung.solution.app.usermgt.central.localapi.util.SecurityConstants;

import java.util.regex.Pattern;

import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;

import org.apache.commons.lang.StringUtils;

/**
 * This class contains methods helping to validate password and account fields.
 */
public class FieldValidator {

    
    
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_DOMAINBLANK = "usermanagement.fieldvalidation.error.domainblank";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDLENGTH = "usermanagement.fieldvalidation.error.accountidlength";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDBLANK = "usermanagement.fieldvalidation.error.accountidblank";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDLENGTH = "usermanagement.fieldvalidation.error.passwordlength";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_BLANKPASSWORD = "usermanagement.fieldvalidation.error.blankpassword";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDACCOUNTCHARS = "usermanagement.fieldvalidation.error.invalidaccountchars";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDPASSWORDCHARS = "usermanagement.fieldvalidation.error.invalidpasswordchars";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_IDENTICALPASSWORDCHARS = "usermanagement.fieldvalidation.error.identicalpasswordchars.key";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDCONTAINSUSERNAME = "usermanagement.fieldvalidation.error.passwordcontainsusername";
    // Security Audit: No end user logger needed with this validation error...
    private static final Pattern illegalDomainIdCharactersPattern = Pattern
            .compile("[^\\w\\.]");
    // Security Audit: No end user logger needed with this validation error...
    private static final Pattern illegalWordsPattern = Pattern
            .compile("(union|select|drop|delete)");

    private FieldValidator() {

    }

    /**
     * Check password format.
     * 
     * @param password
     *            password to check
     * @param account
     *            the account to check after
     */
    public static void checkPassword(String password, String account) {
        // Security Audit: No end user logger needed with this validation error... 
        if (StringUtils.isBlank(password)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_BLANKPASSWORD); 

        }

        // Limits are read on every call, so changes in SecurityConstants take effect without a
        // restart.
        int passwordMinimumLength = SecurityConstants.getPasswordMinimumLength();
        int passwordMaximumLength = SecurityConstants.getPasswordMaximumLength();

        // Security Audit: No end user logger needed with this validation error...
        if (StringUtils.length(password) < passwordMinimumLength
                || StringUtils.length(password) > passwordMaximumLength) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDLENGTH,
                    passwordMinimumLength,
                    passwordMaximumLength); 
        } else if (SecurityConstants.getPasswordConsequentPattern() != null
                && SecurityConstants.getPasswordConsequentPattern().matcher(
                        password).find()) {

            Object maxRepetitions = SecurityConstants.getPasswordMaximunConsequtiveIdentical();
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_IDENTICALPASSWORDCHARS,
                    maxRepetitions);
        } else if (isPasswordWrong(password)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDPASSWORDCHARS);
        } else if (!SecurityConstants.getLoginInsidePasswordAllowed()
                && StringUtils.contains(password, account)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDCONTAINSUSERNAME);
        }


    }

    /**
     * Check account format.
     * 
     * @param account
     *            account to check
     */
    public static void checkAccount(String account) {
        // No logging for audit, error will be caught by the user
        if (StringUtils.isBlank(account)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDBLANK); 
        }

        int loginMinimumLength = SecurityConstants.getLoginMinimumLength();
        int loginMaximumLength = SecurityConstants.getLoginMaximumLength();
        // No logging for audit, error will be caught by the user

        if (StringUtils.length(account) < loginMinimumLength
                || StringUtils.length(account) > loginMaximumLength) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDLENGTH,
                    loginMinimumLength,
                    loginMaximumLength); 
        } else if (isIdWrong(account)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDACCOUNTCHARS); 
        }
    }

    /**
     * Check domain user account format.
     * 
     * @param account
     *            account to check
     */
    public static void checkDomainAccount(String account) {
        // Domain accounts skip the length and configured-pattern checks and are tested only
        // against the fixed patterns here.
        if (StringUtils.isBlank(account)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDBLANK); 
        } else if (isDomainIdWrong(account)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDACCOUNTCHARS); 
        }

    }

    /**
     * Checks domain format.
     * 
     * @param domainUserDomain
     *            domain to check
     */
    public static void checkDomain(String domainUserDomain) {
        if (StringUtils.isBlank(domainUserDomain)) {
            throw MessageCodeHelper.newErrorNormalException(
                    ServiceContainer.getMessageCodeManagerService(),
                    USERMANAGEMENT_FIELDVALIDATION_ERROR_DOMAINBLANK); 
        }

    }

    /**
     * Determine if an ID (login) is wrong.
     * 
     * @param id
     *            login to check
     * @return boolean, true if login is wrong
     */
    private static boolean isIdWrong(String id) {
        // Each configured pattern is optional; a null pattern skips that test. The allowed pattern
        // must match the whole id, while the disallowed one fails on any substring.
        return (SecurityConstants.getLoginAllowedPattern() != null
                && !SecurityConstants.getLoginAllowedPattern().matcher(id).matches())
                || (SecurityConstants.getLoginDisallowedPattern() != null
                && SecurityConstants.getLoginDisallowedPattern().matcher(id).find());
    }

    /**
     * Determines if a domain-specific login is wrong. It only checks illegal characters/SQL injection, and not prevents logins starting with digits
     * or symbols.
     * 
     * @param account
     *            login to check
     * @return boolean, true if login is wrong
     */
    private static boolean isDomainIdWrong(String account) {
        // Only word characters and dots pass; the word list is case-sensitive, so "Select" passes
        // where "select" fails.
        return illegalDomainIdCharactersPattern.matcher(account).find()
                || illegalWordsPattern.matcher(account).find();
    }

    /**
     * Determine if a password is wrong.
     * 
     * @param password
     *            password to check
     * @return boolean, true if password is wrong
     */
    private static boolean isPasswordWrong(String password) {
        // Same optional allowed/disallowed logic as isIdWrong, using the password patterns.
        return (SecurityConstants.getPasswordAllowedPattern() != null
                && !SecurityConstants.getPasswordAllowedPattern().matcher(password).matches())
                || (SecurityConstants.getPasswordDisallowedPattern() != null
                && SecurityConstants.getPasswordDisallowedPattern().matcher(password).find());
    }

}
