/*
 * Declares setting and reading, per managed domain, whether SNMP traps are listened to. Setting
 * may fail with listing, communication, interruption or timeout errors, which callers must handle;
 * reading declares none.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.concurrent.TimeoutException;
import net.xoaframework.listing.ListingException;
import net.xoaframework.xoacommunication.CommunicationException;

/**
 * Operations of the traps management service.
 */
public interface ITrapsManagementService {

    void setTrapsListenOption(Boolean option, Long managedDomainId) throws ListingException, CommunicationException, InterruptedException, TimeoutException;

    Boolean getTrapsListenOption(Long managedDomainId);
}
