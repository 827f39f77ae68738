package com.samsung.solution.app.usermgt.central.localapi;

import java.util.Calendar;

import net.xoaframework.solutionplatform.aa.exception.LoginLimitExceededException;

/** Helper for the authentication related tasks. */
public interface IAuthenticationHelper {
    
    /** Configuration key for number of login failed attempts allowed in defined period of time. */
    String FAILURE_COUNT = "failureCount";
    /** Configuration key for the time period in which consecutive login failed attempts are counted. */
    String FAILURE_PERIOD = "failurePeriod";
    /** Configuration key for the time period for which the user will be blocked when login failed attempts
        exceeded the limit. */
    String BLOCKING_PERIOD = "blockingPeriod";
    
    /** Updates current date as last login date of the user with specified id.
        @param userId id of user.
        @param currentTime current time. */
    void updateUserLastLoginDate(Long userId, Calendar currentTime);

    /** Checks whether the failed login attempts counter has exceeded the limit.
        @param userId id of the user
        @exception LoginLimitExceededException if the limit exceeded. */
    void checkLoginRetryLimitExceeded(Long userId) throws LoginLimitExceededException;
    
    /** Increases the value of the failed login attempts counter for the user with specified id.
        @param userId id of the user. */
    void updateLoginFailedCounter(Long userId);
    
    /** Resets the value of the failed login attempts counter for the user with specified id.
        @param userId id of the user. */
    void resetLoginFailedCounter(Long userId);
}
