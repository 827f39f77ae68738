/* Stand-in for the platform API type net.xoaframework.provisioning.DataProvisioningException (the host platform is not available): members the project calls. */
package net.xoaframework.provisioning;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a DataProvisioningExceptionCode that tells the kind of failure.
 */
public class DataProvisioningException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum DataProvisioningExceptionCode {
        Unknown
    }

    private final DataProvisioningExceptionCode dataProvisioningExceptionCode;

    public DataProvisioningException(IMessageCode messageCode, DataProvisioningExceptionCode code) {
        super(messageCode);
        this.dataProvisioningExceptionCode = code;
    }

    public DataProvisioningException(IMessageCode messageCode, DataProvisioningExceptionCode code, String message) {
        super(message, messageCode);
        this.dataProvisioningExceptionCode = code;
    }

    public DataProvisioningException(IMessageCode messageCode, DataProvisioningExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.dataProvisioningExceptionCode = code;
    }

    public DataProvisioningException(IMessageCode messageCode, DataProvisioningExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.dataProvisioningExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public DataProvisioningExceptionCode getDataProvisioningExceptionCode() {
        return dataProvisioningExceptionCode == null ? DataProvisioningExceptionCode.Unknown : dataProvisioningExceptionCode;
    }
}
