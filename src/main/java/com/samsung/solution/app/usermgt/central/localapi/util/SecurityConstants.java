/*
 * Supplies login and password rules read from a security.properties file in the base directory
 * found by OsgiUtil. The file is loaded once, when the class is first initialized. If the
 * directory is unknown or the file can't be read, the property set stays empty, and each getter
 * falls back to its built-in default or returns null. Integer settings are re-parsed on each call,
 * while regular expressions are compiled on first request and cached in volatile fields.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class SecurityConstants {
    private static final Logger logger = Logger.getLogger(SecurityConstants.class.getName());
    /**
     * Built-in defaults: passwords 8 to 32 characters, logins 2 to 32, at most 3 identical
     * characters in a row, and the login not allowed inside the password.
     */
    private static final int DEFAULT_PASSWORD_MAX_LENGTH = 32;
    private static final int DEFAULT_PASSWORD_MIN_LENGTH = 8;
    private static final int DEFAULT_LOGIN_MIN_LENGTH = 2;
    private static final int DEFAULT_LOGIN_MAX_LENGTH = 32;

    private static final String SECURITY_CONFIG_FILE_NAME = "security.properties";

    private static final String USER_LOGIN_LENGTH_MIN_KEY = "user.login.length.min";
    private static final String USER_LOGIN_LENGTH_MAX_KEY = "user.login.length.max";
    private static final String USER_LOGIN_ALLOWED_REGEXP_KEY = "user.login.allowed.regexp";
    private static final String USER_LOGIN_DISALLOWED_REGEXP_KEY = "user.login.disallowed.regexp";

    private static final String USER_PASSWORD_LENGTH_MIN_KEY = "user.password.length.min";
    private static final String USER_PASSWORD_LENGTH_MAX_KEY = "user.password.length.max";
    private static final String USER_PASSWORD_ALLOWED_REGEXP_KEY = "user.password.allowed.regexp";
    private static final String USER_PASSWORD_DISALLOWED_REGEXP_KEY = "user.password.disallowed.regexp";
    private static final String USER_PASSWORD_MAX_CONSEQUTIVE_IDENTICAL_KEY = "user.password.max.consequtive.identical";
    private static final String USER_PASSWORD_ALLOW_LOGIN_INSIDE_KEY = "user.password.allow.username.inside";

    private static final int DEFAULT_USER_PASSWORD_MAX_CONSEQUTIVE_IDENTICAL = 3;
    private static final String DEFAULT_PASSWORD_ALLOW_LOGIN_INSIDE = "false";



    /**
     * Shared by every getter; filled only in the static block below and only read afterwards
     * within this class.
     */
    private static final Properties securityProperties;

    static {
        securityProperties = new Properties();
        String targetPlatformPath = OsgiUtil.getTargetPlatformPath();
        if (targetPlatformPath != null) {
            targetPlatformPath += File.separator + SECURITY_CONFIG_FILE_NAME;
            FileInputStream propertyFile = null;
            try {
                propertyFile = new FileInputStream(targetPlatformPath);
                securityProperties.load(propertyFile);
            } catch (IOException e) {
                // A missing file lands here too, since opening it throws FileNotFoundException, an
                // IOException; loading stops with only a warning.
                logger.warn("couldn't open security constansts config", e);
            } finally {
                // Accepts null, so this also covers the case where opening the file failed.
                IOUtils.closeQuietly(propertyFile);
            }
        }
    }

    /**
     * Each stays null until its getter compiles a configured expression. A missing key or invalid
     * expression leaves it null, so the getter retries on every call. Two threads arriving
     * together may both compile, and the last write is kept.
     */
    private static volatile Pattern loginAllowedPattern;
    private static volatile Pattern loginDisallowedPattern;

    private static volatile Pattern passwordAllowedPattern;
    private static volatile Pattern passwordDisallowedPattern;
    private static volatile Pattern passwordConsequentPattern;

    private SecurityConstants() {
        super();
    }

    public static boolean getLoginInsidePasswordAllowed() {
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other
        // configured text means false.
        return Boolean.parseBoolean(securityProperties.getProperty(USER_PASSWORD_ALLOW_LOGIN_INSIDE_KEY, DEFAULT_PASSWORD_ALLOW_LOGIN_INSIDE));
    }

    public static int getLoginMinimumLength() {
        return getIntegerProperty(USER_LOGIN_LENGTH_MIN_KEY, DEFAULT_LOGIN_MIN_LENGTH);
    }

    public static int getPasswordMaximunConsequtiveIdentical() {
        return getIntegerProperty(USER_PASSWORD_MAX_CONSEQUTIVE_IDENTICAL_KEY, DEFAULT_USER_PASSWORD_MAX_CONSEQUTIVE_IDENTICAL);
    }

    public static Pattern getPasswordConsequentPattern() {
        // With the default of 3 the expression is "(.)\1{2,}": a character followed by two or more
        // copies of itself, so three identical characters in a row match. A limit of 1 or less
        // produces no pattern, and null is returned.
        if (passwordConsequentPattern == null && getPasswordMaximunConsequtiveIdentical() > 1) {
            try {
                passwordConsequentPattern = Pattern.compile("(.)\\1{" + (getPasswordMaximunConsequtiveIdentical() - 1) + ",}");
            } catch (PatternSyntaxException e) {
                logger.error("couldn't parse the pattern", e);
            }
        }
        return passwordConsequentPattern;
    }

    public static Pattern getPasswordDisallowedPattern() {
        if (passwordDisallowedPattern == null) {
            String passwordDisallowedValue = securityProperties.getProperty(USER_PASSWORD_DISALLOWED_REGEXP_KEY);
            if (passwordDisallowedValue != null) {
                try {
                    passwordDisallowedPattern = Pattern.compile(passwordDisallowedValue);
                } catch (PatternSyntaxException e) {
                    logger.error("couldn't parse the pattern", e);
                }
            }
        }
        return passwordDisallowedPattern;
    }

    public static Pattern getLoginDisallowedPattern() {
        if (loginDisallowedPattern == null) {
            String loginDisallowedValue = securityProperties.getProperty(USER_LOGIN_DISALLOWED_REGEXP_KEY);
            if (loginDisallowedValue != null) {
                try {
                    loginDisallowedPattern = Pattern.compile(loginDisallowedValue);
                } catch (PatternSyntaxException e) {
                    logger.error("couldn't parse the pattern", e);
                }
            }
        }
        return loginDisallowedPattern;
    }

    public static int getLoginMaximumLength() {
        return getIntegerProperty(USER_LOGIN_LENGTH_MAX_KEY, DEFAULT_LOGIN_MAX_LENGTH);
    }

    public static int getPasswordMinimumLength() {
        return getIntegerProperty(USER_PASSWORD_LENGTH_MIN_KEY, DEFAULT_PASSWORD_MIN_LENGTH);
    }

    public static int getPasswordMaximumLength() {
        return getIntegerProperty(USER_PASSWORD_LENGTH_MAX_KEY, DEFAULT_PASSWORD_MAX_LENGTH);
    }

    public static Pattern getPasswordAllowedPattern() {
        if (passwordAllowedPattern == null) {
            String passwordAllowedPatternValue = securityProperties.getProperty(USER_PASSWORD_ALLOWED_REGEXP_KEY);
            if (passwordAllowedPatternValue != null) {
                try {
                    passwordAllowedPattern = Pattern.compile(passwordAllowedPatternValue);
                } catch (PatternSyntaxException e) {
                    logger.error("couldn't parse the pattern", e);
                }
            }
        }
        return passwordAllowedPattern;
    }

    public static Pattern getLoginAllowedPattern() {
        if (loginAllowedPattern == null) {
            // The lookup sits inside the try here, unlike in the other pattern getters, with the
            // same effect since only compile can throw.
            try {
                String loginAllowedPatternValue = securityProperties.getProperty(USER_LOGIN_ALLOWED_REGEXP_KEY);
                if (loginAllowedPatternValue != null) {
                    loginAllowedPattern = Pattern.compile(loginAllowedPatternValue);
                }
            } catch (PatternSyntaxException e) {
                logger.error("couldn't parse the pattern", e);
            }
        }
        return loginAllowedPattern;
    }

    /**
     * Returns the parsed value without range checks, so a configured 0 or negative number passes
     * through. Text that isn't an integer is logged and replaced by the default, e.g. "abc" for
     * the password minimum gives 8.
     */
    private static int getIntegerProperty(String propertyId, int defaultValue) {
        String valueStr = securityProperties.getProperty(propertyId);
        if (valueStr != null) {
            try {
                return Integer.parseInt(valueStr);
            } catch (NumberFormatException e) {
                logger.error("Cannot parse integer property id: " + propertyId, e);
            }
        }
        return defaultValue;
    }

}
