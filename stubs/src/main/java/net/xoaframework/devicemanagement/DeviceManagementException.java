/* Stand-in for the platform API type net.xoaframework.devicemanagement.DeviceManagementException (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/** Failure of a device management operation, classified by a {@link DeviceManagementExceptionCode}. */
public class DeviceManagementException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kinds of device management failures. */
    public enum DeviceManagementExceptionCode {
        Unknown, ConnectionError, UnsupportedProperty, DeviceDoesNotExist, DiscoveryAlgorithmNotSupported,
        DiscoveryInvalidCsvFile
    }

    private final DeviceManagementExceptionCode deviceManagementExceptionCode;

    public DeviceManagementException(IMessageCode messageCode, DeviceManagementExceptionCode code) {
        super(messageCode);
        this.deviceManagementExceptionCode = code;
    }

    public DeviceManagementException(IMessageCode messageCode, DeviceManagementExceptionCode code, String message) {
        super(message, messageCode);
        this.deviceManagementExceptionCode = code;
    }

    public DeviceManagementException(IMessageCode messageCode, DeviceManagementExceptionCode code, String message,
            Throwable cause) {
        super(message, cause, messageCode);
        this.deviceManagementExceptionCode = code;
    }

    public DeviceManagementException(IMessageCode messageCode, DeviceManagementExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.deviceManagementExceptionCode = code;
    }

    public DeviceManagementExceptionCode getDeviceManagementExceptionCode() {
        return deviceManagementExceptionCode;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message != null ? message : String.valueOf(deviceManagementExceptionCode);
    }
}
