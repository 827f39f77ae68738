/* Stand-in for the platform API type net.xoaframework.solutionplatform.xoacommunication.TestConnectionResult (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.xoacommunication;

import java.io.Serializable;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.IXoaSite;

/**
 * Result of one connection probe between two sites: its code, a value (the round trip time in
 * milliseconds for a success) and the sites it was measured from and to. Travels between sites,
 * so it is serializable; the sites are set on the receiving side only.
 */
public class TestConnectionResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Outcome of a probe, with the message code that describes it. */
    public enum Code {
        OK(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "sitemanagement.test.connection.ok"),
        FAILURE(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "sitemanagement.test.connection.failure"),
        UNKNOWN_FAILURE(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "sitemanagement.test.connection.unknown.failure");

        private final MessageTypeEnum messageType;
        private final SeverityLevelEnum severity;
        private final String messageCodeId;

        Code(MessageTypeEnum messageType, SeverityLevelEnum severity, String messageCodeId) {
            this.messageType = messageType;
            this.severity = severity;
            this.messageCodeId = messageCodeId;
        }

        public MessageTypeEnum getMessageType() {
            return messageType;
        }

        public SeverityLevelEnum getSeverity() {
            return severity;
        }

        public String getMessageCodeId() {
            return messageCodeId;
        }
    }

    private final Code code;

    private final String value;

    private transient IXoaSite from;

    private transient IXoaSite to;

    public TestConnectionResult(Code code, String value) {
        this.code = code == null ? Code.UNKNOWN_FAILURE : code;
        this.value = value;
    }

    public Code getCode() {
        return code;
    }

    /** @return the measured value (round trip time in ms for OK), or null. */
    public String getValue() {
        return value;
    }

    public boolean isSuccessful() {
        return code == Code.OK;
    }

    public IXoaSite getFrom() {
        return from;
    }

    public void setFrom(IXoaSite from) {
        this.from = from;
    }

    public IXoaSite getTo() {
        return to;
    }

    public void setTo(IXoaSite to) {
        this.to = to;
    }

    /**
     * @return the message code of this result made by the given service (the value is its
     *         argument), or null when no service is given or the service knows no such code.
     */
    public IMessageCode instanceMessageCode(IMessageCodeManagerService messageCodeManagerService) {
        if (messageCodeManagerService == null) {
            return null;
        }
        return messageCodeManagerService.instance(code.getMessageType(), code.getSeverity(), code.getMessageCodeId());
    }

    @Override
    public String toString() {
        return "TestConnectionResult[" + code + (value != null ? ", " + value : "")
                + (from != null ? ", from=" + from.getName() : "") + (to != null ? ", to=" + to.getName() : "") + "]";
    }
}
