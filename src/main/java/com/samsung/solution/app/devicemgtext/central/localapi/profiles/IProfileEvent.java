/*
 * Shared string constants: five key names and six topic names, each topic being BASE_TOPIC plus a
 * slash and an event suffix. All are compile-time constants, so code that uses them gets the
 * values copied in when it is compiled and must be recompiled after a value changes.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles;

public interface IProfileEvent {

    public static final String PROFILE_ID = "profileId";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_HOST_NAME = "deviceHostName";
    public static final String DEVICE_SERIAL_NUMBER = "deviceSerialNumber";
    public static final String TIME = "time";

    public interface ProfileEventTopics {

        /**
         * Every topic below starts with this prefix, so changing it renames all six.
         */
        public static final String BASE_TOPIC = "com/samsung/solution/app/devicemgtext/central/localapi/profiles/model";

        public static final String PROFILE_ASSIGNED_TOPIC = BASE_TOPIC + "/ProfileAssigned";
        public static final String PROFILE_UNASSIGNED_TOPIC = BASE_TOPIC + "/ProfileUnassigned";
        public static final String PROFILE_VIOLATED_TOPIC = BASE_TOPIC + "/ProfileViolated";
        public static final String PROFILE_VIOLATION_CLARIFIED_TOPIC = BASE_TOPIC + "/ProfileViolationClalrified";
        public static final String PROFILE_CREATED_TOPIC = BASE_TOPIC + "/ProfileCreated";
        public static final String PROFILE_DELETED_TOPIC = BASE_TOPIC + "/ProfileDeleted";

    }

}
