/*
 * Tracks failed logins per user id in memory and blocks further attempts once too many failures
 * fall within a configured period; it also stamps a user's last login date through the user DAO.
 * Failed attempts are appended by updateLoginFailedCounter, checked by
 * checkLoginRetryLimitExceeded and dropped by resetLoginFailedCounter. These three synchronize on
 * the instance because they share the loginData map. Limits come from the failureCount,
 * blockingPeriod and failurePeriod configuration properties.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.NoSuchConfigurationPropertyRegisteredException;

import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.xoaframework.solutionplatform.aa.exception.LoginLimitExceededException;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Authentication helper implementation
 *
 */
public class AuthenticationHelper implements IAuthenticationHelper {

    private final IUserDao userDao;
    private final IConfigurationManagement configurationManagement;
    /**
     * Maps an internal user id to the epoch-millisecond times of its recent failed attempts,
     * oldest first; held only in memory.
     */
    private final Map<Long,Deque<Long>> loginData = new HashMap<Long, Deque<Long>>();
    private static final Logger logger = Logger.getLogger(AuthenticationHelper.class);

    /**
     * Constructor initialize service
     *
     */
    public AuthenticationHelper(IUserDao userDao, IConfigurationManagement configurationManagement) {
        this.userDao = userDao;
        this.configurationManagement = configurationManagement;
    }

    @Override
    @Transactional
    public void updateUserLastLoginDate(Long internalUserId, Calendar date) {
        User user = userDao.getUser(internalUserId);
        // An unknown id is ignored silently; otherwise the date is set on the loaded entity inside
        // the transaction.
        if (user != null) {
            user.setLastLoginDate(date);
        }
    }

    @Override
    public synchronized void checkLoginRetryLimitExceeded(Long internalUserId) throws LoginLimitExceededException {

        Deque<Long> userLoginData = loginData.get(internalUserId);
        if (userLoginData == null) {
            // A user with no recorded failures can always proceed.
            return;
        }
        
        // If a property read throws, it and every read after it keep the default of 3, while reads
        // before it keep their configured values.
        int maxRetryCount = 3,minutesToRelease = 3,failurePeriodMinutes = 3;
        try {
            maxRetryCount = configurationManagement.getIntConfigurationProperty("failureCount");
            minutesToRelease = configurationManagement.getIntConfigurationProperty("blockingPeriod");
            failurePeriodMinutes = configurationManagement.getIntConfigurationProperty("failurePeriod");
        } catch(NoSuchConfigurationPropertyRegisteredException ex) {
            logger.error(ex.getMessage());
        }
        

        if (userCanProceed(userLoginData, maxRetryCount, failurePeriodMinutes, minutesToRelease) == false) {
            Long current = System.currentTimeMillis();
            // Remaining block time is measured from the oldest kept attempt: with minutesToRelease
            // 3 and a first attempt 1.5 minutes ago, endPoint lies 1.5 minutes ahead, ceil gives
            // 2, and the reported wait is never below 1.
            Long endPoint = (minutesToRelease * 60000L) + (!userLoginData.isEmpty() ? userLoginData.getFirst() : current);
            throw new LoginLimitExceededException("Login limit exceeded", 
                    new Object[]{Math.max(1,calcDifferenceInMinutes(current, endPoint))});
        }
    }

    @Override
    public synchronized void updateLoginFailedCounter(Long internalUserId) {
        Deque<Long> userLoginData = loginData.get(internalUserId);
        Long now = System.currentTimeMillis();
        // A missing or emptied deque starts fresh with this attempt as its first entry.
        if (userLoginData == null || userLoginData.isEmpty()) {
            Deque<Long> list = new LinkedList<Long>();
            list.add(now);
            loginData.put(internalUserId, list);
        } else {
            Long first = userLoginData.getFirst();

            int failurePeriodMinutes = 3;
            try {
                failurePeriodMinutes = configurationManagement.getIntConfigurationProperty("failurePeriod");
            } catch(NoSuchConfigurationPropertyRegisteredException ex) {
                logger.error(ex.getMessage());
            }            
            
            Long endPoint = first + (failurePeriodMinutes * 60000L);
            if (endPoint < now) {
                // Once the window from the first recorded failure has passed, older failures are
                // discarded so only the new one counts; with failurePeriod 3 and a first failure 4
                // minutes ago, the deque is cleared before now is added.
                userLoginData.clear();
            }
            userLoginData.add(now);
        }
    }

    @Override
    public synchronized void resetLoginFailedCounter(Long resourceId) {
        // Removing the entry makes the next retry check return early.
        loginData.remove(resourceId);
    }

    /**
     * Prunes previousAttempts in place, which changes the entry stored in loginData, then compares
     * the remaining count against the limit.
     */
    private boolean userCanProceed(Deque<Long> previousAttempts, int attemptLimit, int failurePeriodMinutes, int minutesToRelease) {
        if (previousAttempts.isEmpty()) {
            return true;
        }
        Long firstAttempt = previousAttempts.getFirst();
        Long lastAttempt = previousAttempts.getLast();

        if (calcDifferenceInMinutes(firstAttempt,lastAttempt) >= failurePeriodMinutes) {
            // If the kept attempts span at least the failure period, only the newest survives:
            // attempts at 0 and 3 minutes with failurePeriod 3 leave just the one at 3.
            previousAttempts.clear();
            previousAttempts.add(lastAttempt);
        }
        if (lastAttempt + (minutesToRelease * 60000L) < System.currentTimeMillis()) {
            // Once the block time has passed since the last failure, all history is cleared and
            // the user may try again.
            previousAttempts.clear();
        }

        // Blocked once the count reaches the limit: with attemptLimit 3, three kept failures block
        // and two allow.
        return previousAttempts.size() < attemptLimit;
    }

    private int calcDifferenceInMinutes(Long startPoint, Long endPoint) {
        // Rounds up to whole minutes, so 61 seconds gives 2 and a negative span under a minute
        // gives 0.
        return (int)Math.ceil((endPoint-startPoint)/(60.0*1000.0));
    }

}
