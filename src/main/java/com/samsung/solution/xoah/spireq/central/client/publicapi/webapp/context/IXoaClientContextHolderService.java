package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.ManagedDomainDto;

import java.util.List;

/**
 * This interface provides client specific context holder capability.
 */
public interface IXoaClientContextHolderService {

    /**
     * This method sets the client side context holder for a user session.
     * 
     * @param xoaContextDto_p
     *            - client side context
     */
    void setXoaContext(XoaContextDto xoaContextDto_p);
    
    /**
     * Returns the managed domains of the active context user.
     * @return a list of managed domains for the current user
     */
    List<ManagedDomainDto> getCurrentUserManagedDomains();	    
}
