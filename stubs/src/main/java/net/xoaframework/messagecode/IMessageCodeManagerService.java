/* Stand-in for the platform API type net.xoaframework.messagecode.IMessageCodeManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.messagecode;

import net.xoaframework.ext.types.IServiceType;
public interface IMessageCodeManagerService extends IServiceType {

    IMessageCode deserialize(byte[] messageCode) throws MessageCodeException;

    IMessageCode instance(String applicationId, MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId);

    IMessageCode instance(MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId);

    /** @return the message code of the application the bundle belongs to, or null when it declares no such code. */
    IMessageCode instance(org.osgi.framework.Bundle bundle, MessageTypeEnum messageType, SeverityLevelEnum severityLevel,
            String messageId);
}
