/*
 * Checks a sender id and key against one stored pair that other code sets and clears through the
 * setters. authenticate rejects every sender while either stored value is null, so clearing both
 * values turns this authenticator off.
 */
package com.samsung.solution.xoah.spireq.site.business;

import net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator;

/**
 * Authenticator for the built-in Site Manager.
 * 
 */
public class BuiltInSiteManagerAuthenticator implements ISiteManagerAuthenticator {

    private String builtInSiteManagerId;
    private String builtInSiteManagerKey;

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator#authenticate(java.lang.String, java.lang.String)
     */
    @Override
    public boolean authenticate(String senderId, String key) {
        if (builtInSiteManagerId == null || builtInSiteManagerKey == null) {
            return false;
        } else {
            // equals is called on the stored values, so a null senderId or key just fails to match
            // instead of throwing.
            return builtInSiteManagerId.equals(senderId) && builtInSiteManagerKey.equals(key);
        }
    }

    public String getBuiltInSiteManagerId() {
        return builtInSiteManagerId;
    }

    public void setBuiltInSiteManagerId(String builtInSiteManager) {
        this.builtInSiteManagerId = builtInSiteManager;
    }

    public String getBuiltInSiteManagerKey() {
        return builtInSiteManagerKey;
    }

    public void setBuiltInSiteManagerKey(String builtInSiteManagerKey) {
        this.builtInSiteManagerKey = builtInSiteManagerKey;
    }
}
