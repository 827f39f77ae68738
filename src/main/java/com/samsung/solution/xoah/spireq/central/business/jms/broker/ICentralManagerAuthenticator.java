/*
 * Site-manager authenticator that also accepts the id and key this instance generates for its own
 * central-manager identity.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.broker;

import net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator;

public interface ICentralManagerAuthenticator extends ISiteManagerAuthenticator {
    void setThisInstanceKey(String id, String key);
}
