/* Stand-in for the platform API type net.xoaframework.solutionplatform.ldap.LdapVerificationResult (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ldap;

import java.io.Serializable;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;

/**
 * Outcome of one step of an LDAP server check: the step, the id of the message code telling the
 * outcome and a comment (e.g. the error text of the server).
 */
public class LdapVerificationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Steps of an LDAP server check. */
    public enum VerificationType {
        SOCKET_CONNECTION, LDAP_CONNECTION, LDAP_VERIFICATION
    }

    private final VerificationType type;

    private final String messageCodeId;

    private final String comment;

    public LdapVerificationResult(VerificationType type, String messageCodeId, String comment) {
        this.type = type;
        this.messageCodeId = messageCodeId;
        this.comment = comment;
    }

    public VerificationType getType() {
        return type;
    }

    public String getMessageCodeId() {
        return messageCodeId;
    }

    public String getComment() {
        return comment;
    }

    /** @return the registered message code of the outcome, or null when it is not registered. */
    public IMessageCode findMessageCode(IRemoteUiPortalServiceExtension messageCodeService) {
        if (messageCodeId == null || messageCodeService == null) {
            return null;
        }
        return messageCodeService.getRegisteredMessageCode(messageCodeId);
    }
}
