/*
 * Combines several site-manager authenticators into one: a credential pair is accepted as soon as
 * any delegate accepts it, trying them in the collection's iteration order.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.authenticator;

import java.util.Collection;

import net.xoaframework.solutionplatform.xoacommunication.ISiteManagerAuthenticator;

public class DefaultSiteManagerAuthenticator implements ISiteManagerAuthenticator {
    private final Collection<ISiteManagerAuthenticator> siteManagerAuthenticators;

    public DefaultSiteManagerAuthenticator(Collection<ISiteManagerAuthenticator> siteManagerAuthenticators) {
        this.siteManagerAuthenticators = siteManagerAuthenticators;
    }

    @Override
    public boolean authenticate(String siteManagerId, String key) {
        // Stops at the first acceptance; an empty collection rejects every login because the loop
        // never runs.
        for (ISiteManagerAuthenticator authenticator : siteManagerAuthenticators) {
            if (authenticator.authenticate(siteManagerId, key)) {
                return true;
            }
        }
        return false;
    }
}
