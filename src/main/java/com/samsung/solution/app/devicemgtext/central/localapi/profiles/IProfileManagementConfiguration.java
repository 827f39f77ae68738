/*
 * Compile-time constants for profile processing: a flag, a queue size, a thread count and two
 * timeouts.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles;

public interface IProfileManagementConfiguration {

    boolean TAKE_USER_ID_INTO_ACCOUNT = false;

    int PROFILE_QUEUE_SIZE = 5000;
    int PROCESSORS_THREAD_NUMBER = 1;

    /**
     * 60 * 1000 = 60,000 and the next is 10 * 60 * 1000 = 600,000; as milliseconds, one and ten
     * minutes.
     */
    long PROCESSORS_TAKE_TIMEOUT = 60 * 1000L;
    long PROCESSORS_OFFER_TIMEOUT = 10 * 60 * 1000L;
}
