/*
 * Turns a licence serial number typed by a user into an LsnInfo holding the vendor and application
 * registration ids. The text is trimmed and parsed by LicenseNumber. An InvalidLicenseNumber
 * becomes an LsnParserException that carries the original text and cause, plus a message code for
 * the invalid-number key when a message code service is available.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.lsn;

import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.ILsnParser;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnParserException;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.LicenseNumber;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;

/**
 * Reads the vendor and application registration ids out of a licence serial number (LSN) the user
 * entered. The number is validated (digits, range and check value) by the platform's licence
 * number reader; it only names a licence and activates nothing.
 */
public class LsnParser implements ILsnParser {

    private static final Logger logger = Logger.getLogger(LsnParser.class);

    /**
     * May be null; the exception then carries no message code.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    public LsnParser(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public LsnInfo getLsnInfo(String licStr) throws LsnParserException {
        try {
            // Null is passed on as null. Otherwise, leading and trailing blanks are removed, so a
            // pasted number with spaces around it is read the same as a typed one.
            LicenseNumber licenseNumber = LicenseNumber.createLicenseNumber(null == licStr ? null : licStr.trim());
            LsnInfo lsnInfo = new LsnInfo();
            lsnInfo.setAppRegId(licenseNumber.getApplicationId());
            lsnInfo.setVendorRegId(licenseNumber.getVendorId());
            return lsnInfo;
        } catch (InvalidLicenseNumber e) {
            logger.debug("[XOA-E App Management] invalid LSN: " + e.getMessage());
            // Looks up an Error message code at Normal severity for the invalid-number key.
            // Without a service, the code stays null.
            IMessageCode messageCode = null == messageCodeManagerService ? null
                    : messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            "xoaeappmgt.batch.licensing.lsn.invalid.error");
            throw new LsnParserException(e.getMessage(), messageCode, e);
        }
    }
}
