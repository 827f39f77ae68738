/*
 * Builds WebServerException instances from a fixed message code plus a chosen exception code. Each
 * static factory binds one message code through the private constructor. The caller may set the
 * exception code with exceptionCode, unknownCode or invalidParamCode and then call one of the
 * build overloads. The overloads differ in whether the message format gets the caller's text as
 * its single argument or no arguments, and whether a cause is attached. A typical chain is
 * invalidParamMsg().invalidParamCode().build("port"). The builder holds mutable state, so one
 * instance can produce several exceptions with whatever code was set last.
 */
package com.samsung.solution.xoah.spireq.central.business.webserver;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.webserver.WebServerException;

public class WebServerExceptionBuilder {

    private final IMessageCode messageCode;
    /**
     * This stays null until a code setter is called, and build passes that null through unchanged.
     */
    private WebServerException.WebServerExceptionCode exceptionCode;

    /**
     * The constructor is private so that every builder starts from one of the static factories
     * below, each of which fixes the message code.
     */
    private WebServerExceptionBuilder(IMessageCode messageCode) {
        this.messageCode = messageCode;
    }

    public WebServerExceptionBuilder exceptionCode(WebServerException.WebServerExceptionCode exceptionCode) {
        this.exceptionCode = exceptionCode;
        return this;
    }

    public WebServerExceptionBuilder unknownCode() {
        this.exceptionCode = WebServerException.WebServerExceptionCode.Unknown;
        return this;
    }

    public WebServerExceptionBuilder invalidParamCode() {
        this.exceptionCode = WebServerException.WebServerExceptionCode.InvalidParameter;
        return this;
    }

    /**
     * The message code's format is rendered with no arguments, so this overload suits codes whose
     * pattern needs no caller-supplied text.
     */
    public WebServerException build() {
        return new WebServerException(messageCode, exceptionCode,
                messageCode.getMessageFormat().format(null));
    }

    public WebServerException build(Throwable cause) {
        return new WebServerException(messageCode, exceptionCode, messageCode.getMessageFormat().format(null), cause);
    }

    /**
     * The message becomes the format's only argument, filling its first placeholder. For example,
     * "port" fills the first slot of the invalid-parameter pattern.
     */
    public WebServerException build(String message) {
        return new WebServerException(messageCode, exceptionCode,
                messageCode.getMessageFormat().format(new Object[] { message }));
    }

    /**
     * This works like build(String) but also chains the cause so the original stack trace is kept.
     */
    public WebServerException build(String message, Throwable cause) {
        return new WebServerException(messageCode, exceptionCode,
                messageCode.getMessageFormat().format(new Object[] { message }), cause);
    }

    /**
     * Each factory returns a new builder with no exception code set, so callers usually chain a
     * code setter before building.
     */
    public static WebServerExceptionBuilder unknownMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.Unknown);
    }
    
    public static WebServerExceptionBuilder invalidParamMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.WebServerInvalidParam);
    }

    public static WebServerExceptionBuilder certHasNoPrivateKeyMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.CertHasNoPrivateKey);
    }

    public static WebServerExceptionBuilder certNotExistsMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.KeyCertNotExist);
    }

    public static WebServerExceptionBuilder certExistsMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.KeyCertExists);
    }

    public static WebServerExceptionBuilder certExpiredMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.CertExpired);
    }

    public static WebServerExceptionBuilder certNotYetValidMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.CertNotYetValid);
    }

    public static WebServerExceptionBuilder unknownExceptionMsg() {
        return new WebServerExceptionBuilder(XoahSpiReqMesssageCodes.UnknownEx);
    }

}
