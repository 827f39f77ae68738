/*
 * Checked exception for profile operations, carrying a message code, an optional cause and an
 * optional data payload, plus string error-code constants. The nested ProfileRuntimeException
 * wraps one ProfileException in an unchecked exception. Each of its convenience constructors first
 * builds the ProfileException and then wraps it, so getCause hands back that checked exception.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class ProfileException extends AbstractBaseException {

    /**
     * Fixed so that serialized forms stay compatible with this class across compatible changes.
     */
    private static final long serialVersionUID = -5742902439304843368L;

    /*
     * Externally visible error codes
     */
    public static final String INTERNAL_ERROR = "devicemgtext.pt.central.profiles.internal.error";
    public static final String DEVICE_NOT_FOUND = "devicemgtext.pt.central.profiles.device.not.found";
    public static final String PROFILE_NOT_FOUND = "devicemgtext.pt.central.profiles.profile.not.found";
    public static final String PROFILE_NAME_ALREADY_EXISTING = "devicemgtext.pt.central.profiles.profile.name.already.existing";
    public static final String PROFILE_CANNOT_ENFORCE = "devicemgtext.pt.central.profiles.profile.cannot.enforce";
    public static final String PROFILE_CONFIGURATION_LOADED = "devicemgtext.pt.central.profiles.profile.configuration.loaded";
    public static final String PROFILE_AUTO_ENFORCED = "devicemgtext.pt.central.profiles.profile.auto.enforced";

    /**
     * Not transient, so serializing an exception whose data is not Serializable fails with
     * NotSerializableException.
     */
    private Object data;

    public static class ProfileRuntimeException extends RuntimeException {

        /**
         * Held in its own field, because the implicit no-argument RuntimeException constructor
         * leaves Throwable's cause unset and the getCause override returns this field instead.
         */
        private final ProfileException cause;
        private static final long serialVersionUID = -8043257455332731486L;

        public ProfileRuntimeException(ProfileException cause) {
            this.cause = cause;
        }

        public ProfileRuntimeException(IMessageCode defaultMsgCode) {
            this(new ProfileException(defaultMsgCode));
        }

        public ProfileRuntimeException(String defaultMessage, IMessageCode defaultMsgCode) {
            this(new ProfileException(defaultMessage, defaultMsgCode));
        }

        public ProfileRuntimeException(String defaultMessage, Throwable cause, IMessageCode defaultMsgCode) {
            this(new ProfileException(defaultMessage, cause, defaultMsgCode));
        }

        public ProfileRuntimeException(Throwable cause, IMessageCode defaultMsgCode) {
            this(new ProfileException(cause, defaultMsgCode));
        }

        @Override
        public ProfileException getCause() {
            return cause;
        }
    }

    public ProfileException(IMessageCode defaultMsgCode) {
        super(defaultMsgCode);
    }

    public ProfileException(String defaultMsgCode, IMessageCode defaultMetaMessageCode) {
        super(defaultMsgCode, defaultMetaMessageCode);
    }

    /**
     * data is set after the superclass constructor runs, and the other constructors leave it null
     * until setData is called.
     */
    public ProfileException(String defaultMsgCode, IMessageCode defaultMetaMessageCode, Object data) {
        super(defaultMsgCode, defaultMetaMessageCode);
        setData(data);
    }

    public ProfileException(String defaultMsgCode, Throwable cause,
                           IMessageCode defaultMetaMessageCode) {
        super(defaultMsgCode, cause, defaultMetaMessageCode);
    }

    public ProfileException(Throwable cause, IMessageCode defaultMsgCode) {
        super(cause, defaultMsgCode);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
